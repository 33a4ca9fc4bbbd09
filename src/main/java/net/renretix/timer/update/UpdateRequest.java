/*
 * Request holder with the URL and HTTP method that UpdateFetcher uses.
 */
package net.renretix.timer.update;

/**
 * 取更新信息的请求
 */
final class UpdateRequest {
	static final String GET = "GET";

	String url;
	String method;
}
