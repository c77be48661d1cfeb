/*
 * 替身后台：周边与资讯的接口。Part of the backend stand-in (see BackendServer): the paths of local life and information: nearby shops, discounts, flash sales, scratch cards, news, BBS.
 * Each handler computes its reply from the server's state and changes it.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class LocalApis {

	private final BackendServer s;
	/** 特卖时间以替身启动时刻为准：flashSale.startsIn / lasts 为分钟 */
	private final long mStarted = System.currentTimeMillis();

	LocalApis(BackendServer s) {
		this.s = s;
		s.on("peddlers", true, this::peddlers);
		s.on("peddler", true, this::peddler);
		s.on("preferential", true, this::preferential);
		s.on("panic", true, this::panic);
		s.on("cards", true, this::cards);
		s.on("submit", true, this::submit);
		s.on("news", true, this::news);
		s.on("news_detail", true, this::newsDetail);
		s.on("bbs_list", true, this::bbsList);
		// CreateNoteReq 把标题放在 t，盖掉了令牌，所以发帖不认令牌
		s.on("info/note_new", false, this::noteNew);
	}

	// ---------------------------------------------------------------- 周边商家

	/** 按评分从高到低；is 为商家广告（广告类型 1）。 */
	private JSONObject peddlers(JSONObject req, JSONObject user) throws JSONException {
		List<JSONObject> sellers = list(s.state.getJSONArray("sellers"));
		sellers.sort(Comparator.comparingDouble((JSONObject o) -> o.optDouble("s", 0)).reversed());
		JSONArray out = new JSONArray();
		for (JSONObject o : sellers) {
			out.put(seller(o));
		}
		JSONArray ads = s.state.getJSONArray("ads"), is = new JSONArray();
		for (int i = 0; i < ads.length(); i++) {
			if ("1".equals(ads.getJSONObject(i).optString("type"))) {
				is.put(ads.get(i));
			}
		}
		return BackendServer.ok().put("is", is).put("pi", BackendServer.page(out, req));
	}

	/** 商家及其商品（goods 按 sid）和服务（商家的 svc）一页，t 1 商品 / 2 服务。 */
	private JSONObject peddler(JSONObject req, JSONObject user) throws JSONException {
		JSONObject seller = BackendServer.find(s.state.getJSONArray("sellers"), "id", req.optString("id"));
		if (seller == null) {
			return BackendServer.fail("商家不存在");
		}
		JSONArray items = new JSONArray();
		for (JSONObject g : list(s.state.getJSONArray("goods"))) {
			if (g.optString("sid").equals(seller.getString("id"))) {
				items.put(cell(g.getString("id"), g.optString("n"), g.optString("p"), g.optString("ci"), 1));
			}
		}
		JSONArray svc = seller.optJSONArray("svc");
		for (int i = 0; svc != null && i < svc.length(); i++) {
			JSONObject v = BackendServer.find(s.state.getJSONArray("services"), "id", svc.getString(i));
			if (v != null) {
				items.put(cell(v.getString("id"), v.optString("n"), v.optString("p"), v.optString("i"), 2));
			}
		}
		return BackendServer.ok().put("pi", seller(seller).put("c", BackendServer.page(items, req)));
	}

	private static JSONObject seller(JSONObject o) throws JSONException {
		return new JSONObject().put("id", o.getString("id")).put("n", o.optString("n")).put("i", o.optString("i"))
				.put("l", o.optString("l")).put("s", o.optString("s", "0")).put("phone", o.optString("phone"))
				.put("b", o.optInt("b"));
	}

	/** 商铺格子；sc 为订单里卖出的件数。 */
	private JSONObject cell(String id, String n, String p, String ci, int t) throws JSONException {
		int sold = 0;
		for (JSONObject order : list(s.state.getJSONArray("orders"))) {
			JSONArray cns = order.optJSONArray("cns");
			for (int i = 0; cns != null && i < cns.length(); i++) {
				if (id.equals(cns.getJSONObject(i).optString("id"))) {
					sold += cns.getJSONObject(i).optInt("cn");
				}
			}
		}
		return new JSONObject().put("id", id).put("n", n).put("p", p).put("ci", ci).put("t", t)
				.put("sc", String.valueOf(sold));
	}

	// ---------------------------------------------------------------- 优惠、特卖

	/** 本社区（pid）未过期的优惠，先到期的在前。 */
	private JSONObject preferential(JSONObject req, JSONObject user) throws JSONException {
		String today = day(new Date());
		List<JSONObject> offers = new ArrayList<JSONObject>();
		for (JSONObject o : list(s.state.getJSONArray("offers"))) {
			if (o.optString("cid").equals(req.optString("pid")) && o.optString("date").compareTo(today) >= 0) {
				offers.add(o);
			}
		}
		offers.sort(Comparator.comparing((JSONObject o) -> o.optString("date")));
		return BackendServer.ok().put("ps", BackendServer.page(new JSONArray(offers), req));
	}

	private JSONObject panic(JSONObject req, JSONObject user) throws JSONException {
		JSONObject sale = s.state.getJSONObject("flashSale");
		long st = mStarted + sale.optLong("startsIn") * 60000L;
		long et = st + sale.optLong("lasts") * 60000L;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		return BackendServer.ok().put("tip", sale.optString("tip")).put("st", df.format(new Date(st)))
				.put("et", df.format(new Date(et))).put("pi", BackendServer.page(sale.getJSONArray("items"), req));
	}

	// ---------------------------------------------------------------- 刮刮卡

	/**
	 * 没领的卡再次显示；否则用掉一次机会，按 prizes 依次开奖，中奖的记为待领。
	 */
	private JSONObject cards(JSONObject req, JSONObject user) throws JSONException {
		JSONObject card = s.state.getJSONObject("scratchCard");
		JSONObject prize = card.getJSONObject("pending").optJSONObject(user.getString("a"));
		if (prize == null) {
			if (user.optInt("scratch") <= 0) {
				return BackendServer.fail("您的刮奖次数已用完");
			}
			JSONArray prizes = card.getJSONArray("prizes");
			int next = card.optInt("next");
			prize = prizes.getJSONObject(next % prizes.length());
			card.put("next", next + 1);
			user.put("scratch", user.optInt("scratch") - 1);
			if (Double.parseDouble(prize.optString("p", "0")) != 0) {
				card.getJSONObject("pending").put(user.getString("a"), prize);
			}
		}
		boolean won = Double.parseDouble(prize.optString("p", "0")) != 0;
		String desc = won ? prize.optString("step") + " " + prize.optString("p") + "元" : "谢谢参与";
		String tips = won ? "恭喜您刮中" + desc + "，点确定领奖" : "很遗憾，这次没有中奖";
		JSONArray ws = card.getJSONArray("winners"), latest = new JSONArray();
		for (int i = ws.length() - 1; i >= 0 && latest.length() < 5; i--) {
			latest.put(ws.get(i));
		}
		return BackendServer.ok().put("ws", latest).put("p", prize.optString("p", "0")).put("desc", desc)
				.put("tips", tips).put("a", card.optString("a")).put("e", card.optString("e"));
	}

	/** 领取待领的奖金：记入余额和中奖名单。 */
	private JSONObject submit(JSONObject req, JSONObject user) throws JSONException {
		JSONObject pending = s.state.getJSONObject("scratchCard").getJSONObject("pending");
		JSONObject prize = (JSONObject) pending.remove(user.getString("a"));
		if (prize == null) {
			return BackendServer.fail("没有可领取的奖金");
		}
		user.put("rest", user.optDouble("rest", 0) + Double.parseDouble(prize.getString("p")));
		s.state.getJSONObject("scratchCard").getJSONArray("winners").put(new JSONObject()
				.put("step", prize.optString("step")).put("name", user.optString("nick")).put("to", prize.getString("p") + "元"));
		return BackendServer.ok();
	}

	// ---------------------------------------------------------------- 资讯

	/** 按类型、时间倒序分页（start 数的是新闻条数），再按日期分组，每组至多 4 条。 */
	private JSONObject news(JSONObject req, JSONObject user) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject n : list(s.state.getJSONArray("news"))) {
			if (n.optInt("type") == req.optInt("type")) {
				all.add(n);
			}
		}
		all.sort(Comparator.comparing((JSONObject n) -> n.optString("time")).reversed());
		JSONArray page = BackendServer.page(new JSONArray(all), req), groups = new JSONArray();
		JSONObject group = null;
		for (int i = 0; i < page.length(); i++) {
			JSONObject n = page.getJSONObject(i);
			String d = n.optString("time").split(" ")[0];
			if (group == null || !group.getString("d").equals(d) || group.getJSONArray("c").length() == 4) {
				group = new JSONObject().put("d", d).put("c", new JSONArray());
				groups.put(group);
			}
			group.getJSONArray("c").put(n);
		}
		return BackendServer.ok().put("n", groups);
	}

	private JSONObject newsDetail(JSONObject req, JSONObject user) throws JSONException {
		JSONObject n = BackendServer.find(s.state.getJSONArray("news"), "id", req.optString("id"));
		return n == null ? BackendServer.fail("该新闻不存在") : BackendServer.ok().put("n", n);
	}

	// ---------------------------------------------------------------- 论坛

	/**
	 * s 搜标题和内容；area_type 板块；ct 1/2/3 为最近 3/7/30 天；category 1 我回复的 / 2 我发布的。
	 * 置顶的在前，其余按时间倒序。
	 */
	private JSONObject bbsList(JSONObject req, JSONObject user) throws Exception {
		int[] days = { 0, 3, 7, 30 };
		int ct = req.optInt("ct"), area = req.optInt("area_type"), category = req.optInt("category");
		String since = ct > 0 && ct < days.length
				? minute(new Date(System.currentTimeMillis() - days[ct] * 86400000L)) : "";
		String word = req.optString("s").trim(), me = user.getString("a");
		List<JSONObject> posts = new ArrayList<JSONObject>();
		for (JSONObject p : list(s.state.getJSONArray("bbs"))) {
			if ((area == 0 || p.optInt("area_type") == area) && p.optString("d").compareTo(since) >= 0
					&& (p.optString("title").contains(word) || p.optJSONArray("c").toString().contains(word))
					&& (category != 1 || p.optJSONArray("ra").toString().contains("\"" + me + "\""))
					&& (category != 2 || me.equals(p.optString("a")))) {
				posts.add(p);
			}
		}
		posts.sort(Comparator.comparing((JSONObject p) -> p.optInt("th") == 2 ? 1 : 0)
				.thenComparing((JSONObject p) -> p.optString("d")).reversed());
		return BackendServer.ok().put("infos", BackendServer.page(new JSONArray(posts), req));
	}

	/** 发帖：t 标题，c ["typeN:内容",…]；新帖放在最前。 */
	private JSONObject noteNew(JSONObject req, JSONObject user) throws JSONException {
		String title = req.optString("t").trim();
		if (title.isEmpty()) {
			return BackendServer.fail("标题不能为空");
		}
		JSONArray c = new JSONArray(), in = req.optJSONArray("c");
		for (int i = 0; in != null && i < in.length(); i++) {
			String item = in.getString(i);
			int colon = item.indexOf(':');
			int type = colon < 0 ? 1 : Integer.parseInt("0" + item.substring(0, colon).replaceAll("\\D", ""));
			c.put(new JSONObject().put("type", type).put("content", item.substring(colon + 1)));
		}
		JSONArray bbs = s.state.getJSONArray("bbs");
		JSONObject post = new JSONObject().put("id", "b" + (bbs.length() + 1)).put("area_type", 0).put("th", 0)
				.put("bt", 0).put("title", title).put("c", c).put("d", BackendServer.now()).put("cu", "网友")
				.put("a", "").put("rc", 0).put("ra", new JSONArray());
		bbs.put(post);
		return BackendServer.ok().put("id", post.getString("id"));
	}

	// ---------------------------------------------------------------- 工具

	private static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			l.add(a.getJSONObject(i));
		}
		return l;
	}

	private static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(d);
	}

	private static String minute(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(d);
	}
}
