/*
 * Runs the driver's account screens against the test server as driver 1 or 2: the password change,
 * monthly income with each month's orders, the balance and its records, withdrawal, adding a bank
 * card, and the two ranking lists. Several tests first add orders or records to the server. Paged
 * lists are advanced by clicking their last row, which footer() does.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import norvilio.longcai.com.ServerTestBase;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 20-25: change password, income by month, balance, withdraw, add a bank card, rankings. */
public class MeMoneyJobsTest extends ServerTestBase {

	/**
	 * Builds row i's view through the adapter and reads one text from it, so rows off screen can
	 * be checked too.
	 */
	private static String row(ListView lv, int i, int id) {
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the adapter's last row, the one that loads the next page here, and asserts that the
	 * click was handled.
	 */
	private static void footer(ListView lv) {
		ListAdapter a = lv.getAdapter();
		assertTrue(a.getView(a.getCount() - 1, null, lv).performClick());
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void changePasswordThenLogInWithIt() throws Exception {
		loginAs("1", "13800000001");
		OwnDataActivity own = start(OwnDataActivity.class);
		click(own, R.id.t_mima);
		MimaActivity a = start(MimaActivity.class, waitForStarted(own, MimaActivity.class));
		// Refusals come in a fixed order: empty old password, short new one, mismatch, then a
		// wrong old password from the server; 123456 then succeeds and the saved password follows.
		click(a, R.id.bt_ok);
		assertEquals("旧密码不能为空", toast());
		type(a, R.id.et_old, "000000");
		type(a, R.id.et_pass, "12345");
		click(a, R.id.bt_ok);
		assertEquals("请输入6-16位密码", toast());
		type(a, R.id.et_pass, "abcdef");
		type(a, R.id.et_passagain, "abcdeg");
		click(a, R.id.bt_ok);
		assertEquals("两次输入的新密码不一致", toast());
		type(a, R.id.et_passagain, "abcdef");
		click(a, R.id.bt_ok);
		waitForToast("输入的旧密码错误");
		type(a, R.id.et_old, "123456");
		click(a, R.id.bt_ok);
		waitForToast("修改密码成功");
		assertEquals("abcdef", MyApplication.myPreferences.readPassword());
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_name, "13800000001");
		type(login, R.id.et_pass, "abcdef");
		click(login, R.id.bt_ok);
		waitForStarted(login, MainActivity.class);
	}

	@Test
	public void monthsThenAMonthsOrdersAndSumWithNextPage() throws Exception {
		loginAs("1", "13800000001");
		// Adds 17 finished orders of 10.00 for driver 1: eight on the first eight days of 2026-11
		// and nine on the first day of 2025-01 to 2025-09.
		for (int i = 1; i <= 17; i++) {
			StandInServer.Order o = new StandInServer.Order();
			o.id = "90" + i;
			o.driverid = "1";
			o.checkinfo = "4";
			o.account = "10.00";
			o.finishtime = i <= 8 ? "2026-11-0" + i + " 09:00:00" : "2025-0" + (i - 8) + "-01 09:00:00";
			server.orders.add(o);
		}
		HistoryActivity h = start(HistoryActivity.class);
		final ListView months = h.pulllist.getRefreshableView();
		// The first page is ten months plus the last row footer() clicks. The next load adds one
		// month, putting 2025年1月 at index 10, and a third load reports that everything is loaded.
		waitFor(() -> months.getAdapter().getCount() == 11);
		assertEquals("2026年11月", row(months, 0, R.id.tv_title));
		assertEquals("2026年10月", row(months, 1, R.id.tv_title));
		footer(months);
		waitFor(() -> months.getAdapter().getCount() == 12);
		assertEquals("2026年11月", row(months, 0, R.id.tv_title));
		assertEquals("2025年1月", row(months, 10, R.id.tv_title));
		footer(months);
		waitForToast("已经加载完毕");
		months.performItemClick(null, 0, 0);
		MonthActivity m = start(MonthActivity.class, waitForStarted(h, MonthActivity.class));
		final ListView orders = m.pulllist.getRefreshableView();
		// November's 354.00元 is more than the eight added orders' 80.00, so it counts other orders
		// too; the next page's first order is 2026-11-01.
		waitFor(() -> orders.getAdapter().getCount() == 11);
		assertEquals("11月份订单收入", text(m, R.id.textView33));
		assertEquals("354.00元", text(m, R.id.textView34));
		footer(orders);
		waitFor(() -> orders.getAdapter().getCount() == 12);
		assertEquals("2026-11-01 09:00:00", row(orders, 10, R.id.tv_time));
	}

	@Test
	public void balanceAndRecordsWithNextPage() throws Exception {
		loginAs("1", "13800000001");
		// Five 1.00 income records are added for driver 1 and come first; the next page's one
		// extra row is a 60.00 income.
		for (int i = 0; i < 5; i++) {
			StandInServer.Record r = new StandInServer.Record();
			r.driverid = "1";
			r.acount = "1.00";
			r.posttime = "2026-12-01 10:00:00";
			r.type = "收入";
			server.records.add(r);
		}
		MoneyActivity m = start(MoneyActivity.class);
		waitFor(() -> m.listView.getAdapter() != null && m.listView.getAdapter().getCount() == 11);
		assertEquals("1280.50元", text(m, R.id.t_money));
		assertEquals("¥1.00元", row(m.listView, 0, R.id.tv_money));
		footer(m.listView);
		waitFor(() -> m.listView.getAdapter().getCount() == 12);
		assertEquals("¥1.00元", row(m.listView, 0, R.id.tv_money));
		assertEquals("¥60.00元", row(m.listView, 10, R.id.tv_money));
		assertEquals("收入", row(m.listView, 10, R.id.tv_type));
		footer(m.listView);
		waitForToast("已加载完毕");
	}

	@Test
	public void withdrawWithACardOrAddOneFirst() throws Exception {
		loginAs("1", "13800000001");
		MoneyActivity m = start(MoneyActivity.class);
		click(m, R.id.bt_tixian);
		TiXianActivity t = start(TiXianActivity.class, waitForStarted(m, TiXianActivity.class));
		waitFor(() -> text(t, R.id.tv_card).equals("6222020200112233445"));
		assertEquals("中国工商银行", text(t, R.id.tv_bank));
		type(t, R.id.et_money, "100.5");
		type(t, R.id.et_paypwd, "111111");
		click(t, R.id.bt_ok);
		// Refusals come first: a wrong pay password, then an amount over the balance with the
		// right one, before 100.5 succeeds.
		waitForToast("支付密码错误");
		type(t, R.id.et_money, "5000");
		type(t, R.id.et_paypwd, "654321");
		click(t, R.id.bt_ok);
		waitForToast("提现金额超出账户余额");
		type(t, R.id.et_money, "100.5");
		click(t, R.id.bt_ok);
		waitForToast("提现成功");
		// 1280.50 less 100.50 leaves 1180.00, so the refused attempts took nothing.
		assertEquals(1180.0, server.driver("1").balance, 1e-9);
		assertTrue(t.isFinishing());
		// Driver 2 has no card, so the withdraw button opens AddCardActivity with a toast instead.
		loginAs("2", "13800000002");
		click(m, R.id.bt_tixian);
		waitForStarted(m, AddCardActivity.class);
		assertEquals("您还未添加银行卡，请添加银行卡", toast());
	}

	@Test
	public void addACardWithCodeAndPayPassword() throws Exception {
		loginAs("2", "13800000002");
		AddCardActivity a = start(AddCardActivity.class);
		waitFor(() -> a.list.size() == 5);
		click(a, R.id.lin_wl);
		((ListView) a.popupWindow.getContentView().findViewById(R.id.listView9)).performItemClick(null, 1, 1);
		assertEquals("中国建设银行", text(a, R.id.textView84));
		click(a, R.id.bt_next);
		assertEquals("填写资料不全", toast());
		type(a, R.id.editText, "李伟");
		type(a, R.id.editText_1, "6222020200112233445");
		// A card number failing the Luhn check and a ten-digit mobile are refused in that order;
		// without a sent code, any code is wrong.
		type(a, R.id.editText_4, "1380000000");
		type(a, R.id.editText_5, "0");
		click(a, R.id.bt_next);
		assertEquals("卡号填写错误", toast());
		type(a, R.id.editText_1, "6222020200112233446");
		click(a, R.id.bt_next);
		assertEquals("手机号填写错误", toast());
		type(a, R.id.editText_4, "13800000002");
		click(a, R.id.bt_next);
		assertEquals("验证码错误", toast());
		final View send = a.findViewById(R.id.button2);
		click(a, R.id.button2);
		// The send button disables once the request goes out, which marks that a code exists to
		// read back.
		waitFor(() -> !send.isEnabled());
		type(a, R.id.editText_5, server.lastCode("13800000002"));
		// The code was sent to 13800000002, so it is refused while the mobile field holds another
		// number.
		type(a, R.id.editText_4, "13800000001");
		ShadowToast.reset();
		click(a, R.id.bt_next);
		assertEquals("验证码错误", toast());
		type(a, R.id.editText_4, "13800000002");
		click(a, R.id.bt_next);
		SzmmActivity s = start(SzmmActivity.class, waitForStarted(a, SzmmActivity.class));
		type(s, R.id.et_pass, "246810");
		type(s, R.id.et_passagain, "246811");
		click(s, R.id.bt_ok);
		assertEquals("两次输入的密码不一致", toast());
		type(s, R.id.et_passagain, "246810");
		click(s, R.id.bt_ok);
		waitForToast("添加银行卡成功");
		// The new card is the last one on the server and must carry driver 2, the name, the
		// Luhn-valid number, the chosen bank and the mobile.
		StandInServer.Card c = server.cards.get(server.cards.size() - 1);
		assertEquals("2 李伟 6222020200112233446 中国建设银行 13800000002",
				c.driverid + " " + c.name + " " + c.bankcard + " " + c.banktype + " " + c.mobile);
		assertTrue(a.isFinishing());
	}

	@Test
	public void rankingsByOrdersAndByGoodReviews() throws Exception {
		loginAs("1", "13800000001");
		SuYunActivity s = start(SuYunActivity.class);
		waitFor(() -> s.lv.getAdapter() != null);
		assertEquals("2 5 2", text(s, R.id.tv_data_wodepaiming) + " " + text(s, R.id.tv_data_dingdanshuliang) + " "
				+ text(s, R.id.tv_data_shangbang));
		assertEquals("1 李伟 6", row(s.lv, 0, R.id.b_num) + " " + row(s.lv, 0, R.id.tv_name) + " " + row(s.lv, 0, R.id.tv_num));
		assertEquals("张建国 5", row(s.lv, 1, R.id.tv_name) + " " + row(s.lv, 1, R.id.tv_num));
		// Switching to good reviews swaps the adapter to HaoPingAdapter, changes the unit label
		// and reloads the header figures.
		click(s, R.id.tv_haoping);
		waitFor(() -> s.lv.getAdapter() instanceof HaoPingAdapter);
		assertEquals("个好评", text(s, R.id.t_shangbang));
		assertEquals("2 1 2", text(s, R.id.tv_data_wodepaiming) + " " + text(s, R.id.tv_data_dingdanshuliang) + " "
				+ text(s, R.id.tv_data_shangbang));
		assertEquals("李伟 2 赵强 0", row(s.lv, 0, R.id.tv_name) + " " + row(s.lv, 0, R.id.tv_num) + " "
				+ row(s.lv, 2, R.id.tv_name) + " " + row(s.lv, 2, R.id.tv_num));
	}
}
