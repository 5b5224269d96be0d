/*
 * Holds the server base addresses and builds each API endpoint by appending a path to headurljikou
 * when the class is initialized. The fields are static and not final, so assigning headurljikou
 * later does not change endpoints that were already built from it. car ends with a query marker so
 * that callers can append parameters directly.
 */
package norvilio.longcai.com.mystatic;

public class publicUrl {

	// 服务器 线上网址
	public static String headurl = "http://203.0.113.10:802/";
	public static String headurljikou = "http://203.0.113.10:802/index.php/";

	/* 服务政策 */
	public static String fuwu = headurljikou + "Api/Driver/driverservice";
	/* 获取城市 */
	public static String city = headurljikou + "Api/Driver/citylist";
	/* 获取车型 */
	public static String car = headurljikou + "Api/Driver/citymodel?";
	/* 发短信 */
	public static String mobilecode = headurljikou + "Api/Driver/drivercode";
	/* 忘记密码 */
	public static String wangji = headurljikou + "Api/Driver/driverforgetpwd";
	/* 注册 */
	public static String zhuce = headurljikou + "Api/Driver/regin";
	/* 收费标准 */
	public static String shoufei = headurljikou
			+ "Api/Driver/standardchach";
	/* 登录 */
	public static String denglu = headurljikou + "Api/Driver/driverlogin";
	/* 公告 */
	public static String gonggao = headurljikou + "Api/Web/newinfo";

	/* 司机排行榜 */
	public static String siji_paihangbang = headurljikou
			+ "Api/Driver/driverordertop";
	/* 司机协议 */
	public static String more_sijixieyi = headurljikou + "Api/Web/driverinfo";
	/* 司机操作手册 */
	public static String caoZuoShouCe = headurljikou + "Api/Web/driverbookinfo";
	/* 司机版本号 */
	public static String banBenHao = headurljikou + "Api/Web/api_driver";
}
