/*
 * Checks the splash for no saved login, an approved driver and a pending one, then the login
 * screen's success and refusals. Tests that call loginAs first give the splash a saved login, and
 * a successful login must leave the uid and mobile in preferences.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import org.junit.Test;

import org.robolectric.shadows.ShadowToast;

import norvilio.longcai.com.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the splash and logging in. */
public class LoginJobsTest extends ServerTestBase {

	@Test
	public void splashWithoutSavedLoginOpensLogin() throws Exception {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		waitForStarted(welcome, LoginActivity.class);
	}

	@Test
	public void splashWithSavedLoginLogsInAgain() throws Exception {
		loginAs("1", "13800000001");
		WelcomeActivity welcome = start(WelcomeActivity.class);
		waitForStarted(welcome, MainActivity.class);
	}

	@Test
	public void splashWithAPendingDriverOpensLogin() throws Exception {
		// Driver 4 is not yet approved, so the splash shows that refusal before falling back to
		// login.
		loginAs("4", "13800000009");
		WelcomeActivity welcome = start(WelcomeActivity.class);
		waitForToast("您还未审核通过");
		waitForStarted(welcome, LoginActivity.class);
	}

	@Test
	public void loginSavesTheDriverAndOpensMain() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_name, "13800000001");
		type(login, R.id.et_pass, "123456");
		click(login, R.id.bt_ok);
		waitForStarted(login, MainActivity.class);
		assertEquals("1", MyApplication.myPreferences.readUid());
		assertEquals("13800000001", MyApplication.myPreferences.readMobile());
	}

	@Test
	public void loginRefusesEmptyFieldsAndEachServerCode() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_name, "13800000001");
		click(login, R.id.bt_ok);
		assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
		// Each case is a mobile, a password and the expected refusal: unknown mobile, wrong
		// password, unapproved driver.
		String[][] cases = { { "13900000000", "123456", "手机号码不存在，请检查后重新尝试" },
				{ "13800000001", "1234567", "密码错误，请检查后重新尝试" }, { "13800000009", "123456", "您还未审核通过" } };
		for (String[] c : cases) {
			type(login, R.id.et_name, c[0]);
			type(login, R.id.et_pass, c[1]);
			click(login, R.id.bt_ok);
			waitForToast(c[2]);
		}
		// After every refusal, no screen was started and no mobile was saved.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", MyApplication.myPreferences.readMobile());
	}
}
