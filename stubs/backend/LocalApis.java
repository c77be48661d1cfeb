/*
 * 替身后台：周边与资讯的接口。Part of the backend stand-in (see BackendServer): the paths of local life and information: nearby shops, discounts, flash sales, scratch cards, news, BBS.
 * Each handler computes its reply from the server's state and changes it.
 */
package backend;

final class LocalApis {

	private final BackendServer s;

	LocalApis(BackendServer s) {
		this.s = s;
	}
}
