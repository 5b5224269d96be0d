/*
 * Exercises the profile screen and its avatar change against the test server: loginAs picks driver
 * 1, and the screen then loads that driver's details. pick drives the avatar sheet and the picker,
 * and returns the crop request the screen starts next. The album test writes a real JPEG where the
 * crop would save its output and answers RESULT_OK, then checks the upload and the shown bitmap.
 * The camera test registers a media provider that answers call before the screen starts, and then
 * cancels both a crop and an album pick.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import norvilio.longcai.com.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: profile details; a new avatar by camera or album, cropped, uploaded and shown (OwnDataActivity, AppPictureActivity). */
public class OwnDataJobsTest extends ServerTestBase {

	@Test
	public void detailsAndAlbumAvatar() throws Exception {
		loginAs("1", "13800000001");
		final OwnDataActivity own = start(OwnDataActivity.class);
		// The details arrive asynchronously; the phone number appearing is the sign that the load
		// has finished.
		waitFor(() -> text(own, R.id.t_number).equals("13800000001"));
		assertEquals("张建国|小型面包车|230102198503150011|6222020200112233445", text(own, R.id.tv_name) + "|" + text(own, R.id.t_data)
				+ "|" + text(own, R.id.t_shenfen) + "|" + text(own, R.id.t_yingang));
		Uri picked = Uri.parse("content://media/external/images/media/7");
		Intent crop = pick(own, R.id.t_xiangce, picked);
		assertEquals("com.android.camera.action.CROP " + picked, crop.getAction() + " " + crop.getData());
		// The crop's output path comes from the intent's EXTRA_OUTPUT; an image 40 wide written
		// there lets that width be traced to the upload and to the view below.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg",
				new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The crop result carries no data, so the upload depends only on the file written above.
		shadowOf(own).receiveResult(crop, Activity.RESULT_OK, null);
		waitForToast("修改头像成功");
		String pic = server.driver("1").picurl;
		// The server stores the new picture under a name starting with the driver id 1 and an
		// underscore, and its stored bytes must still decode to width 40.
		assertTrue(pic, pic.startsWith("Uploads/avatar/1_"));
		byte[] sent = server.files.get(pic);
		assertEquals(40, ImageIO.read(new ByteArrayInputStream(sent)).getWidth());
		assertEquals(40, ((BitmapDrawable) ((ImageView) own.findViewById(R.id.iv_icon)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void cameraShotIsCroppedAndCancelDoesNothing() throws Exception {
		// the platform hands a camera's file to the media store (targetSdk 22); this answers for it
		ContentProvider media = new ContentProvider() {
			// Every call, whatever its method, answers with the same media URI in EXTRA_STREAM.
			public Bundle call(String method, String arg, Bundle extras) {
				Bundle out = new Bundle();
				out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
				return out;
			}
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		};
		ProviderInfo info = new ProviderInfo();
		info.authority = "media";
		media.attachInfo(RuntimeEnvironment.getApplication(), info);
		ShadowContentResolver.registerProviderInternal("media", media);
		loginAs("1", "13800000001");
		OwnDataActivity own = start(OwnDataActivity.class);
		// With the camera the result carries no data, so the crop request's data is the file the
		// screen chose for the shot, named by digits under a 168suyun folder.
		Intent crop = pick(own, R.id.t_camera, null);
		assertTrue(crop.getDataString(), crop.getDataString().matches("file://.*/168suyun/\\d+\\.jpg"));
		// The album picker is opened a second time only to get a request to cancel; clearing the
		// started list lets the null check see only what the two cancels start.
		click(own, R.id.iv_icon);
		ShadowDialog.getLatestDialog().findViewById(R.id.t_xiangce).performClick();
		ShadowActivity s = shadowOf(own);
		Intent album = s.getNextStartedActivityForResult().intent;
		s.clearNextStartedActivities();
		// Cancelling the crop and the album pick must start nothing and leave the driver's picture
		// as it was.
		s.receiveResult(crop, Activity.RESULT_CANCELED, null);
		s.receiveResult(album, Activity.RESULT_CANCELED, null);
		assertNull(s.getNextStartedActivity());
		assertEquals("Uploads/pic/pic.png", server.driver("1").picurl);
	}

	/** Opens the avatar sheet, takes camera or album, answers the picker and returns the crop request. */
	private Intent pick(OwnDataActivity own, int choice, Uri picked) {
		click(own, R.id.iv_icon);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(choice).performClick());
		ShadowActivity s = shadowOf(own);
		Intent picker = s.getNextStartedActivityForResult().intent;
		// A null picked means the camera, whose result carries no intent; otherwise it is the
		// album, whose result intent carries the picked URI.
		assertEquals(picked == null ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, picker.getAction());
		s.receiveResult(picker, Activity.RESULT_OK, picked == null ? null : new Intent().setData(picked));
		// Whatever the screen starts after the picker's result is taken as the crop request.
		return s.getNextStartedActivity();
	}
}
