/*
 * Holds the sentinel text the fetcher reports when a request fails.
 */
package net.renretix.timer.update;

final class UpdateConstants {
	// 请求失败时交给监听器的结果
	static final String NET_ERROR = "net_error";
}
