/*
 * 替身后台：个人中心的接口。Part of the backend stand-in (see BackendServer): the paths of the user's own pages: profile, password, balance, fees.
 * Each handler computes its reply from the server's state and changes it.
 */
package backend;

final class UserApis {

	private final BackendServer s;

	UserApis(BackendServer s) {
		this.s = s;
	}
}
