/*
 * Wraps the app's preference store, named hdq, with one save and read pair per setting, each pair
 * sharing a fixed string key. String reads fall back to an empty string, the two boolean reads to
 * false and true, and the install counter to 0. clearAll resets values through the same save
 * methods, so a setter's key change is reset under the new key too. Settings that clearAll does
 * not touch, such as areaId, filter, preId, tipId and address, keep their values after it runs.
 */
package norvilio.longcai.com.utils;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppPreferences;

/**
 * 配置文件
 */
public class MyPreferences extends AppPreferences {

    public MyPreferences(AppApplication application) {
        // Passes the application and the name hdq to AppPreferences, and every key in this class
        // is read and written through that parent.
        super(application, "hdq");
    }

    /**
     * 设置是否自动登录
     *
     * @param isAuto
     */
    public void saveIsAuto(boolean isAuto) {
        // Key is_auto. clearAll sets it back to false, which is also the read default.
        this.putBoolean("is_auto", isAuto);
    }

    /**
     * 获取是否自动登录
     *
     * @return
     */
    public boolean readIsAuto() {
        // Returns false when is_auto has never been saved.
        return getBoolean("is_auto", false);
    }

    /**
     * 保存用户名（注册）
     *
     * @param
     */
    public void saveUsername(String username) {
        this.putString("username", username);
    }

    /**
     * 读取用户名（注册）
     *
     * @return
     */
    public String readUsername() {
        // Every string getter here returns an empty string when its key is absent, so callers
        // cannot tell a never-saved value from a cleared one.
        return getString("username", "");
    }

    /**
     * 保存商户名（注册）
     *
     * @param
     */
    public void saveMerchantname(String mername) {
        this.putString("mername", mername);
    }

    /**
     * 读取商户名（注册）
     *
     * @return
     */
    public String readMerchantname() {
        return getString("mername", "");
    }

    /**
     * 保存慈善名（注册）
     *
     * @param
     */
    public void saveCharityname(String chaname) {
        this.putString("chaname", chaname);
    }

    /**
     * 读取慈善名（注册）
     *
     * @return
     */
    public String readCharityname() {
        return getString("chaname", "");
    }

    /**
     * 保存密码（注册）
     *
     * @param
     */
    public void savePassword(String password) {
        // Stores the text exactly as passed. UtilsJz compares the old-password field against this
        // value untrimmed.
        this.putString("password", password);
    }

    /**
     * 读取密码（注册）
     *
     * @return
     */
    public String readPassword() {
        return getString("password", "");
    }

    /**
     * 保存商户密码（注册）
     *
     * @param
     */
    public void saveMpassword(String mpassword) {
        this.putString("mpassword", mpassword);
    }

    /**
     * 读取商户密码（注册）
     *
     * @return
     */
    public String readMpassword() {
        return getString("mpassword", "");
    }

    /**
     * 保存慈善密码（注册）
     *
     * @param
     */
    public void saveCpassword(String cpassword) {
        this.putString("cpassword", cpassword);
    }

    /**
     * 读取慈善密码（注册）
     *
     * @return
     */
    public String readCpassword() {
        return getString("cpassword", "");
    }

    /**
     * 保存用户ID
     *
     * @param
     */
    public void saveUid(String uid) {
        // clearAll resets uid to an empty string.
        this.putString("uid", uid);
    }

    /**
     * 读取用户ID
     *
     * @return
     */
    public String readUid() {
        return getString("uid", "");
    }

    /**
     * 保存用户类型
     *
     * @param
     */
    public void saveType(String type) {
        this.putString("type", type);
    }

    /**
     * 读取用户类型
     *
     * @return
     */
    public String readType() {
        return getString("type", "");
    }

    /**
     * 保存省
     *
     * @param
     */
    public void saveProvince(String prov) {
        this.putString("prov", prov);
    }

    /**
     * 读取省
     *
     * @return
     */
    public String readProvince() {
        return getString("prov", "");
    }

    /**
     * 保存市
     *
     * @param
     */
    public void saveCity(String citys) {
        // The key is citys, with a trailing s, while the city ID uses citysid.
        this.putString("citys", citys);
    }

    /**
     * 读取市
     *
     * @return
     */
    public String readCity() {
        return getString("citys", "");
    }

    /**
     * 保存安装次数（存入 count + 1）
     *
     * @param
     */
    public void saveInstall(int count) {
        // Stores count plus one, so saveInstall(readInstall()) advances the counter: a stored 3
        // becomes 4.
        this.putInt("count", count + 1);
    }

    /**
     * 读取安装次数
     *
     * @return
     */
    public int readInstall() {
        // Returns 0 before the first saveInstall call.
        return getInt("count", 0);
    }

    /**
     * 保存定位坐标（纬度,经度）
     *
     * @param
     */
    public void savePoint(String point) {
        // Stored under the key provid. Utils.getLocationStr writes the latitude,longitude text
        // here on each successful fix.
        this.putString("provid", point);
    }

    /**
     * 读取定位坐标（纬度,经度）
     *
     * @return
     */
    public String readPoint() {
        // Returns the latitude and longitude joined by a comma, or an empty string before the
        // first fix is saved.
        return getString("provid", "");
    }

    /**
     * 保存市ID
     *
     * @param
     */
    public void saveCityId(String citysid) {
        this.putString("citysid", citysid);
    }

