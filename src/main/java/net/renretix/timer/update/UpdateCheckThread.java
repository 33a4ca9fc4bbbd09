package net.renretix.timer.update;

final class UpdateCheckThread extends Thread {
	final UpdateChecker updater;

	private UpdateCheckThread(UpdateChecker updateChecker) {
		this.updater = updateChecker;
	}

	UpdateCheckThread(UpdateChecker updateChecker, byte b) {
		this(updateChecker);
	}

	@Override
	public final void run() {
		// 更新包保存的目录不可写时通知
		if (!updater.context.getFilesDir().canWrite()) {
			updater.handler.sendEmptyMessage(5);
		}
	}
}
