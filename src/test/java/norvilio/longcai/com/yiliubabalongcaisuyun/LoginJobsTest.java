package norvilio.longcai.com.yiliubabalongcaisuyun;

import org.junit.Test;

import norvilio.longcai.com.ServerTestBase;

import static org.junit.Assert.assertEquals;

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
	public void loginSavesTheDriverAndOpensMain() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_name, "13800000001");
		type(login, R.id.et_pass, "123456");
		click(login, R.id.bt_ok);
		waitForStarted(login, MainActivity.class);
		assertEquals("1", MyApplication.myPreferences.readUid());
		assertEquals("13800000001", MyApplication.myPreferences.readMobile());
	}
}