    /**
     * 读取市ID
     *
     * @return
     */
    public String readCityId() {
        return getString("citysid", "");
    }

    /**
     * 保存状态值
     *
     * @param
     */
    public void saveStatus(String status) {
        this.putString("status", status);
    }

    /**
     * 读取状态值
     *
     * @return
     */
    public String readStatus() {
        return getString("status", "");
    }

    /**
     * 保存时间类型
     *
     * @param
     */
    public void saveTimeTtpe(String timetype) {
        // The method name and the key differ in spelling. Both are used as they stand, with the
        // key timetype.
        this.putString("timetype", timetype);
    }

    /**
     * 读取时间类型
     *
     * @return
     */
    public String readTimeTtpe() {
        return getString("timetype", "");
    }

    /**
     * 保存开始时间
     *
     * @param
     */
    public void saveStartTime(String startt) {
        this.putString("startt", startt);
    }

    /**
     * 读取开始时间
     *
     * @return
     */
    public String readStartTime() {
        return getString("startt", "");
    }

    /**
     * 保存结束时间
     *
     * @param
     */
    public void saveEndTime(String endt) {
        this.putString("endt", endt);
    }

    /**
     * 读取结束时间
     *
     * @return
     */
    public String readEndTime() {
        return getString("endt", "");
    }

    /**
     * 保存参与人数
     *
     * @param
     */
    public void savePnumId(String pnumId) {
        this.putString("pnumId", pnumId);
    }

    /**
     * 读取参与人数
     *
     * @return
     */
    public String readPnumId() {
        return getString("pnumId", "");
    }

    /**
     * 保存参与人群
     *
     * @param
     */
    public void saveAgeId(String ageId) {
        this.putString("ageId", ageId);
    }

    /**
     * 读取参与人群
     *
     * @return
     */
    public String readAgeId() {
        return getString("ageId", "");
    }

    /**
     * 保存意向
     *
     * @param
     */
    public void saveIntent(String intent) {
        this.putString("intent", intent);
    }

    /**
     * 读取意向
     *
     * @return
     */
    public String readIntent() {
        return getString("intent", "");
    }

    /**
     * 保存区域ID
     *
     * @param
     */
    public void saveAreaId(String areaId) {
        this.putString("areaId", areaId);
    }

    /**
     * 读取区域ID
     *
     * @return
     */
    public String readAreaId() {
        // areaId is not reset by clearAll, so it carries over.
        return getString("areaId", "");
    }

    /**
     * 保存筛选类型
     *
     * @param
     */
    public void saveFilterType(String filter) {
        this.putString("filter", filter);
    }

    /**
     * 读取筛选类型
     *
     * @return
     */
    public String readFilterType() {
        // The filter key is also not reset by clearAll.
        return getString("filter", "");
    }

    /**
     * 保存是否提示
     *
     * @param
     */
    public void saveTiShi(boolean filter) {
        // The parameter is named filter, but it is written to the key tishi.
        this.putBoolean("tishi", filter);
    }

    /**
     * 读取是否提示
     *
     * @return
     */
    public boolean readTiShi() {
        // Defaults to true, which is the same value clearAll writes.
        return getBoolean("tishi", true);
    }

    /**
     * 保存系统推送的id
     *
     * @param
     */
    public void savePreferencesId(String preId) {
        this.putString("preId", preId);
    }

    /**
     * 读取系统推送的id
     *
     * @return
     */
    public String readPreferencesId() {
        // preId is kept through clearAll.
        return getString("preId", "");
    }

    /**
     * 保存举报id
     *
     * @param
     */
    public void saveTipOffId(String tipId) {
        this.putString("tipId", tipId);
    }

    /**
     * 读取举报id
     *
     * @return
     */
    public String readTipOffId() {
        // tipId is kept through clearAll.
        return getString("tipId", "");
    }

    /**
     * 读取用户收货地址
     *
     * @return
     */
    public String readAddress() {
        // clearAll resets mobile but not address, so this can still return an address after
        // clearAll has run.
        return getString("address", "");
    }

    /**
     * 保存用户收货地址
     *
     * @param
     */
    public void saveAddress(String address) {
        this.putString("address", address);
    }

    /**
     * 读取用户收货手机
     *
     * @return
     */
    public String readMobile() {
        return getString("mobile", "");
    }

    /**
     * 保存用户收货手机
     *
     * @param
     */
    public void saveMobile(String mobile) {
        this.putString("mobile", mobile);
    }

    /**
     * 退出登录 清空信息
     */
    public void clearAll() {
        // Resets each key through its own save method rather than removing keys. Afterwards the
        // keys hold empty strings, false, true or 2 instead of being absent.
        this.saveIsAuto(false);
        this.saveUsername("");
        this.saveMerchantname("");
        this.saveCharityname("");
        this.savePassword("");
        this.saveAgeId("");
        this.saveMpassword("");
        this.saveCpassword("");
        this.saveUid("");
        this.saveType("");
        this.saveProvince("");
        this.saveCity("");
        // saveInstall adds one, so this stores 2, not 1, in count.
        this.saveInstall(1);
        this.savePoint("");
        this.saveCityId("");
        this.saveStatus("");
        this.saveTimeTtpe("");
        this.saveStartTime("");
        this.saveEndTime("");
        this.savePnumId("");
        this.saveAgeId("");
        this.saveIntent("");
        this.saveMobile("");
        // Sets tishi back to true, matching its read default.
        this.saveTiShi(true);
    }
}
