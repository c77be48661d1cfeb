/*
 * 替身后台：服务预约的接口。Part of the backend stand-in (see BackendServer): the paths of home services: services, persons and their free times, trustees, addresses, service orders.
 * Each handler computes its reply from the server's state and changes it.
 * Data: "services", "servicePersons" (with the services "sv" each serves), "personSlots" (person → date →
 * 48 half-hour slots, '0' free), "serviceProps" and "serviceDicares" (service → properties / SKUs, pid6 =
 * person, count = half-hour slots needed), "trustees" and "addresses" (account → list), service orders
 * in the shared "orders" (type 2).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

final class ServiceApis {

	/** 服务订单的类型，及待付款、已关闭两种状态。 */
	private static final int ORDER_TYPE = 2;
	private static final int WAIT_PAY = 100;
	private static final int CLOSED = 700;

	private final BackendServer s;

	ServiceApis(BackendServer s) {
		this.s = s;
		s.on("service_summary", true, this::summary);
		s.on("service_detail_person", true, this::detailByPerson);
		s.on("service_available_date", true, this::availableDates);
		s.on("service_detail_date", true, this::detailByDate);
		s.on("service_available_person", true, this::availablePersons);
		s.on("trusteeship_others", true, this::trustees);
		s.on("order_service_ensure", true, this::ensure);
		s.on("service_order_create", true, this::create);
		s.on("cancel_order_service", true, this::cancel);
		s.on("user_addresss", true, this::addresses);
		s.on("modify_address", true, this::modifyAddress);
	}

	private JSONObject summary(JSONObject req, JSONObject user) throws JSONException {
		JSONObject service = service(req.optString("id"));
		return service == null ? BackendServer.fail("服务不存在") : BackendServer.ok().put("s_info", service);
	}

	/** 服务人员卡片、属性行和全部 SKU。 */
	private JSONObject detailByPerson(JSONObject req, JSONObject user) throws JSONException {
		String id = req.optString("id");
		if (service(id) == null) {
			return BackendServer.fail("服务不存在");
		}
		JSONObject detail = new JSONObject().put("sp", persons(id)).put("ps", props(id)).put("dicares", dicares(id));
		return BackendServer.ok().put("detail", detail);
	}

	/** 该人员有空闲时段的日期（够不够服务时长由客户端按 SKU 的 count 再筛）。 */
	private JSONObject availableDates(JSONObject req, JSONObject user) throws JSONException {
		String id = req.optString("id"), person = req.optString("serverid");
		if (!serves(person, id)) {
			return BackendServer.fail("服务人员不存在");
		}
		if (req.has("dicareid") && dicare(id, req.optString("dicareid")) == null) {
			return BackendServer.fail("服务项目不存在");
		}
		JSONObject days = slots(person);
		JSONArray dts = new JSONArray();
		for (String date : dates()) {
			String times = days.optString(date);
			if (times.contains("0")) {
				dts.put(new JSONObject().put("date", date).put("times", times));
			}
		}
		return BackendServer.ok().put("dts", dts);
	}

	/** 各日期的时段：只要有一位服务人员空闲即为空闲。 */
	private JSONObject detailByDate(JSONObject req, JSONObject user) throws JSONException {
		String id = req.optString("id");
		if (service(id) == null) {
			return BackendServer.fail("服务不存在");
		}
		JSONArray persons = persons(id), dates = new JSONArray();
		for (String date : dates()) {
			char[] free = new char[48];
			Arrays.fill(free, '1');
			for (int p = 0; p < persons.length(); p++) {
				String times = slots(persons.getJSONObject(p).getString("id")).optString(date);
				for (int i = 0; i < times.length() && i < 48; i++) {
					if (times.charAt(i) == '0') {
						free[i] = '0';
					}
				}
			}
			String times = new String(free);
			if (times.contains("0")) {
				dates.put(new JSONObject().put("date", date).put("times", times));
			}
		}
		JSONObject detail = new JSONObject().put("date", dates).put("ps", props(id)).put("dicares", dicares(id));
		return BackendServer.ok().put("detail", detail);
	}

	/** 在所选日期、从所选时段起空闲够 SKU 时长，且有含所选属性的 SKU 的服务人员。 */
	private JSONObject availablePersons(JSONObject req, JSONObject user) throws JSONException {
		String id = req.optString("id"), date = req.optString("date");
		int time;
		try {
			time = Integer.parseInt(req.optString("time"));
		} catch (NumberFormatException e) {
			return BackendServer.fail("请选择服务时间");
		}
		JSONArray chosen = req.optJSONArray("dicares"), all = persons(id), out = new JSONArray();
		for (int p = 0; p < all.length(); p++) {
			JSONObject person = all.getJSONObject(p);
			JSONObject dicare = match(id, person.getString("id"), chosen);
			if (dicare != null && free(person.getString("id"), date, time, dicare.optInt("count"))) {
				out.put(person);
			}
		}
		return BackendServer.ok().put("persons", out);
	}

	private JSONObject trustees(JSONObject req, JSONObject user) throws JSONException {
		return BackendServer.ok().put("as", list("trustees", user));
	}

	/** 确认页：默认地址和所选服务项目（客户端不读 r/m，出错只能用 error_code）。 */
	private JSONObject ensure(JSONObject req, JSONObject user) throws JSONException {
		String id = req.optString("id");
		JSONObject service = service(id), dicare = dicare(id, req.optString("did"));
		if (service == null || dicare == null) {
			return new JSONObject().put("error_code", "404");
		}
		JSONObject goods = new JSONObject().put("id", id).put("gi", service.optString("i")).put("gn", service.optString("n"))
				.put("gp", dicare.optString("price")).put("gdp", "0").put("gc", Math.max(1, req.optInt("count")))
				.put("did", dicare.optString("id")).put("dname", dicare.optString("desc"));
		JSONObject seller = new JSONObject().put("id", id).put("sn", service.optString("sn")).put("act", "")
				.put("discount", dicare.optString("price")).put("goods", new JSONArray().put(goods));
		JSONObject oes = new JSONObject().put("bis", buyer(user)).put("os", new JSONArray().put(seller));
		return BackendServer.ok().put("oes", oes);
	}

	/** 下单：占用服务人员的时段，订单（类型 2，待付款）进入共用的 orders。 */
	private JSONObject create(JSONObject req, JSONObject user) throws JSONException {
		String id = req.optString("id"), person = req.optString("sid"), date = req.optString("date");
		JSONObject service = service(id), dicare = dicare(id, req.optString("did"));
		if (service == null || dicare == null || !person.equals(dicare.optString("pid6"))) {
			return BackendServer.fail("服务项目不存在");
		}
		int time = req.optInt("time"), need = dicare.optInt("count"), count = Math.max(1, req.optInt("count"));
		if (!free(person, date, time, need)) {
			return BackendServer.fail("服务人员该时段已被预约，请重新选择");
		}
		book(person, date, time, need, '1');
		JSONArray orders = s.state.getJSONArray("orders");
		String now = BackendServer.now();
		double price = Double.parseDouble(dicare.optString("price"));
		JSONObject line = new JSONObject().put("id", id).put("cn", count).put("n", service.optString("n"))
				.put("p", dicare.optString("price")).put("i", service.optString("i"));
		JSONObject order = new JSONObject().put("id", "S" + (orders.length() + 1001)).put("a", user.optString("a"))
				.put("type", ORDER_TYPE).put("cns", new JSONArray().put(line)).put("d", now)
				.put("p", String.valueOf(price * count))
				.put("sn", new JSONObject().put("id", id).put("n", service.optString("sn")).put("phone", service.optString("phone")))
				.put("bis", req.optJSONObject("ui") == null ? buyer(user) : req.getJSONObject("ui"))
				.put("s", new JSONArray().put(OrderApis.status(WAIT_PAY, now)))
				.put("sid", person).put("did", dicare.optString("id")).put("sd", date).put("st", time)
				.put("msg", req.optString("msg")).put("tid", req.optString("shipperid"));
		orders.put(order);
		return BackendServer.ok();
	}

	/** 取消自己未完成的服务订单：状态改为交易关闭，放回所占时段。 */
	private JSONObject cancel(JSONObject req, JSONObject user) throws JSONException {
		JSONArray orders = s.state.getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (o.optString("id").equals(req.optString("id")) && o.optInt("type") == ORDER_TYPE
					&& o.optString("a").equals(user.optString("a"))) {
				if (o.getJSONArray("s").getJSONObject(0).optInt("id") >= 600) {
					return BackendServer.fail("订单已完成或已关闭，无法取消");
				}
				OrderApis.push(o, CLOSED);
				JSONObject dicare = dicare(o.optJSONArray("cns").getJSONObject(0).optString("id"), o.optString("did"));
				if (dicare != null) {
					book(o.optString("sid"), o.optString("sd"), o.optInt("st"), dicare.optInt("count"), '0');
				}
				return BackendServer.ok();
			}
		}
		return BackendServer.fail("订单不存在");
	}

	private JSONObject addresses(JSONObject req, JSONObject user) throws JSONException {
		return BackendServer.ok().put("uds", list("addresses", user));
	}

	/** 设为默认地址：该地址 df=1，其余 0。 */
	private JSONObject modifyAddress(JSONObject req, JSONObject user) throws JSONException {
		JSONArray all = list("addresses", user);
		boolean found = false;
		for (int i = 0; i < all.length(); i++) {
			found |= all.getJSONObject(i).optString("id").equals(req.optString("uid"));
		}
		if (!found) {
			return BackendServer.fail("地址不存在");
		}
		for (int i = 0; i < all.length(); i++) {
			JSONObject a = all.getJSONObject(i);
			a.put("df", a.optString("id").equals(req.optString("uid")) ? 1 : 0);
		}
		return BackendServer.ok();
	}

	// ---------------------------------------------------------------- 数据

	private JSONObject service(String id) throws JSONException {
		return BackendServer.find(s.state.getJSONArray("services"), "id", id);
	}

	/** The user's rows under an account-keyed key (created empty when missing). */
	private JSONArray list(String key, JSONObject user) throws JSONException {
		JSONObject byAccount = s.state.getJSONObject(key);
		if (!byAccount.has(user.optString("a"))) {
			byAccount.put(user.optString("a"), new JSONArray());
		}
		return byAccount.getJSONArray(user.optString("a"));
	}

	/** 默认地址，没有地址时用用户资料。 */
	private JSONObject buyer(JSONObject user) throws JSONException {
		JSONObject address = s.defaultAddress(user);
		return address != null ? address
				: new JSONObject().put("name", user.optString("name")).put("phone", user.optString("phone"));
	}

	private JSONArray persons(String serviceId) throws JSONException {
		JSONArray all = s.state.getJSONArray("servicePersons"), out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (serves(all.getJSONObject(i), serviceId)) {
				out.put(all.getJSONObject(i));
			}
		}
		return out;
	}

	private boolean serves(String personId, String serviceId) throws JSONException {
		JSONObject person = BackendServer.find(s.state.getJSONArray("servicePersons"), "id", personId);
		return person != null && serves(person, serviceId);
	}

	private static boolean serves(JSONObject person, String serviceId) {
		JSONArray sv = person.optJSONArray("sv");
		for (int i = 0; sv != null && i < sv.length(); i++) {
			if (serviceId.equals(sv.optString(i))) {
				return true;
			}
		}
		return false;
	}

	private JSONArray props(String serviceId) throws JSONException {
		JSONArray a = s.state.getJSONObject("serviceProps").optJSONArray(serviceId);
		return a == null ? new JSONArray() : a;
	}

	private JSONArray dicares(String serviceId) throws JSONException {
		JSONArray a = s.state.getJSONObject("serviceDicares").optJSONArray(serviceId);
		return a == null ? new JSONArray() : a;
	}

	private JSONObject dicare(String serviceId, String dicareId) throws JSONException {
		return BackendServer.find(dicares(serviceId), "id", dicareId);
	}

	/** The person's SKU of the service holding every chosen child-property id, or null. */
	private JSONObject match(String serviceId, String personId, JSONArray chosen) throws JSONException {
		JSONArray all = dicares(serviceId);
		for (int i = 0; i < all.length(); i++) {
			JSONObject d = all.getJSONObject(i);
			boolean ok = personId.equals(d.optString("pid6"));
			for (int c = 0; ok && chosen != null && c < chosen.length(); c++) {
				ok = false;
				for (int k = 1; k <= 6; k++) {
					ok |= chosen.optString(c).equals(d.optString("pid" + k));
				}
			}
			if (ok) {
				return d;
			}
		}
		return null;
	}

	private JSONObject slots(String personId) throws JSONException {
		JSONObject days = s.state.getJSONObject("personSlots").optJSONObject(personId);
		return days == null ? new JSONObject() : days;
	}

	/** All dates any person has slots for, in order. */
	private List<String> dates() throws JSONException {
		TreeSet<String> dates = new TreeSet<String>();
		JSONObject all = s.state.getJSONObject("personSlots");
		for (Iterator<String> it = all.keys(); it.hasNext();) {
			for (Iterator<String> d = all.getJSONObject(it.next()).keys(); d.hasNext();) {
				dates.add(d.next());
			}
		}
		return new ArrayList<String>(dates);
	}

	/** Slots [time, time+need) of the person on the date are all free. */
	private boolean free(String personId, String date, int time, int need) throws JSONException {
		String times = slots(personId).optString(date);
		if (time < 0 || time + Math.max(1, need) > times.length()) {
			return false;
		}
		return times.substring(time, time + Math.max(1, need)).indexOf('1') < 0;
	}

	/** Marks the person's slots busy ('1') or free again ('0'). */
	private void book(String personId, String date, int time, int need, char mark) throws JSONException {
		JSONObject days = slots(personId);
		char[] times = days.optString(date).toCharArray();
		for (int i = time; i < time + Math.max(1, need) && i < times.length; i++) {
			times[i] = mark;
		}
		days.put(date, new String(times));
	}
}
