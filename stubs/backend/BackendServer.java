/*
 * 替身：应用的后台服务器（Configurations.SERVER_URL 及 login_re 返回的 lr 所指的 /ECA 服务）。
 * Stand-in for the app's backend server, which can't be had: a small plain-Java HTTP server
 * (JDK com.sun.net.httpserver) on 127.0.0.1. It answers POST /ECA/yc/<name>.do with the app's
 * JSON envelope ({"r":0,...} / {"r":1,"m":"..."}; "m":"-1" for an unknown token), computing every
 * reply from the state loaded from seed.json (beside this file) and changed by the requests.
 * It also serves GET /ECA/img/<name>.png (a solid PNG, one colour per name) and the update APK.
 * A seed string "img:<name>" is sent out as the URL of that image on this server.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendServer {

	/** 一个接口：请求 JSON 和当前用户（不需令牌的接口为 null）到回复 JSON。 */
	interface Api {
		JSONObject call(JSONObject req, JSONObject user) throws Exception;
	}

	/** Whole state (seed.json): tests may read and change it directly. */
	public final JSONObject state;
	private final int mPort;
	private final Map<String, Api> mApis = new HashMap<String, Api>();
	private final Map<String, Boolean> mNeedToken = new HashMap<String, Boolean>();
	private HttpServer mServer;
	private String mBase;

	public BackendServer(int port) {
		mPort = port;
		try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
			state = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("seed.json", e);
		}
		on("upgrade", false, this::upgrade);
		on("login_re", false, this::loginRedirect);
		on("login", false, this::login);
		on("exit", true, this::exit);
		on("ad", true, this::ad);
		on("services", true, this::services);
		on("state", true, this::scratchState);
		on("loading", true, this::loading);
		on("welcome", true, this::welcome);
		on("area_info", true, this::areaInfo);
		new ServiceApis(this);
		new ShopApis(this);
		new OrderApis(this);
		new LocalApis(this);
		new UserApis(this);
	}

	void on(String name, boolean needToken, Api api) {
		mApis.put("/ECA/yc/" + name + ".do", api);
		mNeedToken.put("/ECA/yc/" + name + ".do", needToken);
	}

	/** Starts listening; returns the base URL http://127.0.0.1:port/ECA. */
	public String start() {
		try {
			mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", mPort), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		mServer.createContext("/", this::handle);
		mServer.start();
		mBase = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/ECA";
		return mBase;
	}

	public void stop() {
		if (mServer != null) {
			mServer.stop(0);
			mServer = null;
		}
	}

	public String getBaseUrl() {
		return mBase;
	}

	// ---------------------------------------------------------------- 接口

	/** v = "versionName.versionCode"; 最新版本号更大时 f=0 可选 / 1 强制，否则 f=2。 */
	private JSONObject upgrade(JSONObject req, JSONObject user) throws JSONException {
		JSONObject v = state.getJSONObject("version");
		String cv = req.optString("v");
		int code;
		try {
			code = Integer.parseInt(cv.substring(cv.lastIndexOf('.') + 1));
		} catch (NumberFormatException e) {
			code = 0;
		}
		int f = v.getInt("code") > code ? (v.optBoolean("forced") ? 1 : 0) : 2;
		return ok().put("f", f).put("n", v.getString("n")).put("l", v.optString("l"))
				.put("u", mBase + "/apk/YcMain.apk").put("t", v.optString("t"));
	}

	private JSONObject loginRedirect(JSONObject req, JSONObject user) throws JSONException {
		JSONObject c = state.getJSONObject("communities").optJSONObject(req.optString("cn"));
		if (c == null) {
			return fail("社区不存在");
		}
		return ok().put("lr", mBase).put("cid", c.getString("cid"));
	}

	private JSONObject login(JSONObject req, JSONObject user) throws Exception {
		String cn = req.optString("cn");
		if (!state.getJSONObject("communities").has(cn)) {
			return fail("社区不存在");
		}
		JSONObject u = state.getJSONObject("users").optJSONObject(req.optString("n"));
		if (u == null || !cn.equals(u.optString("cn"))
				|| !passwordMd5(u).equalsIgnoreCase(req.optString("p"))) {
			return fail("用户名或密码错误");
		}
		String t = UUID.randomUUID().toString().replace("-", "");
		state.getJSONObject("tokens").put(t, req.optString("n"));
		return ok().put("t", t);
	}

	private JSONObject exit(JSONObject req, JSONObject user) throws JSONException {
		state.getJSONObject("tokens").remove(req.optString("t"));
		return ok();
	}

	/** 请求 type 对应广告的 kind（1 广告）；start/count 分页。 */
	private JSONObject ad(JSONObject req, JSONObject user) throws JSONException {
		JSONArray all = state.getJSONArray("ads"), list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optInt("kind", 1) == req.optInt("type", 1)) {
				list.put(all.get(i));
			}
		}
		return ok().put("c", page(list, req));
	}

	/** s 为名称搜索词；start/count 分页（count 0 或 -1 为全部）。 */
	private JSONObject services(JSONObject req, JSONObject user) throws JSONException {
		JSONArray all = state.getJSONArray("services"), list = new JSONArray();
		String s = req.optString("s").trim();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optString("n").contains(s)) {
				list.put(all.get(i));
			}
		}
		return ok().put("s_infos", page(list, req));
	}

	/** 没有次数、也没有待领奖的卡时拒绝进入（首页弹“刮奖提示”）。 */
	private JSONObject scratchState(JSONObject req, JSONObject user) throws JSONException {
		if (user.optInt("scratch") <= 0 && !state.getJSONObject("scratchCard").getJSONObject("pending").has(user.optString("a"))) {
			return fail("您的刮奖次数已用完，下次再来吧");
		}
		return ok().put("c", user.optInt("scratch"));
	}

	private JSONObject loading(JSONObject req, JSONObject user) throws JSONException {
		return ok().put("i", community(user).optString("splash"));
	}

	private JSONObject welcome(JSONObject req, JSONObject user) throws JSONException {
		JSONObject cs = state.getJSONObject("communities");
		for (Iterator<String> it = cs.keys(); it.hasNext();) {
			String k = it.next();
			if (cs.getJSONObject(k).optString("cid").equals(req.optString("cid"))) {
				return ok().put("c", cs.getJSONObject(k).optString("welcome"));
			}
		}
		return fail("社区不存在");
	}

	private JSONObject areaInfo(JSONObject req, JSONObject user) throws JSONException {
		JSONObject c = community(user);
		return ok().put("l", c.optString("city")).put("desc", c.optString("weather"))
				.put("i", c.optString("weatherIcon"));
	}

	// ---------------------------------------------------------------- 工具

	static JSONObject ok() throws JSONException {
		return new JSONObject().put("r", 0);
	}

	static JSONObject fail(String m) {
		try {
			return new JSONObject().put("r", 1).put("m", m);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The user's community, or an empty object if it was removed. */
	JSONObject community(JSONObject user) throws JSONException {
		JSONObject c = state.getJSONObject("communities").optJSONObject(user.optString("cn"));
		return c == null ? new JSONObject() : c;
	}

	/** The user's default address (df 1), else the first one, or null when there is none. */
	JSONObject defaultAddress(JSONObject user) throws JSONException {
		JSONArray as = state.getJSONObject("addresses").optJSONArray(user.getString("a"));
		if (as == null || as.length() == 0) {
			return null;
		}
		JSONObject df = find(as, "df", "1");
		return df != null ? df : as.getJSONObject(0);
	}

	/** start/count 分页：start<0 为 0，count<=0 为全部。 */
	static JSONArray page(JSONArray list, JSONObject req) {
		int start = Math.max(0, req.optInt("start")), count = req.optInt("count");
		int end = count <= 0 ? list.length() : Math.min(list.length(), start + count);
		JSONArray out = new JSONArray();
		for (int i = start; i < end; i++) {
			out.put(list.opt(i));
		}
		return out;
	}

	/** The first object of the list whose key has this value, or null. */
	static JSONObject find(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.getJSONObject(i).optString(key).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** The goods' SKU ("dicare") with this id, or null. */
	static JSONObject dicare(JSONObject goods, String did) throws JSONException {
		return find(goods.optJSONArray("dicare"), "id", did);
	}

	/** Order and status times. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/** The MD5 the user logs in with: "md5" once the password was changed (people_edit), else that of "password". */
	static String passwordMd5(JSONObject user) throws Exception {
		return user.has("md5") ? user.getString("md5") : md5(user.getString("password"));
	}

	static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/** Deep copy for the reply, "img:<name>" turned into this server's image URL. */
	private Object out(Object v) throws JSONException {
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v, r = new JSONObject();
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				r.put(k, out(o.opt(k)));
			}
			return r;
		}
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v, r = new JSONArray();
			for (int i = 0; i < a.length(); i++) {
				r.put(out(a.opt(i)));
			}
			return r;
		}
		if (v instanceof String && ((String) v).startsWith("img:")) {
			return mBase + "/img/" + ((String) v).substring(4) + ".png";
		}
		return v;
	}

	// ---------------------------------------------------------------- HTTP

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Api api = mApis.get(path);
			if (api != null) {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
				if (!body.startsWith("{") && body.contains("=")) {
					// 表单形式：唯一的值就是 JSON
					body = URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8").trim();
				}
				JSONObject reply;
				try {
					JSONObject req = body.isEmpty() ? new JSONObject() : new JSONObject(body);
					String account = state.getJSONObject("tokens").optString(req.optString("t"), null);
					JSONObject user = account == null ? null : state.getJSONObject("users").optJSONObject(account);
					reply = mNeedToken.get(path) && user == null ? fail("-1") : api.call(req, user);
				} catch (JSONException e) {
					reply = fail("请求格式错误");
				}
				send(ex, 200, "application/json;charset=UTF-8",
						out(reply).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/ECA/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", png(path.substring(9, path.length() - 4)));
			} else if (path.startsWith("/ECA/apk/") && path.endsWith(".apk")) {
				send(ex, 200, "application/vnd.android.package-archive", apk());
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	/** 16x16 solid PNG; the colour comes from the name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() * 0x9E3779B1 & 0xFFFFFF;
		for (int y = 0; y < 16; y++) {
			for (int x = 0; x < 16; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}

	/** A 32 KB stand-in APK (zip magic, then filler), enough to show download progress. */
	private static byte[] apk() {
		byte[] b = new byte[32 * 1024];
		b[0] = 'P';
		b[1] = 'K';
		b[2] = 3;
		b[3] = 4;
		return b;
	}
}
