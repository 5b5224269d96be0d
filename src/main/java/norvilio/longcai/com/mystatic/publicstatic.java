/*
 * Keeps app-wide mutable state in static fields shared by every caller, such as the current order
 * id and position, the online flag and a list of activities. checkinfo starts equal to YIDAODA.
 */
package norvilio.longcai.com.mystatic;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class publicstatic {
	public static boolean qingShiShiDingDan;
	public static int orderPosition;
	public static String orderid;// 订单id
	public static String jingweidu;
	public static String YIDAODA = "1";
	public static String WEIDAODA = "2";
	public static String sijiType;
	public static List<Activity> list_mima = new ArrayList<Activity>();
	public static String checkinfo = YIDAODA;
	public static boolean shangxianzhuangtai = false; // false没有上线 true上线
}
