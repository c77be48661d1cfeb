/*
 * 替身后台：商城的接口。Part of the backend stand-in (see BackendServer): the paths of the shop: goods home, search, goods detail, the cart.
 * Each handler computes its reply from the server's state and changes it.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

final class ShopApis {

	private final BackendServer s;

	ShopApis(BackendServer s) {
		this.s = s;
		s.on("goods_main", true, this::goodsMain);
		s.on("commoditys", true, this::commoditys);
		s.on("goods_detail", true, this::goodsDetail);
		s.on("add_car", true, this::addCar);
		s.on("order_cars", true, this::orderCars);
		s.on("modify_car", true, this::modifyCar);
		s.on("del_car", true, this::delCar);
	}

	/** 商城首页：商城广告 shopAds、热销 shopHot（商品 id）、分类组 goodsSubjects。 */
	private JSONObject goodsMain(JSONObject req, JSONObject user) throws JSONException {
		JSONArray hot = new JSONArray(), ids = s.state.getJSONArray("shopHot");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject g = goods(ids.getString(i));
			if (g != null) {
				hot.put(withSeller(g));
			}
		}
		JSONObject cs = new JSONObject().put("is", s.state.getJSONArray("shopAds")).put("hot", hot)
				.put("subject", s.state.getJSONArray("goodsSubjects"));
		return BackendServer.ok().put("cs", cs);
	}

	/** s 名称包含的文字，type 分类（goods 的 cid，"" 为全部），sn 商家名；start/count 分页。 */
	private JSONObject commoditys(JSONObject req, JSONObject user) throws JSONException {
		String text = req.optString("s").trim(), type = req.optString("type"), sn = req.optString("sn");
		JSONArray all = s.state.getJSONArray("goods"), list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = withSeller(all.getJSONObject(i));
			if (g.optString("n").contains(text) && (type.isEmpty() || type.equals(g.optString("cid")))
					&& (sn.isEmpty() || sn.equals(g.optString("sn")))) {
				list.put(g);
			}
		}
		return BackendServer.ok().put("cs", BackendServer.page(list, req));
	}

	private JSONObject goodsDetail(JSONObject req, JSONObject user) throws JSONException {
		JSONObject g = goods(req.optString("id"));
		if (g == null) {
			return BackendServer.fail("商品不存在");
		}
		return BackendServer.ok().put("c", withSeller(g));
	}

	/** 加入购物车：同一商品同一规格的行合并数量；数量不能超过该规格的库存。 */
	private JSONObject addCar(JSONObject req, JSONObject user) throws JSONException {
		JSONObject g = goods(req.optString("gid"));
		if (g == null) {
			return BackendServer.fail("商品不存在");
		}
		int count = req.optInt("count");
		if (count < 1) {
			return BackendServer.fail("请至少购买一个商品");
		}
		String did = req.optString("did");
		JSONArray cart = cart(user);
		JSONObject row = null;
		for (int i = 0; i < cart.length(); i++) {
			JSONObject r = cart.getJSONObject(i);
			if (r.optString("gid").equals(g.optString("id")) && r.optString("did").equals(did)) {
				row = r;
			}
		}
		int total = count + (row == null ? 0 : row.optInt("count"));
		JSONObject d = BackendServer.dicare(g, did);
		if (d == null && g.optJSONArray("dicare") != null) {
			return BackendServer.fail("请选择商品规格");
		}
		if (total > stock(g, d)) {
			return BackendServer.fail("库存不足");
		}
		if (row == null) {
			cart.put(new JSONObject().put("cid", nextCartId()).put("gid", g.optString("id")).put("did", did)
					.put("count", count));
		} else {
			row.put("count", total);
		}
		return BackendServer.ok();
	}

	/** 购物车按商家分组，si/count 按组分页。 */
	private JSONObject orderCars(JSONObject req, JSONObject user) throws JSONException {
		JSONArray cart = cart(user), groups = new JSONArray();
		JSONObject bySeller = new JSONObject();
		for (int i = 0; i < cart.length(); i++) {
			JSONObject r = cart.getJSONObject(i), g = goods(r.optString("gid"));
			if (g == null) {
				continue;
			}
			JSONObject seller = seller(g.optString("sid")), group = bySeller.optJSONObject(g.optString("sid"));
			if (group == null) {
				group = new JSONObject().put("sid", g.optString("sid")).put("sname", seller.optString("n"))
						.put("sa", "").put("sd", "0").put("sgs", new JSONArray());
				bySeller.put(g.optString("sid"), group);
				groups.put(group);
			}
			JSONObject d = BackendServer.dicare(g, r.optString("did"));
			String discount = g.optString("discount");
			group.getJSONArray("sgs").put(new JSONObject().put("gid", g.optString("id")).put("cid", r.optString("cid"))
					.put("gic", g.optString("ci")).put("gn", g.optString("n")).put("did", r.optString("did"))
					.put("dn", d == null ? "" : d.optString("desc")).put("count", r.optInt("count"))
					.put("discount", discount.isEmpty() ? "0" : discount)
					.put("price", d == null ? g.optString("p") : d.optString("price")));
		}
		JSONObject page = new JSONObject().put("start", req.optInt("si")).put("count", req.optInt("count"));
		return BackendServer.ok().put("ci", BackendServer.page(groups, page));
	}

	/** cid 为购物车行 id。 */
	private JSONObject modifyCar(JSONObject req, JSONObject user) throws JSONException {
		int count = req.optInt("count");
		if (count < 1) {
			return BackendServer.fail("请至少购买一个商品");
		}
		JSONObject row = BackendServer.find(cart(user), "cid", req.optString("cid"));
		if (row == null) {
			return BackendServer.fail("购物车中没有该商品");
		}
		JSONObject g = goods(row.optString("gid"));
		if (g != null && count > stock(g, BackendServer.dicare(g, row.optString("did")))) {
			return BackendServer.fail("库存不足");
		}
		row.put("count", count);
		return BackendServer.ok();
	}

	private JSONObject delCar(JSONObject req, JSONObject user) throws JSONException {
		JSONArray ids = req.optJSONArray("ids"), cart = cart(user);
		if (ids == null || ids.length() == 0) {
			return BackendServer.fail("请至少选择一个商品");
		}
		for (int i = 0; i < ids.length(); i++) {
			for (int j = cart.length() - 1; j >= 0; j--) {
				if (cart.getJSONObject(j).optString("cid").equals(ids.optString(i))) {
					cart.remove(j);
				}
			}
		}
		return BackendServer.ok();
	}

	// ---------------------------------------------------------------- 数据

	private JSONObject goods(String id) throws JSONException {
		return BackendServer.find(s.state.getJSONArray("goods"), "id", id);
	}

	private JSONObject seller(String id) throws JSONException {
		JSONObject seller = BackendServer.find(s.state.getJSONArray("sellers"), "id", id);
		return seller == null ? new JSONObject() : seller;
	}

	/** 回复用的商品副本：带上商家名、电话、图标，库存 r 为各规格库存之和。 */
	private JSONObject withSeller(JSONObject g) throws JSONException {
		JSONObject out = new JSONObject(g.toString()), seller = seller(g.optString("sid"));
		out.put("sn", seller.optString("n")).put("sp", seller.optString("phone")).put("si", seller.optString("i"));
		JSONArray ds = g.optJSONArray("dicare");
		if (ds != null) {
			int r = 0;
			for (int i = 0; i < ds.length(); i++) {
				r += ds.getJSONObject(i).optInt("count");
			}
			out.put("r", r);
		}
		return out;
	}

	private static int stock(JSONObject g, JSONObject dicare) {
		return dicare == null ? g.optInt("r") : dicare.optInt("count");
	}

	private JSONArray cart(JSONObject user) throws JSONException {
		JSONObject carts = s.state.getJSONObject("cart");
		if (!carts.has(user.getString("a"))) {
			carts.put(user.getString("a"), new JSONArray());
		}
		return carts.getJSONArray(user.getString("a"));
	}

	/** 购物车行 id："cr" 加所有用户的购物车中最大的序号加一。 */
	private String nextCartId() throws JSONException {
		int max = 0;
		JSONObject carts = s.state.getJSONObject("cart");
		for (Iterator<String> it = carts.keys(); it.hasNext();) {
			JSONArray cart = carts.getJSONArray(it.next());
			for (int i = 0; i < cart.length(); i++) {
				String cid = cart.getJSONObject(i).optString("cid");
				if (cid.matches("cr\\d+")) {
					max = Math.max(max, Integer.parseInt(cid.substring(2)));
				}
			}
		}
		return "cr" + (max + 1);
	}
}
