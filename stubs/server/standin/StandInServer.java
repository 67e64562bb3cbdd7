/*
 * STAND-IN for the app's backend service, which cannot be had. It answers the app's own protocol
 * (/wcfyonghu/appdatacustomer.svc/<method> on any host name; request fields as query string or form body,
 * the caller's values as JSON text in the field "data"; reply {"status","message","data"}) from the
 * seed data beside it (seed.json) and from what the app writes. http on 127.0.0.1:80, https on
 * 127.0.0.1:443 with the key in the javax.net.ssl.trustStore file (password changeit); a run's hosts
 * file points the app's host names here. SMS codes are not sent: they go to an outbox printed to
 * stdout (outbox() for tests). It also serves the plain files the app links: /page/bannerN.html,
 * /img/worker/*.png, /img/city/*.png and /img/bannerN.png (the placeholder files worker.png, city.png and
 * banner.png beside it) and /download/app.apk.
 * Seed user: phone 13800000000, password 123456 (see seed.json).
 */
package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * All state is static and shared by both listeners: start() loads seed.json into mutable lists,
 * every request goes through handle(), and service calls run inside call() while holding LOCK, so
 * endpoints read and change the lists one request at a time. Replies are built as ordered maps and
 * turned into JSON by GSON.
 */
@SuppressWarnings("unchecked")
public class StandInServer {

	private static final String SVC = "/wcfyonghu/appdatacustomer.svc/";
	private static final String FILES = "http://www.service.example";
	/**
	 * LONG_OR_DOUBLE makes whole JSON numbers parse as Long, so ids from seed.json and from
	 * requests compare as longs; disableHtmlEscaping keeps characters such as < and = literal in
	 * replies.
	 */
	private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.disableHtmlEscaping().create();
	private static final Random RANDOM = new Random();
	private static final Charset UTF8 = StandardCharsets.UTF_8;
	/** Guards the state below; handlers take it, start/stop do not. */
	private static final Object LOCK = new Object();

	private static HttpServer http;
	private static HttpsServer https;

	private static Map<String, Object> seed;
	/**
	 * Filled by load() straight from the parsed seed; endpoints add to users, reservations and
	 * orders in place, so the next start() rereads seed.json and drops those additions.
	 */
	private static List<Map<String, Object>> categories, workers, shops, users, reservations, contracts, orders;
	private static final List<Map<String, Object>> feedback = new ArrayList<>();
	private static final List<Map<String, Object>> locations = new ArrayList<>();
	private static final List<String[]> outbox = new ArrayList<>();
	/**
	 * Phone to its latest code; a second request for the same phone overwrites the first code,
	 * while the outbox keeps both.
	 */
	private static final Map<String, String> codes = new HashMap<>();
	/**
	 * Counters for new records, reset by load() from the seed list sizes.
	 */
	private static long nextUserId, nextReservationId, nextOrderNo;

