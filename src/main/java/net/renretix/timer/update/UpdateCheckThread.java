/*
 * Background check that sends message 5 to the checker's handler when the app's files directory
 * cannot be written.
 */
package net.renretix.timer.update;

final class UpdateCheckThread extends Thread {
	final UpdateChecker updater;

	UpdateCheckThread(UpdateChecker updateChecker) {
		this.updater = updateChecker;
	}

	@Override
	public final void run() {
		// 更新包保存的目录不可写时通知
		if (!updater.context.getFilesDir().canWrite()) {
			updater.handler.sendEmptyMessage(5);
		}
	}
}
