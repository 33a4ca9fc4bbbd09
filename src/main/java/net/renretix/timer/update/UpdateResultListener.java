/*
 * Receives the fetched body text, or NET_ERROR on failure, on the main thread.
 */
package net.renretix.timer.update;

/**
 * 取更新信息的结果回调
 */
interface UpdateResultListener {
	void onResult(String response);
}
