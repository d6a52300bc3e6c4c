/*
 * Stand-in for the shop's server (Constans.REQUEST_HEAD), which can't be had here. One program on
 * loopback, JDK and org.json only, answering every path the app calls from shop.json beside it and
 * from what earlier requests changed. The app reaches it through the standard proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=its port): requests to http://api.vendor.example/...
 * arrive here with their absolute URI.
 */
package shopstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer implements HttpHandler {

	private static final String COOKIE = "SHOPSESSID";
	private final File dataFile;
	private final HttpServer server;
	private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	private JSONObject data;

	public ShopServer(int port, File dataFile) throws IOException {
		this.dataFile = dataFile;
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Reads shop.json again and ends every session. */
	public synchronized void reset() throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		sessions.clear();
	}

	/** The data as the requests so far have left it. */
	public synchronized JSONObject data() {
		return data;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			URI uri = exchange.getRequestURI();
			if (uri.getPath().startsWith("/img/")) {
				body = png(uri.getPath());
				type = "image/png";
			} else {
				Map<String, String> params = form(new String(readAll(exchange), StandardCharsets.UTF_8));
				JSONObject answer;
				synchronized (this) {
					answer = answer(exchange, uri, params);
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			body = ("{\"code\":\"toast\",\"msg\":\"服务器错误：" + e + "\"}").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = exchange.getRequestBody().read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The form fields in the order they were sent. */
	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private JSONObject answer(HttpExchange exchange, URI uri, Map<String, String> p) throws Exception {
		String query = uri.getQuery() == null ? "" : uri.getQuery();
		String route = uri.getPath().substring(1) + (query.startsWith("do=") ? "?" + query : "");
		if (!passkey(p).equals(p.get("passkey"))) {
			return result("toast", "请求校验失败");
		}
		if (route.equals("appmall/login.html?do=postSubmit")) {
			return login(exchange, decrypt(p.get("username")), decrypt(p.get("password")));
		}
		if (route.equals("appmall/getversion.html")) {
			JSONObject s = data.getJSONObject("settings");
			return result("succeed", "").put("version", s.getString("version"))
					.put("enforce_update", s.getInt("enforce_update")).put("version_msg", s.getString("version_msg"));
		}
		if (route.equals("tuiguang/errorlog.html")) {
			System.out.println("shop: error report from " + p.get("device_name") + "\n" + p.get("error_content"));
			data.getJSONArray("errorlog").put(new JSONObject().put("device_name", p.get("device_name"))
					.put("error_content", p.get("error_content")).put("time", now("yyyy-MM-dd HH:mm:ss")));
			return result("succeed", "已记录");
		}
		String sid = session(exchange);
		JSONObject user = sessions.get(sid);
		if (user == null) {
			return result("notlogin", "登录已失效，请重新登录");
		}
		int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
		JSONObject draw = data.getJSONObject("draw");
		switch (route) {
		case "appmall/login.html?do=logout":
			sessions.remove(sid);
			return result("succeed", "已退出");
		case "tuiguang/menu.html?do=menu": {
			int unread = 0;
			for (JSONObject m : rows("messages")) {
				unread += "0".equals(m.getString("isnew")) ? 1 : 0;
			}
			return result("succeed", "").put("msgnum", unread).put("newmsg", "您有" + unread + "条未读消息")
					.put("menu", data.getJSONArray("menu")).put("username", user.getString("username"));
		}
		case "tuiguang/menu.html": {
			JSONObject m = data.getJSONObject("manager");
			return result("succeed", "").put("realname", m.getString("realname")).put("mobilphone", m.getString("mobilphone"))
					.put("avnumTotal", data.getInt("avnumTotal")).put("userStar", data.getBoolean("userStar"))
					.put("yesmyself", data.getJSONArray("giftTypes"));
		}
		case "tuiguang/partner.html?do=updateAvnum":
			data.put("avnumTotal", Integer.parseInt(p.get("avnum")));
			return result("succeed", "活体数量已修改");
		case "tuiguang/partner.html?do=getRecommendType": {
			JSONArray list = data.getJSONObject("recommend").optJSONArray(p.get("gifttype"));
			return result("succeed", "").put("list", list == null ? new JSONArray() : list);
		}
		case "tuiguang/partner.html?do=add":
			if (p.get("realname").isEmpty() || p.get("mobilphone").isEmpty()) {
				return result("toast", "请填写姓名和手机号");
			}
			data.getJSONArray("customers").put(new JSONObject().put("realname", p.get("realname"))
					.put("mobilphone", p.get("mobilphone")).put("jointime", now("yyyy-MM-dd HH:mm"))
					.put("purchase", "0").put("xf", "2").put("yesmyself", p.get("yesmyself")).put("recom_type", p.get("recom_type")));
			return result("succeed", "客户信息已保存");
		case "tuiguang/partner.html?do=custom": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject c : rows("customers")) {
				if (inDates(c.getString("jointime"), p.get("stime"), p.get("etime"))
						&& c.getString("mobilphone").contains(p.get("mobilphone"))
						&& (p.get("xf").isEmpty() || p.get("xf").equals(c.getString("xf")))) {
					found.add(new JSONObject(c.toString()).put("xf", "1".equals(c.getString("xf")) ? "已消费" : "未消费"));
				}
			}
			return result("succeed", "").put("list", page(found, page));
		}
		case "tuiguang/partner.html?do=sale": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			double sum = 0;
			for (JSONObject s : rows("sales")) {
				if (inDates(s.getString("gettime"), p.get("stime"), p.get("etime"))
						&& s.getString("mobilphone").contains(p.get("mobilphone"))) {
					found.add(s);
					sum += s.getDouble("tcmoney");
				}
			}
			return result("succeed", "").put("sum_tcmoney", String.format("%.2f", sum)).put("list", page(found, page));
		}
		case "tuiguang/drawmoney.html?do=getBaseData":
			return result("succeed", "").put("balance", draw.getDouble("balance")).put("type", draw.getInt("type"))
					.put("bankCode", draw.getString("bankCode")).put("realname", draw.getString("realname"))
					.put("bankName", draw.getString("bankName")).put("bankCity", draw.getString("bankCity"))
					.put("userPhone", draw.getString("userPhone")).put("state", draw.getInt("state"))
					.put("typeList", draw.getJSONArray("typeList"));
		case "tuiguang/drawmoney.html?do=submit":
			return submitDraw(user, draw, p);
		case "tuiguang/drawmoney.html?do=getList": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject r : rows("cashRecords")) {
				if (inDates(r.getString("addtime"), p.get("stime"), p.get("etime"))) {
					found.add(0, r);
				}
			}
			return result("succeed", "").put("list", page(found, page));
		}
		case "tuiguang/drawmoney.html?do=delete": {
			JSONArray records = data.getJSONArray("cashRecords");
			for (int i = 0; i < records.length(); i++) {
				JSONObject r = records.getJSONObject(i);
				if (String.valueOf(r.getInt("id")).equals(p.get("id"))) {
					if (r.getInt("can_del") != 1) {
						return result("toast", "该记录不能删除");
					}
					records.remove(i);
					return result("succeed", "删除成功");
				}
			}
			return result("toast", "记录不存在");
		}
		case "tuiguang/invite.html?do=qrcode": {
			JSONObject q = data.getJSONObject("qrcode");
			return result("succeed", "").put("img", q.getString("img")).put("url", q.getString("url"))
					.put("title", q.getString("title")).put("description", q.getString("description")).put("logo", q.getString("logo"));
		}
		case "tuiguang/invite.html?do=hzcustom": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			double lost = 0, over = 0;
			for (JSONObject r : rows("partnerPromos")) {
				if (inDates(r.getString("addtime"), p.get("startTime"), p.get("endTime"))) {
					lost += r.getInt("stats") == 0 ? r.getDouble("tcmoney") : 0;
					over += r.getInt("stats") == 1 ? r.getDouble("tcmoney") : 0;
					if (String.valueOf(r.getInt("stats")).equals(p.get("stats"))) {
						found.add(r);
					}
				}
			}
			return result("succeed", "").put("lostmoney", lost).put("overMoney", over).put("list", page(found, page));
		}
		case "tuiguang/invite.html": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject r : rows("employeePromos")) {
				if (inDates(r.getString("addtime"), p.get("startTime"), p.get("endTime"))) {
					found.add(r);
				}
			}
			return result("succeed", "").put("list", page(found, page));
		}
		case "tuiguang/partner.html?do=pmsList": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject m : rows("messages")) {
				found.add(0, new JSONObject().put("apid", m.getString("apid")).put("title", m.getString("title"))
						.put("content", m.getString("content")).put("isnew", m.getString("isnew")).put("addtime", m.getString("addtime")));
			}
			return result("succeed", "").put("list", page(found, page));
		}
		case "tuiguang/partner.html?do=pmsView":
			for (JSONObject m : rows("messages")) {
				if (m.getString("apid").equals(p.get("apid"))) {
					JSONObject info = new JSONObject(m.toString());
					m.put("isnew", "1");
					return result("succeed", "").put("info", info);
				}
			}
			return result("toast", "消息不存在");
		default:
			return result("toast", "未知的请求：" + route);
		}
	}

	private JSONObject login(HttpExchange exchange, String username, String password) throws JSONException {
		for (JSONObject account : rows("accounts")) {
			if (account.getString("username").equals(username) && account.getString("password").equals(password)) {
				String sid = UUID.randomUUID().toString();
				sessions.put(sid, account);
				exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
				return result("succeed", "登录成功").put("mall_uid", "epet_" + account.getInt("id"));
			}
		}
		return result("toast", "用户名或密码错误");
	}

	private JSONObject submitDraw(JSONObject user, JSONObject draw, Map<String, String> p) throws JSONException {
		if (!user.getString("password").equals(p.get("pass"))) {
			return result("toast", "密码错误");
		}
		double money;
		try {
			money = Double.parseDouble(p.get("data[money]"));
		} catch (NumberFormatException e) {
			return result("toast", "请输入正确的金额");
		}
		if (money <= 0 || money > draw.getDouble("balance")) {
			return result("toast", "提现金额不能超过可提现余额");
		}
		int drawType = Integer.parseInt(p.get("data[drawtype]"));
		String typeName = "";
		for (JSONObject t : rows(draw.getJSONArray("typeList"))) {
			typeName = t.getInt("drawType") == drawType ? t.getString("typeNmae") : typeName;
		}
		JSONArray records = data.getJSONArray("cashRecords");
		int id = 0;
		for (JSONObject r : rows(records)) {
			id = Math.max(id, r.getInt("id"));
		}
		records.put(new JSONObject().put("id", id + 1).put("realname", p.get("data[realname]")).put("drawtype", typeName)
				.put("bank_code", p.get("data[bank_code]")).put("money", money).put("addtime", now("yyyy-MM-dd HH:mm:ss"))
				.put("state", "审核中").put("can_del", 1).put("remark", ""));
		draw.put("balance", draw.getDouble("balance") - money).put("type", drawType).put("bankCode", p.get("data[bank_code]"))
				.put("realname", p.get("data[realname]")).put("userPhone", p.get("data[user_phone]"))
				.put("bankName", p.get("bank_name")).put("bankCity", p.get("data[bank]"));
		return result("succeed", "提现申请已提交");
	}

	private static JSONObject result(String code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private List<JSONObject> rows(String table) throws JSONException {
		return rows(data.getJSONArray(table));
	}

	private static List<JSONObject> rows(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	/** Page n (from 1) of the rows. */
	private JSONArray page(List<JSONObject> rows, int n) throws JSONException {
		int size = data.getJSONObject("settings").getInt("pageSize");
		JSONArray page = new JSONArray();
		for (int i = (n - 1) * size; i >= 0 && i < rows.size() && i < n * size; i++) {
			page.put(rows.get(i));
		}
		return page;
	}

	/** Whether the date part (yyyy-MM-dd) of time lies within the given days; an empty end is open. */
	private static boolean inDates(String time, String start, String end) {
		String day = time.substring(0, 10);
		return (start == null || start.isEmpty() || day.compareTo(start) >= 0) && (end == null || end.isEmpty() || day.compareTo(end) <= 0);
	}

	private static String now(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	private static String session(HttpExchange exchange) {
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
			for (String cookie : header.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals(COOKIE)) {
					return pair[1];
				}
			}
		}
		return "";
	}

	/** The passkey the app computes: MD5 of "k=v&" for each field but passkey, in order, then the access value. */
	private String passkey(Map<String, String> params) throws Exception {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (!param.getKey().equals("passkey")) {
				text.append(param.getKey()).append('=').append(param.getValue()).append('&');
			}
		}
		text.append(data.getJSONObject("settings").getString("accessValue"));
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/** Account fields arrive AES-encrypted (ECB, PKCS5) with the shared key, as Base64. */
	private String decrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			byte[] key = data.getJSONObject("settings").getString("aesKey").getBytes(StandardCharsets.UTF_8);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	/** A plain square placeholder whose colour follows the image's name. */
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
