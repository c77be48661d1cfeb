/*
 * 替身后台：个人中心的接口。Part of the backend stand-in (see BackendServer): the paths of the user's own pages: profile, password, balance, fees.
 * Each handler computes its reply from the server's state and changes it.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserApis {

	/** 个人资料里发给客户端的字段（不含密码、余额等）。 */
	private static final String[] PROFILE = { "a", "nick", "name", "phone", "email", "sex", "age", "birthday", "job", "icon" };

	private final BackendServer s;

	UserApis(BackendServer s) {
		this.s = s;
		s.on("people_info", true, this::peopleInfo);
		s.on("people_edit", true, this::peopleEdit);
		s.on("rest", true, this::rest);
		s.on("pay_list", true, this::payList);
		s.on("pay_item", true, this::payItem);
	}

	private JSONObject peopleInfo(JSONObject req, JSONObject user) throws JSONException {
		JSONObject infos = new JSONObject();
		for (String k : PROFILE) {
			infos.putOpt(k, user.opt(k));
		}
		return BackendServer.ok().put("infos", infos);
	}

	/** tag 1 改密码：o 须是当前密码的 MD5，n 为新密码的 MD5。客户端只发 tag 1。 */
	private JSONObject peopleEdit(JSONObject req, JSONObject user) throws Exception {
		if (req.optInt("tag") != 1) {
			return BackendServer.fail("不支持的修改项");
		}
		if (!BackendServer.passwordMd5(user).equalsIgnoreCase(req.optString("o"))) {
			return BackendServer.fail("当前密码错误");
		}
		if (req.optString("n").isEmpty()) {
			return BackendServer.fail("新密码不能为空");
		}
		user.put("md5", req.getString("n").toLowerCase());
		return BackendServer.ok();
	}

	private JSONObject rest(JSONObject req, JSONObject user) throws JSONException {
		return BackendServer.ok().put("rest", String.format("%.2f", user.optDouble("rest", 0)));
	}

	/** 该账号未缴的费用项。 */
	private JSONArray fees(JSONObject user) throws JSONException {
		JSONObject all = s.state.getJSONObject("fees");
		if (!all.has(user.getString("a"))) {
			all.put(user.getString("a"), new JSONArray());
		}
		return all.getJSONArray(user.getString("a"));
	}

	private JSONObject payList(JSONObject req, JSONObject user) throws JSONException {
		return BackendServer.ok().put("infos", fees(user));
	}

	/** 缴一项费用：从余额扣除该项金额，该项移出未缴列表。 */
	private JSONObject payItem(JSONObject req, JSONObject user) throws JSONException {
		JSONArray fees = fees(user);
		for (int i = 0; i < fees.length(); i++) {
			JSONObject fee = fees.getJSONObject(i);
			if (fee.getString("id").equals(req.optString("id"))) {
				double tf = fee.getDouble("tf"), rest = user.optDouble("rest", 0);
				if (rest < tf) {
					return BackendServer.fail("账户余额不足");
				}
				user.put("rest", Math.round((rest - tf) * 100) / 100.0);
				fees.remove(i);
				return BackendServer.ok();
			}
		}
		return BackendServer.fail("该费用已缴或不存在");
	}
}
