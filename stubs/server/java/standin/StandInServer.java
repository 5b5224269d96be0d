/*
 * Stand-in for the app's company server (http://203.0.113.10:802/index.php/...), written for the tests and the
 * start command. State lives in memory, loaded at start from standin/seed.json; every answer is computed from that
 * state and the request. Requests carrying "Keys" are DESede-encrypted JSON and get encrypted replies.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

	public static class Driver {
		public String id, mobile, password = "", paypwd = "", status = "0", username = "", idnumber = "", cityid = "", cid = "",
				license = "", mobile2 = "", picurl = "", point = "", type = "2", answers = "";
		public double balance;
		public Map<String, String> pics = new LinkedHashMap<>();
	}

	public static class Addr {
		public String address = "", name = "", point = "";
	}

	public static class Review {
		public String username = "", avatar = "", posttime = "", content = "", star = "";
	}

	public static class Order {
		public String id, ordernumber, ordertype = "1", usetime = "", time = "", posttime = "", account = "0", tip = "0",
				reward = "0", totalmoney, payttime = "1", paytype, car, ismove = "0", isbackorder = "0", isbackmoney = "0",
				backmoney = "0", saycontent = "", name, mobile, name2, mobile2, checkinfo = "0", driverid = "", paystatue = "0",
				code = "", finishtime = "";
		public boolean removed;
		public List<Addr> addresslist = new ArrayList<>();
		public Review review;
	}

	public static class Grab {
		public String driverid, orderid;
		public boolean won;
	}

	/** Car models, fee rows, extras, manual and policy entries, notices, goods types and goods. */
	public static class Item {
		public String id, title, picurl, content, costs, price, info, typeid, parent = "", posttime, speciprice,
				factryinfo, payinfo;
		public Set<String> deleted = new HashSet<>();
	}

	public static class City {
		public String areaid, classname;
		public List<Item> models = new ArrayList<>(), fees = new ArrayList<>(), extras = new ArrayList<>();
		public List<String> rules = new ArrayList<>();
	}

	public static class Question {
		public String id, title, optiona, optionb, optionc, optiond, answer;
	}

	public static class Card {
		public String id, driverid, name, bankcard, banktype, mobile;
	}

	public static class Record {
		public String driverid, acount, posttime, type;
	}

	// the state (from the seed, then changed by the requests)
	public String telephone, version, apk, agreement;
	public List<Driver> drivers = new ArrayList<>();
	public List<City> cities = new ArrayList<>();
	public List<Order> orders = new ArrayList<>();
	public List<Grab> grabs = new ArrayList<>();
	public List<Item> notices = new ArrayList<>(), book = new ArrayList<>(), service = new ArrayList<>(),
			goodstypes = new ArrayList<>(), goods = new ArrayList<>();
	public List<String> banktypes = new ArrayList<>();
	public List<Question> questions = new ArrayList<>();
	public List<Card> cards = new ArrayList<>();
	public List<Record> records = new ArrayList<>();
	public List<Map<String, String>> goodsorders = new ArrayList<>();
	/** verification codes and the applicants' first passwords, by mobile, as the SMS they stand for */
	public transient Map<String, String> codes = new HashMap<>(), passwords = new HashMap<>();
	/** uploaded files by path under the server root */
	public transient Map<String, byte[]> files = new HashMap<>();

	private transient HttpServer http;
	private transient Random rnd = new Random();
	private transient int seq = 1000;
	private transient String started;
	private static final Gson GSON = new Gson();

	public static StandInServer start(int port) throws IOException {
		StandInServer s;
		try (InputStreamReader r = new InputStreamReader(StandInServer.class.getResourceAsStream("/standin/seed.json"),
				StandardCharsets.UTF_8)) {
			s = GSON.fromJson(r, StandInServer.class);
		}
		s.init();
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	public synchronized Driver driver(String id) {
		for (Driver d : drivers) if (d.id.equals(id)) return d;
		return null;
	}

	public synchronized Order order(String id) {
		for (Order o : orders) if (o.id.equals(id)) return o;
		return null;
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
	}

	private void init() {
		started = now("yyyy-MM-dd HH:mm:ss");
		for (Driver d : drivers) {
			d.password = md5x2(d.password);
			d.paypwd = md5x2(d.paypwd);
		}
		for (Order o : orders)
			if ("0".equals(o.checkinfo)) {
				o.posttime = started;
				if (o.usetime.isEmpty()) o.usetime = started.substring(0, 10);
				if (o.time.isEmpty()) o.time = started.substring(11, 16);
			}
	}

	// ---- plumbing

	private void handle(HttpExchange ex) throws IOException {
		try {
			if ("DELETE".equals(ex.getRequestMethod())) {
				send(ex, 200, "text/plain", new byte[0]);
				return;
			}
			Map<String, String> f = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), f);
			form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), f);
			String keys = f.remove("Keys");
			if (keys != null)
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(crypt(false, keys)).getAsJsonObject().entrySet())
					f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
			String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
			Object r;
			synchronized (this) {
				r = path.startsWith("/index.php/") ? api(path.substring(11), f, host) : file(path.substring(1));
			}
			if (r == null) send(ex, 404, "text/plain", new byte[0]);
			else if (r instanceof JsonObject)
				send(ex, 200, keys != null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8",
						(keys != null ? crypt(true, r.toString()) : r.toString()).getBytes(StandardCharsets.UTF_8));
			else if (r instanceof String) send(ex, 200, "text/html; charset=utf-8", ((String) r).getBytes(StandardCharsets.UTF_8));
			else send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
					: path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", (byte[]) r);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
		in.close();
		return o.toByteArray();
	}

	private static void form(String s, Map<String, String> f) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String p : s.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) f.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
		}
	}

	private static byte[] b64(String s) {
		return Base64.getMimeDecoder().decode(s.replace(' ', '+'));
	}

	static String crypt(boolean encrypt, String s) throws Exception {
		Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
				new SecretKeySpec("123456781234567812345678".getBytes(StandardCharsets.US_ASCII), "DESede"),
				new IvParameterSpec("12345678".getBytes(StandardCharsets.US_ASCII)));
		return encrypt ? Base64.getEncoder().encodeToString(c.doFinal(s.getBytes(StandardCharsets.UTF_8)))
				: new String(c.doFinal(b64(s)), StandardCharsets.UTF_8);
	}

	/** md5(md5(pw)) in lower-case hex, as UtilMD5.MD5EncodeCount(pw, "", 2) makes it; "" stays "" (none set). */
	static String md5x2(String s) {
		if (s == null || s.isEmpty()) return "";
		try {
			for (int n = 0; n < 2; n++) {
				StringBuilder b = new StringBuilder();
				for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
					b.append(String.format("%02x", x));
				s = b.toString();
			}
			return s;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private byte[] file(String p) throws IOException {
		if (files.containsKey(p)) return files.get(p);
		InputStream in = p.contains("..") ? null : StandInServer.class.getResourceAsStream("/standin/root/" + p);
		return in == null ? null : read(in);
	}

	private String save(String path, String base64) {
		files.put(path, b64(base64));
		return path;
	}

	// ---- small helpers

	private static String g(Map<String, String> f, String k) {
		String v = f.get(k);
		return v == null ? "" : v;
	}

	private static JsonObject msg(String m) {
		JsonObject o = new JsonObject();
		o.addProperty("message", m);
		return o;
	}

	private static JsonObject put(JsonObject o, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
			else o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
		}
		return o;
	}

	/** Copies the named keys of an object (Gson's tree of it) into {@code into}; missing ones as "". */
	private static JsonObject into(JsonObject into, Object from, String... keys) {
		JsonObject t = from instanceof JsonObject ? (JsonObject) from : GSON.toJsonTree(from).getAsJsonObject();
		for (String k : keys) {
			JsonElement v = t.get(k);
			if (v == null || v.isJsonNull()) into.addProperty(k, "");
			else into.add(k, v);
		}
		return into;
	}

	private static JsonObject pick(Object from, String... keys) {
		return into(new JsonObject(), from, keys);
	}

	/** An order as Gson sees it, plus orderid, datetype and week. */
	private static JsonObject full(Order o) {
		return put(GSON.toJsonTree(o).getAsJsonObject(), "orderid", o.id, "datetype", o.ordertype, "week", week(o.usetime));
	}

	private static JsonArray list(List<?> items, String... keys) {
		JsonArray a = new JsonArray();
		for (Object x : items) a.add(pick(x, keys));
		return a;
	}

	/** Ten rows a page; page counts from 1. */
	private static JsonObject page(JsonObject r, List<JsonObject> rows, String page) {
		int p;
		try {
			p = Math.max(1, Integer.parseInt(page));
		} catch (NumberFormatException e) {
			p = 1;
		}
		JsonArray a = new JsonArray();
		for (int i = (p - 1) * 10; i < Math.min(rows.size(), p * 10); i++) a.add(rows.get(i));
		boolean more = rows.size() > p * 10;
		return put(r, "list", a, "ispage", more ? "1" : "0", "nextpage", more ? p + 1 : 0);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	private static String week(String day) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day));
			return "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
		} catch (Exception e) {
			return "";
		}
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static long toLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
			return -1;
		}
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** km from a driver's point "lat,lng" to an address point "lng,lat", one decimal; "" when unreadable. */
	private static String km(String from, List<Addr> to) {
		try {
			String[] a = from.split(","), b = to.get(0).point.split(",");
			double la1 = Math.toRadians(Double.parseDouble(a[0])), lo1 = Math.toRadians(Double.parseDouble(a[1]));
			double la2 = Math.toRadians(Double.parseDouble(b[1])), lo2 = Math.toRadians(Double.parseDouble(b[0]));
			double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
			return String.format(Locale.ROOT, "%.1f", 12742 * Math.asin(Math.sqrt(h)));
		} catch (Exception e) {
			return "";
		}
	}

	private Driver byMobile(String mobile) {
		for (Driver d : drivers) if (d.mobile.equals(mobile)) return d;
		return null;
	}

	private static Item item(List<Item> l, String id) {
		for (Item i : l) if (i.id.equals(id)) return i;
		return null;
	}

	private City city(String areaid) {
		for (City c : cities) if (c.areaid.equals(areaid)) return c;
		return null;
	}

	private Grab grab(Driver d, Order o) {
		for (Grab x : grabs) if (d != null && x.driverid.equals(d.id) && x.orderid.equals(o.id)) return x;
		return null;
	}

	private static boolean mine(Driver d, Order o) {
		return d != null && o != null && d.id.equals(o.driverid);
	}

	private static boolean delivered(Order o) {
		return "4".equals(o.checkinfo) || "20".equals(o.checkinfo);
	}

	/** Delivered orders of a driver, or (good) those with a review of 4 stars or more. */
	private int count(Driver d, boolean good) {
		int n = 0;
		for (Order o : orders)
			if (mine(d, o) && (good ? o.review != null && num(o.review.star) >= 4 : delivered(o))) n++;
		return n;
	}

	/** The orders, newest (highest id) first. */
	private List<Order> newest() {
		List<Order> l = new ArrayList<>(orders);
		Collections.sort(l, (x, y) -> Long.compare(toLong(y.id), toLong(x.id)));
		return l;
	}

	private void record(Driver d, String amount, String type) {
		Record r = new Record();
		r.driverid = d.id;
		r.acount = amount;
		r.posttime = now("yyyy-MM-dd HH:mm:ss");
		r.type = type;
		records.add(r);
	}

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	// ---- the API: path after /index.php/

	private Object api(String a, Map<String, String> f, String host) throws Exception {
		final Driver d = driver(g(f, "driverid"));
		Order o = order(g(f, "orderid"));
		JsonObject r = msg("1");
		List<JsonObject> rows = new ArrayList<>();
		switch (a) {
		// account
		case "Api/Driver/driverlogin": {
			Driver m = byMobile(g(f, "mobile"));
			return m == null ? msg("2") : !m.password.equals(g(f, "password")) || m.password.isEmpty() ? msg("3")
					: !"1".equals(m.status) ? msg("4") : put(r, "driverid", m.id);
		}
		case "Api/Driver/drivercode": {
			String mob = g(f, "mobile"), act = g(f, "action");
			Driver m = byMobile(mob);
			if (mob.isEmpty()) return put(msg("0"), "code", "");
			if ("1".equals(act) && m != null || "2".equals(act) && m == null) return put(msg("2"), "code", "");
			String c = String.format("%06d", rnd.nextInt(1000000));
			codes.put(mob, c);
			System.out.println("code for " + mob + ": " + c);
			return put(r, "code", c);
		}
		case "Api/Driver/driverforgetpwd": {
			Driver m = byMobile(g(f, "mobile"));
			if (m == null) return msg("2");
			if (g(f, "newpwd").isEmpty()) return msg("0");
			if ("2".equals(g(f, "action"))) m.paypwd = g(f, "newpwd");
			else m.password = g(f, "newpwd");
			return r;
		}
		case "Api/Driver/driverupdatepwd": {
			boolean pay = "2".equals(g(f, "action"));
			if (d == null || g(f, "newpwd").isEmpty() || !g(f, "pwd").equals(pay ? d.paypwd : d.password)) return msg("0");
			if (pay) d.paypwd = g(f, "newpwd");
			else d.password = g(f, "newpwd");
			return r;
		}
		case "Api/Driver/regin": {
			for (String k : new String[] { "mobile", "username", "cardnumber", "cityid", "mobile2", "cid", "license", "picurl_id",
					"picurl_driver", "picurl_car", "picurl_license", "picurl_use" })
				if (g(f, k).isEmpty()) return put(msg("0"), "driverid", "");
			if (byMobile(g(f, "mobile")) != null) return put(msg("2"), "driverid", "");
			Driver n = new Driver();
			n.id = String.valueOf(++seq);
			n.mobile = g(f, "mobile");
			n.username = g(f, "username");
			n.idnumber = g(f, "cardnumber");
			n.cityid = g(f, "cityid");
			n.mobile2 = g(f, "mobile2");
			n.cid = g(f, "cid");
			n.license = g(f, "license");
			for (String k : new String[] { "picurl_id", "picurl_driver", "picurl_car", "picurl_license", "picurl_use" })
				n.pics.put(k, save("Uploads/driver/" + n.id + "_" + k.substring(7) + ".jpg", g(f, k)));
			n.picurl = n.pics.get("picurl_driver");
			String pw = String.format("%06d", rnd.nextInt(1000000));
			passwords.put(n.mobile, pw);
			System.out.println("password for " + n.mobile + ": " + pw);
			n.password = md5x2(pw);
			drivers.add(n);
			return put(r, "driverid", n.id);
		}
		case "Api/Driver/questionlist":
			return put(r, "list", list(questions, "id", "title", "optiona", "optionb", "optionc", "optiond"));
		case "Api/Driver/questask": {
			JsonArray l;
			try {
				l = JsonParser.parseString(g(f, "asklist")).getAsJsonArray();
			} catch (Exception e) {
				return msg("0");
			}
			if (d == null) return msg("0");
			d.answers = l.toString();
			int right = 0;
			for (Question q : questions)
				for (JsonElement e : l) {
					JsonObject x = e.getAsJsonObject();
					if (!x.has("questionid") || !q.id.equals(x.get("questionid").getAsString())) continue;
					boolean ok = true;
					for (String k : new String[] { "a", "b", "c", "d" })
						ok &= (x.has("option" + k) && "1".equals(x.get("option" + k).getAsString())) == k.equals(q.answer);
					if (ok) right++;
				}
			if (right == questions.size() && "0".equals(d.status)) d.status = "1";
			return r;
		}
		// profile
		case "Api/Driver/driver": {
			if (d == null) return msg("0");
			double inc = 0;
			String ym = now("yyyy-MM");
			for (Order x : orders) if (mine(d, x) && delivered(x) && x.finishtime.startsWith(ym)) inc += num(x.account);
			return put(r, "picurl", d.picurl, "telephone", telephone, "username", d.username, "monthincome", money(inc), "balance",
					money(d.balance));
		}
		case "Api/Driver/driverinfo": {
			if (d == null) return msg("0");
			String model = "", bank = "";
			City c = city(d.cityid);
			Item mo = c == null ? null : item(c.models, d.cid);
			if (mo != null) model = mo.title;
			for (Card x : cards) if (x.driverid.equals(d.id) && bank.isEmpty()) bank = x.bankcard;
			return put(r, "picurl", d.picurl, "username", d.username, "mobile", d.mobile, "models", model, "idnumber", d.idnumber,
					"banknumber", bank);
		}
		case "Api/Driver/driveravatar":
			if (d == null || g(f, "picurl").isEmpty()) return msg("0");
			d.picurl = save("Uploads/avatar/" + d.id + "_" + System.currentTimeMillis() + ".jpg", g(f, "picurl"));
			return put(r, "picurl", d.picurl);
		case "Api/Driver/driverchangetype":
			if (d != null && !g(f, "type").isEmpty()) d.type = g(f, "type");
			// and its point, as driverpoint
		case "Api/Driver/driverpoint":
			if (d == null) return msg("0");
			if (!g(f, "point").isEmpty()) d.point = g(f, "point");
			return r;
		// orders
		case "Api/Order/driverfightlist": {
			JsonArray l = new JsonArray();
			for (Order x : newest())
				if ("0".equals(x.checkinfo) && toLong(x.id) > toLong(g(f, "orderid")) && grab(d, x) == null)
					l.add(put(pick(full(x), "orderid", "ordernumber", "ordertype", "posttime", "usetime", "week", "time", "tip", "reward",
							"ismove", "isbackorder", "account", "addresslist"), "juli", km(g(f, "point"), x.addresslist),
							"saycontent", x.saycontent.isEmpty() ? "0" : "1"));
			return l.size() == 0 ? msg("0") : put(r, "list", l);
		}
		case "Api/Order/driverorderbroad":
			if (o == null || !"0".equals(o.checkinfo)) return msg("0");
			return put(into(r, full(o), "ordertype", "usetime", "week", "time", "account", "reward", "totalmoney", "payttime", "tip",
					"saycontent", "addresslist"), "range", km(d == null ? "" : d.point, o.addresslist));
		case "Api/Order/driverfight": {
			if (d == null || o == null) return msg("0");
			for (Order x : orders) if (mine(d, x) && "3".equals(x.checkinfo)) return msg("2");
			boolean won = "0".equals(o.checkinfo);
			if (won) {
				o.checkinfo = "1";
				o.driverid = d.id;
			}
			if (grab(d, o) == null) {
				Grab gr = new Grab();
				gr.driverid = d.id;
				gr.orderid = o.id;
				gr.won = won;
				grabs.add(gr);
			}
			return r;
		}
		case "Api/Order/driverfighted": {
			JsonArray l = new JsonArray();
			for (int i = grabs.size() - 1; i >= 0; i--) {
				Grab x = grabs.get(i);
				Order y = order(x.orderid);
				if (d != null && x.driverid.equals(d.id) && y != null)
					l.add(put(pick(full(y), "orderid", "usetime", "week", "time", "account", "addresslist"), "checkinfo", x.won ? "1" : "0"));
			}
			return put(r, "list", l);
		}
		case "Api/Order/driverorderwinning": {
			Grab gr = o == null ? null : grab(d, o);
			if (gr == null || !gr.won || !mine(d, o)) return msg("0");
			int own = count(d, false), others = 0, fewer = 0;
			for (Driver x : drivers)
				if (x != d && "1".equals(x.status)) {
					others++;
					if (count(x, false) < own) fewer++;
				}
			return put(into(r, full(o), "orderid", "usetime", "week", "time", "addresslist"), "mobile", o.mobile, "percent",
					others == 0 ? 0 : 100 * fewer / others);
		}
		case "Api/Order/driverorderlist": {
			if (d == null) return msg("0");
			String states = "1".equals(g(f, "type")) ? ",0,1,3," : ",4,20,-10,";
			for (Order x : newest())
				if (mine(d, x) && !x.removed && states.contains("," + x.checkinfo + ","))
					rows.add(pick(full(x), "id", "datetype", "usetime", "checkinfo", "account", "paystatue", "addresslist"));
			return page(r, rows, g(f, "page"));
		}
		case "Api/Order/driverorderinfo":
			if (!mine(d, o)) return msg("0");
			into(r, full(o), "name", "mobile", "paytype", "usetime", "car", "account", "tip", "reward", "saycontent", "ismove",
					"isbackorder", "isbackmoney", "backmoney", "name2", "mobile2", "addresslist");
			return into(r, o.review == null ? new Review() : o.review, "username", "avatar", "posttime", "content", "star");
		case "Api/Order/orderarrived":
			if (!mine(d, o) || !"3".equals(o.checkinfo) || o.code.isEmpty() || !o.code.equals(g(f, "yzm"))) return msg("0");
			o.checkinfo = "4";
			o.finishtime = now("yyyy-MM-dd HH:mm:ss");
			d.balance = Math.round((d.balance + num(o.account)) * 100) / 100.0;
			record(d, o.account, "收入");
			return r;
		case "Api/Order/collectingpayment":
			if (!mine(d, o)) return msg("0");
			o.paystatue = "1";
			return r;
		case "Api/Order/driverorderdelete":
			if (!mine(d, o) || !"-10".equals(o.checkinfo) || o.removed) return msg("0");
			o.removed = true;
			return r;
		// money
		case "Api/Driver/driverhistoryic": {
			if (d == null) return msg("0");
			TreeSet<String> months = new TreeSet<>(Collections.reverseOrder());
			for (Order x : orders) if (mine(d, x) && delivered(x) && x.finishtime.length() >= 7) months.add(x.finishtime.substring(0, 7));
			for (String m : months)
				rows.add(put(new JsonObject(), "title", m.substring(0, 4) + "年" + Integer.parseInt(m.substring(5)) + "月", "code",
						m.replace("-", "")));
			return page(r, rows, g(f, "page"));
		}
		case "Api/Driver/drivermonthic": {
			String code = g(f, "code");
			if (d == null || code.length() != 6) return msg("0");
			double sum = 0;
			List<Order> l = new ArrayList<>();
			for (Order x : orders)
				if (mine(d, x) && delivered(x) && x.finishtime.startsWith(code.substring(0, 4) + "-" + code.substring(4))) l.add(x);
			Collections.sort(l, (x, y) -> y.finishtime.compareTo(x.finishtime));
			for (Order x : l) {
				rows.add(put(new JsonObject(), "posttime", x.finishtime, "money", x.account));
				sum += num(x.account);
			}
			return page(put(r, "account", money(sum)), rows, g(f, "page"));
		}
		case "Api/Driver/driverbalance":
			if (d == null) return msg("0");
			for (int i = records.size() - 1; i >= 0; i--)
				if (records.get(i).driverid.equals(d.id)) rows.add(pick(records.get(i), "acount", "posttime", "type"));
			return page(put(r, "account", money(d.balance)), rows, g(f, "page"));
		case "Api/Driver/driverbank": {
			if (d == null) return msg("0");
			List<Card> l = new ArrayList<>();
			for (Card x : cards) if (x.driverid.equals(d.id)) l.add(x);
			return put(r, "list", list(l, "id", "name", "bankcard", "banktype", "mobile"));
		}
		case "Api/User/banktype": {
			JsonArray l = new JsonArray();
			for (String t : banktypes) l.add(put(new JsonObject(), "title", t));
			return put(r, "list", l);
		}
		case "Api/Driver/driverbankadd": {
			if (d == null) return msg("0");
			for (String k : new String[] { "name", "bankcard", "banktype", "mobile", "paypwd" }) if (g(f, k).isEmpty()) return msg("0");
			Card c = GSON.fromJson(GSON.toJsonTree(f), Card.class);
			c.id = String.valueOf(++seq);
			cards.add(c);
			d.paypwd = g(f, "paypwd");
			return r;
		}
		case "Api/Driver/driverbankdelete":
			if (d == null || d.paypwd.isEmpty() || !d.paypwd.equals(g(f, "password"))) return msg("0");
			cards.removeIf(x -> x.driverid.equals(d.id));
			return r;
		case "Api/Driver/driverwithdrawal": {
			double m = num(g(f, "money"));
			Card c = null;
			for (Card x : cards) if (d != null && x.driverid.equals(d.id) && x.id.equals(g(f, "bankid"))) c = x;
			if (c == null || m <= 0) return msg("0");
			if (d.paypwd.isEmpty() || !d.paypwd.equals(g(f, "paypwd"))) return msg("3");
			if (m > d.balance + 1e-9) return msg("2");
			d.balance = Math.round((d.balance - m) * 100) / 100.0;
			record(d, money(m), "提现");
			return r;
		}
		// lists
		case "Api/Driver/driverordertop":
		case "Api/Driver/drivergoodtop": {
			boolean good = a.endsWith("goodtop");
			List<Driver> l = new ArrayList<>();
			for (Driver x : drivers) if ("1".equals(x.status)) l.add(x);
			Map<Driver, Integer> n = new HashMap<>();
			for (Driver x : l) n.put(x, count(x, good));
			Collections.sort(l, (x, y) -> n.get(y) - n.get(x));
			int rank = l.indexOf(d) + 1;
			if (rank == 0) return msg("0");
			JsonArray arr = new JsonArray();
			for (Driver x : l) arr.add(put(new JsonObject(), "username", x.username, "number", n.get(x)));
			return put(r, "rank", rank, good ? "evaluate" : "number", n.get(d), "difference",
					rank == 1 ? 0 : n.get(l.get(rank - 2)) - n.get(d) + 1, "list", arr);
		}
		case "Api/Driver/drivernotice": {
			if (d == null) return msg("0");
			List<Item> l = new ArrayList<>();
			for (Item x : notices) if (!x.deleted.contains(d.id)) l.add(x);
			Collections.sort(l, (x, y) -> y.posttime.compareTo(x.posttime));
			for (Item x : l) rows.add(pick(x, "id", "title", "posttime"));
			page(r, rows, g(f, "page"));
			return r.getAsJsonArray("list").size() == 0 ? msg("0") : r;
		}
		case "Api/Driver/drivernoticedelete": {
			Item n = item(notices, g(f, "id"));
			if (d == null || n == null) return msg("0");
			n.deleted.add(d.id);
			return r;
		}
		case "Api/Driver/driverbook":
			return put(r, "list", list(book, "id", "title", "picurl"));
		case "Api/Driver/driverservice":
			return put(r, "list", list(service, "id", "title", "content"));
		case "Api/Driver/citylist":
			return put(r, "list", list(cities, "areaid", "classname"));
		case "Api/Driver/citymodel": {
			City c = city(g(f, "areaid"));
			return c == null ? put(msg("0"), "list", new JsonArray()) : put(r, "list", list(c.models, "id", "title"));
		}
		case "Api/Driver/standardchach": {
			City c = city(g(f, "areaid"));
			if (c == null) return msg("0");
			JsonArray rules = new JsonArray();
			for (String t : c.rules) rules.add(put(new JsonObject(), "title", t));
			return put(r, "list", list(c.fees, "title", "costs", "price"), "infolist", rules, "addlist", list(c.extras, "title", "info"));
		}
		case "Api/Web/api_driver":
			return put(r, "web_d", version, "web_b", version, "url", "http://" + host + "/" + apk);
		// shop
		case "Api/Goods/hometype": {
			List<Item> l = new ArrayList<>();
			for (Item x : goodstypes) if (x.parent.equals(g(f, "typeid"))) l.add(x);
			return put(r, "list", list(l, "title", "typeid", "picurl"));
		}
		case "Api/Goods/goodslist":
			for (Item x : goods) if (x.typeid.equals(g(f, "typeid"))) rows.add(pick(x, "id", "title", "picurl"));
			return page(r, rows, g(f, "page"));
		case "Api/Goods/goodspay":
			if (item(goods, g(f, "goodid")) == null) return msg("0");
			goodsorders.add(new LinkedHashMap<>(f));
			return r;
		// pages
		case "Api/Web/driverbookinfo": {
			Item x = item(book, g(f, "id"));
			return x == null ? null : html(x.title, x.content);
		}
		case "Api/Web/newinfo": {
			Item x = item(notices, g(f, "newid"));
			return x == null ? null : html(x.title, "<p>" + x.posttime + "</p>" + x.content);
		}
		case "Api/Web/driverinfo":
			return html("司机协议", agreement);
		default:
			String[] p = a.split("/");
			if (p.length == 5 && p[1].equals("Web") && p[3].equals("goodid")
					&& ",speciprice,content,factryinfo,payinfo,".contains("," + p[2] + ",")) {
				Item x = item(goods, p[4]);
				return x == null ? null : html(x.title, (String) Item.class.getField(p[2]).get(x));
			}
			return null;
		}
	}
}