	/** Loads the seed data afresh and listens on 127.0.0.1:80 and :443. */
	public static synchronized void start() {
		// Closing any earlier listeners first frees ports 80 and 443, so start() can be called
		// again to get fresh data.
		stop();
		try {
			load();
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			http.createContext("/", StandInServer::handle);
			http.start();
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls()));
			https.createContext("/", StandInServer::handle);
			https.start();
		} catch (Exception e) {
			// Closes whichever listener did bind, for example http when https then fails because
			// the key file is missing, before the failure is rethrown.
			stop();
			throw new IllegalStateException("stand-in server did not start", e);
		}
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
		if (https != null) {
			https.stop(0);
			https = null;
		}
	}

	/** SMS codes sent so far, {phone, code}, oldest first. */
	public static List<String[]> outbox() {
		synchronized (LOCK) {
			// A copy taken under LOCK, so callers can iterate while handlers keep appending; the
			// String arrays inside are the same objects.
			return new ArrayList<>(outbox);
		}
	}

	private static SSLContext tls() throws Exception {
		// The same password opens the PKCS12 file and the private key inside it.
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/test-tls.p12"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		// The trust store file is used as the server's key store; no trust managers are given, so
		// no client certificates are checked.
		context.init(kmf.getKeyManagers(), null, null);
		// Robolectric puts Conscrypt first among the providers once a test runs; the JDK's TLS then fails
		// to set up its curve tables, so an engine made now sets them up while the providers are the JDK's.
		context.createSSLEngine();
		return context;
	}

	private static void load() throws IOException {
		try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
			seed = GSON.fromJson(new InputStreamReader(in, UTF8), Map.class);
		}
		categories = list("category");
		workers = list("workers");
		shops = list("shops");
		users = list("users");
		reservations = list("reservations");
		contracts = list("contracts");
		orders = list("orders");
		feedback.clear();
		locations.clear();
		outbox.clear();
		codes.clear();
		// For example, a seed with 3 users gives 1004 as the first id handed to a new user;
		// reservations and order numbers start after the seed counts in the same way.
		nextUserId = 1000 + users.size() + 1;
		nextReservationId = reservations.size() + 1;
		nextOrderNo = orders.size() + 1;
	}

	private static List<Map<String, Object>> list(String key) {
		// The returned list is the one inside the parsed seed map, so adding to it also changes
		// seed.
		return (List<Map<String, Object>>) seed.get(key);
	}

	// ---------------------------------------------------------------- HTTP

	private static void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json; charset=UTF-8";
		byte[] body;
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith(SVC)) {
				Map<String, String> form = new HashMap<>();
				// The query is read before the body, so a field sent in both places takes the
				// body's value.
				decode(ex.getRequestURI().getRawQuery(), form);
				decode(new String(ex.getRequestBody().readAllBytes(), UTF8), form);
				// The caller's values arrive as JSON text in "data"; text that is not a JSON
				// object throws a runtime exception and ends as a 500 reply.
				Map<String, Object> data = form.get("data") == null ? null : GSON.fromJson(form.get("data"), Map.class);
				Map<String, Object> reply;
				synchronized (LOCK) {
					// The method is the path after the service prefix, for example "category" from
					// SVC + "category"; an absent data field becomes an empty map so endpoints
					// never see null.
					reply = call(path.substring(SVC.length()), data == null ? new HashMap<>() : data);
				}
				// call() gives null for an unknown method, which goes out as 404 with the JSON
				// body null.
				if (reply == null) {
					code = 404;
				}
				body = GSON.toJson(reply).getBytes(UTF8);
			} else if (path.matches("/page/banner\\d\\.html")) {
				// "/page/banner" is 12 characters, so index 12 is the single digit the pattern
				// allows: /page/banner3.html gives "3".
				String n = path.substring(12, 13);
				type = "text/html; charset=UTF-8";
				body = ("<html><head><meta charset=\"UTF-8\"><title>活动" + n + "</title></head><body><h1>活动" + n
						+ "</h1><p>家政服务优惠活动" + n + "：新用户预约阿姨面试，享首月服务费九折。</p></body></html>").getBytes(UTF8);
			} else if (path.matches("/img/(worker|city)/\\d+\\.png|/img/banner\\d\\.png")) {
				type = "image/png";
				try (InputStream in = StandInServer.class.getResourceAsStream(
						path.startsWith("/img/banner") ? "banner.png" : path.split("/")[2] + ".png")) {
					body = in.readAllBytes();
				}
			} else if (path.equals("/download/app.apk")) {
				type = "application/vnd.android.package-archive";
				body = "stand-in apk of version 1.1".getBytes(UTF8);
			} else {
				code = 404;
				type = "text/plain; charset=UTF-8";
				body = "not found".getBytes(UTF8);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			type = "text/plain; charset=UTF-8";
			body = String.valueOf(e).getBytes(UTF8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		// The length is fixed before writing, so the body must be fully built first.
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Splits on & and on the first = of each pair, so values keep later = signs; pairs with no =
	 * or an empty name are dropped, URLDecoder turns + into a space, and a repeated name keeps its
	 * last value.
	 */
	private static void decode(String s, Map<String, String> form) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				form.put(URLDecoder.decode(pair.substring(0, i), UTF8), URLDecoder.decode(pair.substring(i + 1), UTF8));
			}
		}
	}

	// ---------------------------------------------------------------- endpoints

	private static Map<String, Object> call(String method, Map<String, Object> d) {
		// Most endpoints answer status 1 for success and 0 for failure, but password login,
		// interview booking and submitlocation answer 0 for success and 1 for failure;
		// i_p_kaiguangtongzhi answers 0 on failure.
		switch (method) {
		case "category":
			return rows(categories, d);
		case "listhousemaid":
			return rows(findWorkers(d), d);
		case "i_g_ayixiangqing": {
			Map<String, Object> w = worker(d.get("id"));
			return rows(w == null ? new ArrayList<>() : Collections.singletonList(workerRow(w)), d);
		}
		case "i_g_ayishanghujilu":
			return rows(records(d, "work"), d);
		case "i_g_ayipeixunjilu":
			return rows(records(d, "training"), d);
		case "i_g_ayipingjiajilu":
			return rows(records(d, "comments"), d);
		case "i_g_fengongsiliebiao": {
			// A chengshi of 0, absent or unparsable lists every shop.
			long city = num(d.get("chengshi"));
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> s : shops) {
				if (city == 0 || num(s.get("CHENGSHIID")) == city) {
					found.add(s);
				}
			}
			return rows(found, d);
		}
		case "i_g_huoquzuijinfengongsi":
			return rows(nearestShop(d), d);
		case "i_g_huoquchengshi": {
			List<Map<String, Object>> found = new ArrayList<>();
			// One row per city in the order its first shop appears, named from the 城市 category
			// with that id.
			List<Long> seen = new ArrayList<>();
			for (Map<String, Object> s : shops) {
				long id = num(s.get("CHENGSHIID"));
				if (!seen.contains(id)) {
					seen.add(id);
					found.add(row("ID", id, "DISPLAY", category("城市", id).get("MINGCHENG"), "CHENGSHITUPIANURL",
							FILES + "/img/city/" + id + ".png"));
				}
			}
			return rows(found, d);
		}
		case "i_p_yzmjkmc":
			// The data is an absolute URL that names the i_g_huoquyanzhengma method under this
			// same service path.
			return reply(1, "操作成功", "https://api.housekeeping.example" + SVC + "i_g_huoquyanzhengma");
		case "i_g_huoquyanzhengma":
			return sendCode(str(d.get("shoujihao")));
		case "i_p_denglukuaisukehuduan":
			return codeLogin(str(d.get("shoujihao")), str(d.get("yanzhengma")));
		case "i_p_denglukehuduan": {
			Map<String, Object> u = find(users, "shoujihao", str(d.get("shoujihao")));
			// Passwords compare as plain text; a user without mima, such as one created by code
			// login, can never sign in this way.
			if (u == null || u.get("mima") == null || !u.get("mima").equals(str(d.get("mima")))) {
				return reply(1, "手机号或密码错误", null);
			}
			return reply(0, "登录成功", loginData(u));
		}
		case "i_p_zhucebuchong":
			return supplement(d);
		case "mycenter": {
			Map<String, Object> u = find(users, "id", str(d.get("id")));
			List<Map<String, Object>> found = new ArrayList<>();
			if (u != null) {
				found.add(row("XINGMING", u.get("xingming"), "SHOUJIHAO", u.get("shoujihao")));
			}
			return rows(found, d);
		}
		case "myreservation":
			return rows(ofUser(reservations, d.get("id"), null), d);
		case "mycontract":
			return rows(ofUser(contracts, d.get("id"), null), d);
		case "i_p_yuyue":
			return book(d);
		case "i_p_xiaoshigongyuyue":
			return order(d);
		case "i_g_wodedingdan":
			return rows(ofUser(orders, d.get("id"), str(d.get("zhuangtai"))), d);
		case "i_g_kaiguanzhuangtai": {
			Map<String, Object> u = find(users, "id", str(d.get("id")));
			List<Map<String, Object>> found = new ArrayList<>();
			if (u != null) {
				found.add(row("KAIGUAN1", u.get("KAIGUAN1"), "KAIGUAN2", u.get("KAIGUAN2"), "KAIGUAN3", u.get("KAIGUAN3")));
			}
			return rows(found, d);
		}
		case "i_p_kaiguangtongzhi": {
			Map<String, Object> u = find(users, "id", str(d.get("id")));
			String which = str(d.get("leixing"));
			// leixing must be exactly kaiguan1, kaiguan2 or kaiguan3.
			if (u == null || which == null || !which.matches("kaiguan[123]")) {
				return reply(0, "操作失败", null);
			}
			// Stored under the upper-case key: leixing "kaiguan2" with kaiguan 1 sets KAIGUAN2 to
			// 1, and any other kaiguan value sets 0.
			u.put(which.toUpperCase(), num(d.get("kaiguan")) == 1 ? 1L : 0L);
			return reply(1, "操作成功", null);
		}
		case "i_p_yonghufankui":
			if (isEmpty(str(d.get("neirong")))) {
				return reply(0, "请填写反馈内容", null);
			}
			feedback.add(d);
			return reply(1, "操作成功", null);
		case "sendbaseinfo": {
			// str() lets a numeric para find its text key, for example 2.0 looks up "2".
			Object text = ((Map<String, Object>) seed.get("baseinfo")).get(str(d.get("para")));
			return text == null ? reply(0, "没有该信息", null) : reply(1, "操作成功", text);
		}
		case "i_g_zidonggengxin":
			return rows(Collections.singletonList((Map<String, Object>) seed.get("version")), d);
		case "submitlocation":
			// This endpoint answers 1 for incomplete input and 0 once the whole data map is kept.
			if (isEmpty(str(d.get("jingdu"))) || isEmpty(str(d.get("weidu")))) {
				return reply(1, "位置信息不完整", null);
			}
			locations.add(d);
			return reply(0, "操作成功", null);
		default:
			return null;
		}
	}

	/** Workers matching every filter given (0 or absent = any; leixing 6 = any type), sorted by paixu. */
	private static List<Map<String, Object>> findWorkers(Map<String, Object> d) {
		// A worker's place is found by a chain: its di is a 地区 category whose FUID is a 区域 whose
		// FUID is the city. A missing link yields an empty map and 0, so such a worker fails any
		// non-zero chengshi, qu or di filter.
		List<Map<String, Object>> found = new ArrayList<>();
		long type = num(d.get("leixing"));
		long ability = num(d.get("nengli"));
		for (Map<String, Object> w : workers) {
			Map<String, Object> area = category("地区", num(w.get("di")));
			Map<String, Object> region = category("区域", num(area.get("FUID")));
			if (!matches(d, "chengshi", num(region.get("FUID"))) || !matches(d, "qu", num(region.get("ID")))
					|| !matches(d, "di", num(area.get("ID")))
					|| type != 0 && type != 6 && !named(w, "LEIXING", "服务员类型", type)
					|| !named(w, "JIGUAN", "籍贯", num(d.get("jiguan"))) || !named(w, "XUELI", "学历", num(d.get("xueli")))
					|| ability != 0 && !((List<Object>) w.get("nengli")).contains(category("能力", ability).get("MINGCHENG"))
					|| !inRange(w, "GONGZI", "工资", d.get("gongzi")) || !inRange(w, "GONGLING", "工作经验", d.get("jingyan"))
					|| !inRange(w, "NIANLING", "年龄", d.get("nianling"))) {
				continue;
			}
			found.add(workerRow(w));
		}
		// paixu 1 sorts by GONGZI ascending, 2 by GONGZI descending, 3 by GONGLING descending, 4
		// by HAOPINGSHU descending; any other value keeps seed order, and the stable sort keeps
		// seed order among equal values.
		long sort = num(d.get("paixu"));
		String key = sort == 1 || sort == 2 ? "GONGZI" : sort == 3 ? "GONGLING" : sort == 4 ? "HAOPINGSHU" : null;
		if (key != null) {
			Comparator<Map<String, Object>> byKey = Comparator.comparingDouble(r -> dbl(r.get(key)));
			found.sort(sort == 1 ? byKey : byKey.reversed());
		}
		return found;
	}

	private static boolean matches(Map<String, Object> d, String key, long value) {
		long wanted = num(d.get(key));
		// A wanted value of 0, absent or unparsable, accepts every worker.
		return wanted == 0 || wanted == value;
	}

	private static boolean named(Map<String, Object> w, String key, String leibie, long id) {
		// The worker's field text must equal the category's name; an id with no category compares
		// against null and matches no worker.
		return id == 0 || String.valueOf(w.get(key)).equals(category(leibie, id).get("MINGCHENG"));
	}

	/** Range categories are named like "3000以下", "3000-5000", "50岁以上": lower bound included, upper excluded. */
	private static boolean inRange(Map<String, Object> w, String key, String leibie, Object id) {
		// Traced: "3000-5000" gives bounds 3000 and 5000, so 3000 <= v < 5000; "3000以下" gives v <
		// 3000; "50岁以上" gives v >= 50. A single number with neither word is a lower bound only,
		// and a name with no digits, including an unknown id's "null", accepts everyone.
		if (num(id) == 0) {
			return true;
		}
		String name = String.valueOf(category(leibie, num(id)).get("MINGCHENG"));
		List<Long> bounds = new ArrayList<>();
		Matcher m = Pattern.compile("\\d+").matcher(name);
		while (m.find()) {
			bounds.add(Long.parseLong(m.group()));
		}
		double v = dbl(w.get(key));
		if (bounds.isEmpty()) {
			return true;
		} else if (name.contains("以下")) {
			return v < bounds.get(0);
		} else if (name.contains("以上")) {
			return v >= bounds.get(0);
		}
		return v >= bounds.get(0) && (bounds.size() < 2 || v < bounds.get(1));
	}

	private static Map<String, Object> workerRow(Map<String, Object> w) {
		// Copying keeps the TOUXIANG URL out of the seed worker itself; lower-case keys such as
		// nengli and work stay in the copy.
		Map<String, Object> row = new LinkedHashMap<>(w); // rows() keeps only the upper-case keys
		row.put("TOUXIANG", FILES + "/img/worker/" + num(w.get("ID")) + ".png");
		return row;
	}

	private static Map<String, Object> worker(Object id) {
		for (Map<String, Object> w : workers) {
			// Both sides go through num(), so an id sent as text or number finds the same worker.
			if (num(w.get("ID")) == num(id)) {
				return w;
			}
		}
		return null;
	}

	private static List<Map<String, Object>> records(Map<String, Object> d, String kind) {
		Map<String, Object> w = worker(d.get("id"));
		// Returns the worker's own list for that key, so the rows come straight from seed.
		return w == null ? new ArrayList<>() : (List<Map<String, Object>>) w.get(kind);
	}

	private static List<Map<String, Object>> nearestShop(Map<String, Object> d) {
		List<Map<String, Object>> found = new ArrayList<>();
		// jingdu is read as longitude and weidu as latitude; either missing gives an empty result.
		if (isEmpty(str(d.get("jingdu"))) || isEmpty(str(d.get("weidu")))) {
			return found;
		}
		double lng = dbl(d.get("jingdu")), lat = dbl(d.get("weidu"));
		Map<String, Object> best = null;
		double bestKm = Double.MAX_VALUE;
		for (Map<String, Object> s : shops) {
			double km = distanceKm(lat, lng, dbl(s.get("WEIDU")), dbl(s.get("JINGDU")));
			// Strict less-than keeps the earlier shop when two are equally near.
			if (km < bestKm) {
				bestKm = km;
				best = s;
			}
		}
		if (best != null) {
			found.add(best);
		}
		return found;
	}

	private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		// The haversine formula with 12742 km, twice the Earth's mean radius: points one degree of
		// latitude apart come out at about 111.2 km.
		return 12742 * Math.asin(Math.sqrt(a));
	}

	private static Map<String, Object> sendCode(String phone) {
		// Eleven digits starting with 1; anything else, or no phone, is refused before a code is
		// made.
		if (phone == null || !phone.matches("1\\d{10}")) {
			return reply(0, "手机号码格式不正确", null);
		}
		// Zero-padded to six digits, so 4217 becomes "004217".
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes.put(phone, code);
		outbox.add(new String[] { phone, code });
		System.out.println("[stand-in SMS gateway] to " + phone + ": 您的验证码是" + code);
		return reply(1, "操作成功", null);
	}

	/** A right code signs in, creating the user on first use; the code is used up. */
	private static Map<String, Object> codeLogin(String phone, String code) {
		if (isEmpty(code) || phone == null || !code.equals(codes.get(phone))) {
			return reply(0, "验证码错误", null);
		}
		// Removing the code makes it single-use: a second login with it fails.
		codes.remove(phone);
		Map<String, Object> u = find(users, "shoujihao", phone);
		if (u == null) {
			// A new user gets the next id as text, all three switches on and no xingming, so
			// loginData reports shifouzhuce "1".
			u = row("id", String.valueOf(nextUserId++), "shoujihao", phone, "KAIGUAN1", 1L, "KAIGUAN2", 1L, "KAIGUAN3", 1L);
			users.add(u);
		}
		return reply(1, "操作成功", loginData(u));
	}

	/** shifouzhuce "1" while the user has never supplied a profile. */
	private static Map<String, Object> loginData(Map<String, Object> u) {
		return row("id", u.get("id"), "shoujihao", u.get("shoujihao"), "shifouzhuce", u.get("xingming") == null ? "1" : "0");
	}

	private static Map<String, Object> supplement(Map<String, Object> d) {
		Map<String, Object> u = find(users, "id", str(d.get("id")));
		if (u == null) {
			return reply(0, "用户不存在", null);
		}
		if (isEmpty(str(d.get("xingming")))) {
			return reply(0, "请填写姓名", null);
		}
		// Only these four fields are copied, and only when present, so absent ones keep their
		// earlier values.
		for (String key : new String[] { "xingming", "chenghu", "jiatingzhuzhi", "fengongsi" }) {
			if (d.containsKey(key)) {
				u.put(key, d.get(key));
			}
		}
		return reply(1, "操作成功", null);
	}

	/** An interview booking; this endpoint answers 0 for success. */
	private static Map<String, Object> book(Map<String, Object> d) {
		String time = str(d.get("kaishishijian"));
		// Checks run in order user, worker, time, method, and the first failure's message is the
		// reply.
		Map<String, Object> w = worker(d.get("baomu_id"));
		if (find(users, "id", str(d.get("yonghu_id"))) == null) {
			return reply(1, "请先登录", null);
		} else if (w == null) {
			return reply(1, "该阿姨不存在", null);
		} else if (time == null || !time.matches("\\d{4}-\\d{1,2}-\\d{1,2} .+")) {
			return reply(1, "请选择面试时间", null);
		} else if (isEmpty(str(d.get("mianshifangshi")))) {
			return reply(1, "请选择面试方式", null);
		}
		// Only the upper-case keys are returned by myreservation; yonghu_id, fengongsi and beizhu
		// stay lower-case so rows() hides them.
		Map<String, Object> r = row("yonghu_id", str(d.get("yonghu_id")), "ID", nextReservationId++, "YONGHUZHUANGTAI", "未确认",
				"XINGMING", w.get("XINGMING"), "FANGSHI", str(d.get("mianshifangshi")), "YUYUESHIJIAN", time);
		r.put("fengongsi", d.get("fengongsi"));
		r.put("beizhu", d.get("beizhu"));
		reservations.add(r);
		return reply(0, "预约成功", null);
	}

	/** An hour-worker order; data = its order number. Price = hours x unit price (+ window cleaning). */
	private static Map<String, Object> order(Map<String, Object> d) {
		if (isEmpty(str(d.get("fuwushijian")))) {
			return reply(0, "请选择服务时间", null);
		} else if (isEmpty(str(d.get("xiaoqudizhi")))) {
			return reply(0, "请填写小区地址", null);
		}
		long hours = num(d.get("yujifuwushichang"));
		// Example: 3 hours at a unit price of 40 with a window fee of 20 when xuyaocaboli is "是"
		// gives 140; num() truncates 2.5 hours to 2.
		long price = hours * num(seed.get("xiaoshigongdanjia")) + ("是".equals(d.get("xuyaocaboli")) ? num(seed.get("cabolifei")) : 0);
		Date now = new Date();
		// "XS", today's date, then the counter padded to six digits, so the fifth order ends in
		// 000005.
		String number = "XS" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%06d", nextOrderNo++);
		Map<String, Object> o = row("yonghu_id", str(d.get("yonghu_id")), "DINGDANHAO", number, "LEIXING", "小时工", "ZHUANGTAI", "待服务",
				"JINE", price, "FUWUSHIJIAN", str(d.get("fuwushijian")), "YUJIFUWUSHICHANG", hours,
				"CREATED_ON", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now),
				"DIZHI", str(d.get("chengshi")) + str(d.get("diqu")) + str(d.get("xiaoqudizhi")));
		// Kept under a lower-case key, so the raw request is stored but never returned by rows().
		o.put("request", d);
		orders.add(o);
		return reply(1, "操作成功", number);
	}

	/** The user's records, newest first, optionally with one ZHUANGTAI. */
	private static List<Map<String, Object>> ofUser(List<Map<String, Object>> all, Object userId, String state) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> r : all) {
			// User ids compare as text, so a numeric id 1001 matches "1001"; inserting at 0
			// reverses the list, putting the latest added record first.
			if (String.valueOf(r.get("yonghu_id")).equals(str(userId)) && (isEmpty(state) || state.equals(r.get("ZHUANGTAI")))) {
				found.add(0, r);
			}
		}
		return found;
	}

	// ---------------------------------------------------------------- replies and values

	private static Map<String, Object> reply(int status, String message, Object data) {
		return row("status", status, "message", message, "data", data);
	}

	/** Query reply: the upper-case keys of each row, one page of it when currentPage/pageSize are given. */
	private static Map<String, Object> rows(List<Map<String, Object>> all, Map<String, Object> d) {
		// Without pageSize one page holds everything; the minimum of 1 keeps the division below
		// from being by zero on an empty list.
		int size = d.containsKey("pageSize") ? (int) Math.max(1, num(d.get("pageSize"))) : Math.max(1, all.size());
		int page = (int) num(d.get("currentPage"));
		List<Map<String, Object>> out = new ArrayList<>();
		// currentPage is zero-based: 23 rows with pageSize 10 and currentPage 2 returns rows 20 to
		// 22, with pageCount 3.
		for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
			Map<String, Object> r = new LinkedHashMap<>();
			for (Map.Entry<String, Object> e : all.get(i).entrySet()) {
				// A key passes when upper-casing leaves it unchanged, which also lets through keys
				// with no letters.
				if (e.getKey().equals(e.getKey().toUpperCase())) {
					r.put(e.getKey(), e.getValue());
				}
			}
			out.add(r);
		}
		Map<String, Object> pageInfo = row("pageIndex", page, "pageSize", size, "pageCount", (all.size() + size - 1) / size,
				"rowCount", all.size());
		return reply(1, "操作成功", row("dataInfo", out, "pageInfo", pageInfo));
	}

	private static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		// Arguments alternate key, value; the LinkedHashMap keeps that order in the JSON output.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> category(String leibie, long id) {
		for (Map<String, Object> c : categories) {
			if (leibie.equals(c.get("LEIBIE")) && num(c.get("ID")) == id) {
				return c;
			}
		}
		// An unknown category gives an empty map, so callers' get() returns null rather than
		// throwing.
		return new HashMap<>();
	}

	private static Map<String, Object> find(List<Map<String, Object>> all, String key, String value) {
		for (Map<String, Object> r : all) {
			// The record's field goes through str(), so a numeric id in seed matches the same id
			// sent as text; a null value matches nothing.
			if (value != null && value.equals(str(r.get(key)))) {
				return r;
			}
		}
		return null;
	}

	private static String str(Object o) {
		// A whole Double prints without its fraction, 1001.0 as "1001", while 2.5 stays "2.5".
		if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
			return String.valueOf(((Double) o).longValue());
		}
		return o == null ? null : o.toString();
	}

	private static double dbl(Object o) {
		try {
			// null, blank or unparsable input reads as 0, which every filter treats as no filter.
			return o == null ? 0 : Double.parseDouble(o.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long num(Object o) {
		// Truncates toward zero: 2.9 gives 2 and -1.5 gives -1.
		return (long) dbl(o);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
