/*
 * Collects the server root and the relative API paths as constants; the request classes pass them
 * to @HttpInlet, for example GetCaoZuo uses CAOZUO and PostAddCard uses ADDCARD. Fields of an
 * interface are implicitly public static final, so these are compile-time constants, which is what
 * lets them appear as annotation values.
 */
package norvilio.longcai.com.net;

public interface Net {
	/**
	 * Same root text as publicUrl.headurljikou, but a separate constant, so the two have to be
	 * changed together.
	 */
	public static String SERVER = "http://203.0.113.10:802/index.php/";
	/**
	 * Backs PostBanBen and is the same path as publicUrl.banBenHao.
	 */
	public static String BANBENHAO = "Api/Web/api_driver";
	public static String REGISTER = "Api/Driver/regin";
	public static String CODE = "Api/Driver/drivercode";
	public static String LOGIN = "Api/Driver/driverlogin";
	public static String DINGDANXQ = "Api/Order/driverorderinfo";
	public static String DINGDANDELE = "Api/Order/driverorderdelete";
	public static String DINGDANHP = "Api/Driver/drivergoodtop";
	/**
	 * Used by PostDdph; the same path as publicUrl.siji_paihangbang.
	 */
	public static String DINGDANPAI = "Api/Driver/driverordertop";
	public static String GongGao = "Api/Driver/drivernotice";
	public static String HEARDPIC = "Api/Driver/driveravatar";
	public static String EDITPASSWORD = "Api/Driver/driverupdatepwd";
	public static String SIJIIS = "Api/Driver/driverchangetype";
	public static String OWNDATA = "Api/Driver/driverinfo";
	public static String MyDATA = "Api/Driver/driver";
	public static String DATI = "Api/Driver/questionlist";
	public static String TIJIAO = "Api/Driver/questask";
	public static String CHANGE = "Api/Driver/driverpoint";
	public static String DingDan = "Api/Order/driverorderlist";
	public static String SHANGPIN_4 = "Api/Goods/goodslist";
	public static String QIANGDATA = "Api/Order/driverorderbroad";
	public static String QIANGBUTTON = "Api/Order/driverfight";
	public static String QIANGDAN = "Api/Order/driverfightlist";
	public static String CHENGGONG = "Api/Order/driverorderwinning";
	public static String DAODA = "Api/Order/orderarrived";
	public static String GOODSPAYS = "Api/Goods/goodspay";
	public static String SHOUFEI = "Api/Order/collectingpayment";
	public static String WANCHENGSHOUFEI = "Api/Order/driverordercomplete";
	public static String SHOP = "Api/Goods/hometype";
	public static String QIANGRESULT = "Api/Order/driverfighted";
	public static String GONGGAODELE = "Api/Driver/drivernoticedelete";
	public static String HISTOIRY = "Api/Driver/driverhistoryic";
	public static String MONTH = "Api/Driver/drivermonthic";
	public static String TAKEMONEY = "Api/Driver/driverwithdrawal";
	public static String MONERY = "Api/Driver/driverbalance";
	public static String CARD = "Api/Driver/driverbank";
	public static String CARDTYPE = "Api/User/banktype";
	public static String ADDCARD = "Api/Driver/driverbankadd";
	public static String DELECARD = "Api/Driver/driverbankdelete";
	public static String CAOZUO = "Api/Driver/driverbook";
	public static String FUWU = "Api/Driver/driverservice";
	/**
	 * Not the same path as CAOZUO: this one sits under Api/Web, while CAOZUO sits under
	 * Api/Driver.
	 */
	public static String caoZuoShouCe = "Api/Web/driverbookinfo";// 操作手册

}
