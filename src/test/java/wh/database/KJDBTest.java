/*
 * Saves QiangDanItem rows with KJDB and reads them back through new KJDB instances on the same
 * context, so the rows must live in the database rather than in one instance. The checks cover ids
 * assigned on save, saving an item that already has an id, the fields that come back, and delete
 * through a loaded copy.
 */
package wh.database;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import norvilio.longcai.com.suyunbean.QiangDanItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** KJDB, which keeps the broadcast orders (job 10): save, findAll, delete, also through a new KJDB on the same database. */
@RunWith(RobolectricTestRunner.class)
public class KJDBTest {

	@Test
	public void rowsOutliveTheInstanceAndDeleteById() {
		Context c = RuntimeEnvironment.getApplication();
		KJDB db = KJDB.create(c);
		QiangDanItem a = new QiangDanItem(), b = new QiangDanItem();
		a.setDingdannum("201");
		a.setPostposttime("2026-12-01 10:00:00");
		a.setAddresslist(new String[]{"南岗区"});
		b.setDingdannum("202");
		db.save(a);
		db.save(b);
		// save writes the new id back into the object, and a later save gets a larger id.
		assertTrue(a.getId() > 0 && b.getId() > a.getId());
		a.setQtime("4分0秒");
		// Saving a again, now that it has an id, must update its row: findAll still returns two.
		db.save(a);
		List<QiangDanItem> all = KJDB.create(c).findAll(QiangDanItem.class);
		assertEquals(2, all.size());
		// No order of findAll is relied on, so the row is matched by id.
		QiangDanItem first = all.get(0).getId() == a.getId() ? all.get(0) : all.get(1);
		assertEquals("201", first.getDingdannum());
		assertEquals("2026-12-01 10:00:00", first.getPostposttime());
		assertEquals("4分0秒", first.getQtime());
		// The address array was set but comes back null, so it is not stored.
		assertNull(first.getAddresslist());
		// The delete goes through yet another instance and uses the loaded copy, whose id matches
		// a.
		KJDB.create(c).delete(first);
		all = db.findAll(QiangDanItem.class);
		assertEquals(1, all.size());
		assertEquals("202", all.get(0).getDingdannum());
	}
}
