/*
 * Runs the password reset against the test server: a full reset followed by a login with the new
 * password, each refusal of the reset screen in order, WangJiActivity refusing a code sent to
 * another mobile, and failure dialogs while errorPage's server runs.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import norvilio.longcai.com.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the forgotten password (ForgetActivity), its checks, and logging in with the new one. */
public class ForgetJobsTest extends ServerTestBase {

	@Test
	public void codeThenResetThenLoginWithNewPassword() throws Exception {
		ForgetActivity forget = start(ForgetActivity.class);
		type(forget, R.id.et_phone, "13800000002");
		click(forget, R.id.bt_next);
		waitForToast("验证码发送成功");
		type(forget, R.id.et_num, server.lastCode("13800000002"));
		type(forget, R.id.et_pass, "abc12345");
		type(forget, R.id.et_passagain, "abc12345");
		click(forget, R.id.bt_ok);
		waitForToast("修改密码成功");
		// Success must finish the screen, and the new password must then carry LoginActivity
		// through to MainActivity.
		assertTrue(forget.isFinishing());

		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_name, "13800000002");
		type(login, R.id.et_pass, "abc12345");
		click(login, R.id.bt_ok);
		waitForStarted(login, MainActivity.class);
	}

	@Test
	public void refusesBadMobileCodeAndPasswords() throws Exception {
		ForgetActivity forget = start(ForgetActivity.class);
		click(forget, R.id.bt_next);
		assertEquals("您还未输入手机号码", ShadowToast.getTextOfLatestToast());
		// Four malformed mobiles: a different prefix, too short, too long, and one with a letter;
		// each is passed as the assertion message so a failure names it.
		for (String bad : new String[] { "12800000002", "1380000000", "138000000021", "1380000000x" }) {
			type(forget, R.id.et_phone, bad);
			click(forget, R.id.bt_next);
			assertEquals(bad, "输入的手机号码格式错误，请检查后重新输入", ShadowToast.getTextOfLatestToast());
		}
		// This number is well-formed but unknown to the server, so the refusal arrives as a toast
		// only after the request.
		type(forget, R.id.et_phone, "13900000000");
		click(forget, R.id.bt_next);
		waitForToast("该手机号码不存在");

		type(forget, R.id.et_phone, "13800000002");
		click(forget, R.id.bt_next);
		waitForToast("验证码发送成功");
		click(forget, R.id.bt_ok);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		String code = server.lastCode("13800000002");
		type(forget, R.id.et_num, code.equals("000000") ? "000001" : "000000");
		click(forget, R.id.bt_ok);
		assertEquals("验证码输入有误，请检查后重新输入", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_num, code);
		// Passwords of 5 and 17 characters fall outside 6-16; then two different entries are
		// refused as a mismatch.
		String[][] cases = { { "12345", "12345", "请输入6-16位密码" }, { "12345678901234567", "12345678901234567", "请输入6-16位密码" },
				{ "123456", "1234567", "两次输入的新密码不一致" } };
		for (String[] c : cases) {
			type(forget, R.id.et_pass, c[0]);
			type(forget, R.id.et_passagain, c[1]);
			click(forget, R.id.bt_ok);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		type(forget, R.id.et_pass, "abc12345");
		type(forget, R.id.et_passagain, "abc12345");
		// The code belongs to 13800000002, so switching the mobile makes it wrong; drivers 1 and 2
		// must still share a password after all these refusals.
		type(forget, R.id.et_phone, "13800000001");
		click(forget, R.id.bt_ok);
		assertEquals("验证码输入有误，请检查后重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals(server.driver("2").password, server.driver("1").password);
	}

	@Test
	public void wangJiRefusesTheCodeForAnotherMobile() throws Exception {
		WangJiActivity w = start(WangJiActivity.class);
		type(w, R.id.editText3, "13800000002");
		click(w, R.id.button7);
		waitForToast("验证码发送成功");
		type(w, R.id.editText3, "13800000001");
		type(w, R.id.editText4, server.lastCode("13800000002"));
		click(w, R.id.bt_next);
		assertEquals("您输入的验证码不正确", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A code is fetched on the normal server first. Then, with errorPage's server running, the
	 * code request, the reset using that code and WangJiActivity's code request must each close
	 * their dialog with their failure message.
	 */
	@Test
	public void anErrorPageForAReplyClosesTheDialog() throws Exception {
		ForgetActivity reset = start(ForgetActivity.class);
		type(reset, R.id.et_phone, "13800000002");
		click(reset, R.id.bt_next);
		waitForToast("验证码发送成功");
		HttpServer bad = errorPage();
		try {
			ForgetActivity forget = start(ForgetActivity.class);
			type(forget, R.id.et_phone, "13800000002");
			click(forget, R.id.bt_next);
			waitForDialogClosed("获取验证码失败，请重新获取");

			type(reset, R.id.et_num, server.lastCode("13800000002"));
			type(reset, R.id.et_pass, "abc12345");
			type(reset, R.id.et_passagain, "abc12345");
			click(reset, R.id.bt_ok);
			waitForDialogClosed("修改密码失败");

			ShadowToast.reset();
			WangJiActivity wangji = start(WangJiActivity.class);
			type(wangji, R.id.editText3, "13800000002");
			click(wangji, R.id.button7);
			waitForDialogClosed("获取验证码失败，请重新获取");
		} finally {
			bad.stop(0);
		}
	}
}
