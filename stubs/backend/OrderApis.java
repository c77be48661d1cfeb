/*
 * 替身后台：商品订单的接口。Part of the backend stand-in (see BackendServer): the paths of goods orders: confirm, create, list, detail, pay, cancel, receive, delete, reviews, shares.
 * Each handler computes its reply from the server's state and changes it.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;
import java.util.Locale;

final class OrderApis {

	/** 订单状态：100 待付款 → 200 已付款 → 300 已接单 → 400 配送中 → 500 已送达 → 600 交易成功 / 700 交易关闭。 */
	static final String[] STATUS = { "等待付款", "已付款", "商家已接单", "配送中", "已送达", "交易成功", "交易关闭" };

	private final BackendServer s;
	private int mNext = 0;

	OrderApis(BackendServer s) {
		this.s = s;
		s.on("order_ensure", true, this::ensure);
		s.on("goods_order_create", true, this::create);
		s.on("orders", true, this::orders);
		s.on("goods_order", true, this::order);
		s.on("goods_order_cancel", true, this::cancel);
		s.on("goods_receive_ensure", true, this::receive);
		s.on("goods_order_del", true, this::delete);
		s.on("pay", true, this::pay);
		s.on("appraise", true, this::appraise);
		s.on("goods_comments", true, this::comments);
		s.on("share", true, this::share);
	}

	// ---------------------------------------------------------------- 下单

	/** ogs [{gid,did,count}] → 默认收货人 bis，按商家分组的 os（各组合计 discount）。 */
	private JSONObject ensure(JSONObject req, JSONObject user) throws JSONException {
		JSONArray ogs = req.optJSONArray("ogs"), os = new JSONArray();
		if (ogs == null || ogs.length() == 0) {
			return BackendServer.fail("请选择要购买的商品");
		}
		for (int i = 0; i < ogs.length(); i++) {
			JSONObject og = ogs.getJSONObject(i);
			JSONObject g = BackendServer.find(s.state.getJSONArray("goods"), "id", og.optString("gid"));
			if (g == null) {
				return BackendServer.fail("商品不存在");
			}
			JSONObject d = BackendServer.dicare(g, og.optString("did"));
			JSONObject group = BackendServer.find(os, "id", g.optString("sid"));
			if (group == null) {
				JSONObject seller = BackendServer.find(s.state.getJSONArray("sellers"), "id", g.optString("sid"));
				group = new JSONObject().put("id", g.optString("sid"))
						.put("sn", seller == null ? "" : seller.optString("n")).put("act", "")
						.put("discount", "0.00").put("goods", new JSONArray());
				os.put(group);
			}
			double price = price(g, d);
			group.getJSONArray("goods").put(new JSONObject().put("id", g.getString("id")).put("gi", g.optString("ci"))
					.put("gn", g.optString("n")).put("gp", money(price)).put("gdp", "0")
					.put("gc", og.optInt("count")).put("did", og.optString("did"))
					.put("dname", d == null ? "" : d.optString("desc")));
			group.put("discount", money(Double.parseDouble(group.getString("discount")) + price * og.optInt("count")));
		}
		JSONObject bis = s.defaultAddress(user);
		return BackendServer.ok().put("oes", new JSONObject().put("bis", bis == null ? new JSONObject() : bis).put("os", os));
	}

	/** 每个商家一张订单（状态 100），从购物车来的（type 1）下单后移出购物车。 */
	private JSONObject create(JSONObject req, JSONObject user) throws JSONException {
		JSONArray od = req.optJSONArray("od");
		JSONObject ui = req.optJSONObject("ui");
		if (od == null || od.length() == 0) {
			return BackendServer.fail("订单中没有商品");
		}
		if (ui == null || ui.optString("name").isEmpty() || ui.optString("phone").isEmpty()) {
			return BackendServer.fail("请选择收货人");
		}
		JSONArray made = new JSONArray();
		String now = BackendServer.now();
		for (int i = 0; i < od.length(); i++) {
			JSONObject part = od.getJSONObject(i);
			JSONArray gis = part.optJSONArray("gis"), cns = new JSONArray();
			double total = 0;
			for (int j = 0; gis != null && j < gis.length(); j++) {
				JSONObject gi = gis.getJSONObject(j);
				JSONObject g = BackendServer.find(s.state.getJSONArray("goods"), "id", gi.optString("gid"));
				if (g == null || gi.optInt("count") <= 0) {
					return BackendServer.fail("商品不存在");
				}
				double price = price(g, BackendServer.dicare(g, gi.optString("did")));
				total += price * gi.optInt("count");
				cns.put(new JSONObject().put("id", g.getString("id")).put("cn", gi.optInt("count"))
						.put("n", g.optString("n")).put("p", money(price)).put("i", g.optString("ci")));
			}
			if (cns.length() == 0) {
				return BackendServer.fail("订单中没有商品");
			}
			JSONObject seller = BackendServer.find(s.state.getJSONArray("sellers"), "id", part.optString("shopperid"));
			made.put(new JSONObject().put("id", "G" + System.currentTimeMillis() + (mNext++)).put("a", user.getString("a"))
					.put("aid", user.getString("a")).put("type", 1).put("cns", cns).put("d", now).put("p", money(total))
					.put("sn", seller == null ? new JSONObject().put("id", part.optString("shopperid")) : new JSONObject(seller.toString()))
					.put("bis", ui).put("msg", part.optString("msg")).put("st", req.optString("st"))
					.put("s", new JSONArray().put(status(100, now))));
		}
		for (int i = 0; i < made.length(); i++) {
			s.state.getJSONArray("orders").put(made.get(i));
		}
		if (req.optInt("type") == 1) {
			JSONArray cids = req.optJSONArray("cids");
			JSONArray cart = s.state.getJSONObject("cart").optJSONArray(user.getString("a"));
			for (int i = 0; cids != null && cart != null && i < cids.length(); i++) {
				for (int j = cart.length() - 1; j >= 0; j--) {
					if (cart.getJSONObject(j).optString("cid").equals(cids.optString(i))) {
						cart.remove(j);
					}
				}
			}
		}
		return BackendServer.ok();
	}

	// ---------------------------------------------------------------- 订单

	/** 我的订单（商品和服务），新的（数组中靠后的）在前；start/count 分页。 */
	private JSONObject orders(JSONObject req, JSONObject user) throws JSONException {
		JSONArray all = s.state.getJSONArray("orders"), mine = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			if (all.getJSONObject(i).optString("a").equals(user.getString("a"))) {
				mine.put(all.get(i));
			}
		}
		return BackendServer.ok().put("os", BackendServer.page(mine, req));
	}

	private JSONObject order(JSONObject req, JSONObject user) throws JSONException {
		JSONObject o = mine(req, user);
		return o == null ? BackendServer.fail("订单不存在") : BackendServer.ok().put("o", o);
	}

	private JSONObject cancel(JSONObject req, JSONObject user) throws JSONException {
		return move(mine(req, user), 100, 700, "只有待付款的订单可以取消");
	}

	private JSONObject receive(JSONObject req, JSONObject user) throws JSONException {
		return move(mine(req, user), 500, 600, "订单尚未送达");
	}

	private JSONObject delete(JSONObject req, JSONObject user) throws JSONException {
		JSONObject o = mine(req, user);
		if (o == null) {
			return BackendServer.fail("订单不存在");
		}
		int st = statusOf(o);
		if (st != 600 && st != 700) {
			return BackendServer.fail("只有已完成或已关闭的订单可以删除");
		}
		JSONArray all = s.state.getJSONArray("orders");
		for (int i = 0; i < all.length(); i++) {
			if (all.get(i) == o) {
				all.remove(i);
				break;
			}
		}
		return BackendServer.ok();
	}

	/** pt 1 社区卡：从余额扣订单金额，订单到 200；pt 2 支付宝：交回待签的订单信息 ps，订单仍待付款。 */
	private JSONObject pay(JSONObject req, JSONObject user) throws JSONException {
		JSONObject o = mine(req, user);
		if (o == null) {
			return BackendServer.fail("订单不存在");
		}
		if (statusOf(o) != 100) {
			return BackendServer.fail("该订单不是待付款状态");
		}
		double price = Double.parseDouble(o.getString("p"));
		switch (req.optInt("pt")) {
		case 1:
			double rest = user.optDouble("rest", 0);
			if (rest < price) {
				return BackendServer.fail("账户余额不足");
			}
			user.put("rest", Math.round((rest - price) * 100) / 100.0);
			return move(o, 100, 200, null);
		case 2:
			return BackendServer.ok().put("ps", "out_trade_no=\"" + o.getString("id") + "\"&total_fee=\"" + o.getString("p") + "\"");
		default:
			return BackendServer.fail("不支持的支付方式");
		}
	}

	// ---------------------------------------------------------------- 评价和分享

	/** des 描述相符、ds 发货速度、sq 服务态度（各 1..5）和内容 c；须买过该商品且交易成功。 */
	private JSONObject appraise(JSONObject req, JSONObject user) throws JSONException {
		JSONObject bought = bought(req.optString("id"), user);
		if (bought == null) {
			return BackendServer.fail("交易成功后才能评价该商品");
		}
		int dm = req.optInt("des"), ds = req.optInt("ds"), sa = req.optInt("sq");
		if (dm < 1 || dm > 5 || ds < 1 || ds > 5 || sa < 1 || sa > 5) {
			return BackendServer.fail("评分须为1到5星");
		}
		if (req.optString("c").trim().isEmpty()) {
			return BackendServer.fail("评价内容不能为空");
		}
		s.state.getJSONArray("comments").put(new JSONObject().put("id", "c" + System.currentTimeMillis() + (mNext++))
				.put("gid", req.optString("id")).put("c", req.optString("c")).put("d", BackendServer.now())
				.put("n", user.optString("nick")).put("aid", user.getString("a")).put("dm", dm).put("sa", sa)
				.put("ds", ds).put("bd", bought.optString("d")));
		return BackendServer.ok();
	}

	/** type 0 全部、1 好评（最低分 4、5）、2 中评（3）、3 差评（1、2），新的在前；hp 为三类的条数。 */
	private JSONObject comments(JSONObject req, JSONObject user) throws JSONException {
		if (BackendServer.find(s.state.getJSONArray("goods"), "id", req.optString("id")) == null) {
			return BackendServer.fail("商品不存在");
		}
		JSONArray all = s.state.getJSONArray("comments"), list = new JSONArray();
		int[] counts = new int[4];
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject c = all.getJSONObject(i);
			if (c.optString("gid").equals(req.optString("id"))) {
				int star = Math.min(c.optInt("dm"), Math.min(c.optInt("sa"), c.optInt("ds")));
				int type = star >= 4 ? 1 : star == 3 ? 2 : 3;
				counts[type]++;
				if (req.optInt("type") == 0 || req.optInt("type") == type) {
					list.put(c);
				}
			}
		}
		return BackendServer.ok().put("hp", new JSONObject().put("wc", counts[1]).put("mc", counts[2]).put("bc", counts[3]))
				.put("cs", BackendServer.page(list, req));
	}

	/** 标题、内容和图片 bs（每张为 PNG 字节的 Base64），须买过该商品且交易成功。 */
	private JSONObject share(JSONObject req, JSONObject user) throws JSONException {
		if (bought(req.optString("id"), user) == null) {
			return BackendServer.fail("交易成功后才能分享该商品");
		}
		if (req.optString("title").trim().length() < 5 || req.optString("c").trim().isEmpty()) {
			return BackendServer.fail("请填写标题和内容");
		}
		JSONArray bs = req.optJSONArray("bs");
		if (bs != null && bs.length() > 6) {
			return BackendServer.fail("最多只能上传6张图片");
		}
		for (int i = 0; bs != null && i < bs.length(); i++) {
			byte[] png;
			try {
				png = Base64.getDecoder().decode(bs.optString(i));
			} catch (IllegalArgumentException e) {
				png = new byte[0];
			}
			if (png.length < 8 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') {
				return BackendServer.fail("图片格式不正确");
			}
		}
		s.state.getJSONArray("shares").put(new JSONObject().put("id", "sh" + System.currentTimeMillis() + (mNext++))
				.put("gid", req.optString("id")).put("a", user.getString("a")).put("title", req.optString("title"))
				.put("c", req.optString("c")).put("bs", bs == null ? new JSONArray() : bs).put("d", BackendServer.now()));
		return BackendServer.ok();
	}

	// ---------------------------------------------------------------- 工具

	/** The SKU's price when there is one, else the goods' price. */
	private static double price(JSONObject goods, JSONObject dicare) {
		return Double.parseDouble(dicare != null && !dicare.optString("price").isEmpty()
				? dicare.optString("price") : goods.optString("p", "0"));
	}

	private static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	/** A status entry of the order's "s" list. */
	static JSONObject status(int id, String time) throws JSONException {
		return new JSONObject().put("id", id).put("n", STATUS[id / 100 - 1]).put("scd", time);
	}

	private static int statusOf(JSONObject order) {
		JSONArray st = order.optJSONArray("s");
		return st == null || st.length() == 0 ? 0 : st.optJSONObject(0).optInt("id");
	}

	/** The user's order with the request's id, or null. */
	private JSONObject mine(JSONObject req, JSONObject user) throws JSONException {
		JSONObject o = BackendServer.find(s.state.getJSONArray("orders"), "id", req.optString("id"));
		return o != null && o.optString("a").equals(user.getString("a")) ? o : null;
	}

	/** Moves the order from one status to the next (the new one goes first), or fails with msg. */
	private static JSONObject move(JSONObject order, int from, int to, String msg) throws JSONException {
		if (order == null) {
			return BackendServer.fail("订单不存在");
		}
		if (statusOf(order) != from) {
			return BackendServer.fail(msg);
		}
		push(order, to);
		return BackendServer.ok();
	}

	/** Puts the new status in front of the order's earlier ones. */
	static void push(JSONObject order, int to) throws JSONException {
		JSONArray st = order.getJSONArray("s"), next = new JSONArray().put(status(to, BackendServer.now()));
		for (int i = 0; i < st.length(); i++) {
			next.put(st.get(i));
		}
		order.put("s", next);
	}

	/** The user's finished (600) goods order that holds this goods, or null. */
	private JSONObject bought(String gid, JSONObject user) throws JSONException {
		JSONArray all = s.state.getJSONArray("orders");
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if (o.optString("a").equals(user.getString("a")) && statusOf(o) == 600
					&& BackendServer.find(o.optJSONArray("cns") == null ? new JSONArray() : o.getJSONArray("cns"), "id", gid) != null) {
				return o;
			}
		}
		return null;
	}
}
