/*
 * 替身后台：商城的接口。Part of the backend stand-in (see BackendServer): the paths of the shop: goods home, search, goods detail, the cart.
 * Each handler computes its reply from the server's state and changes it.
 */
package backend;

final class ShopApis {

	private final BackendServer s;

	ShopApis(BackendServer s) {
		this.s = s;
	}
}
