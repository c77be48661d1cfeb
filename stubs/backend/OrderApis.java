/*
 * 替身后台：商品订单的接口。Part of the backend stand-in (see BackendServer): the paths of goods orders: confirm, create, list, detail, pay, cancel, receive, delete, reviews, shares.
 * Each handler computes its reply from the server's state and changes it.
 */
package backend;

final class OrderApis {

	private final BackendServer s;

	OrderApis(BackendServer s) {
		this.s = s;
	}
}
