/*
 * 替身后台：服务预约的接口。Part of the backend stand-in (see BackendServer): the paths of home services: services, persons and their free times, trustees, addresses, service orders.
 * Each handler computes its reply from the server's state and changes it.
 */
package backend;

final class ServiceApis {

	private final BackendServer s;

	ServiceApis(BackendServer s) {
		this.s = s;
	}
}
