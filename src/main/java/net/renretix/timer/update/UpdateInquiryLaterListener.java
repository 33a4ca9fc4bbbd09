/*
 * Handles the cancel button of the download dialog. It closes the dialog and sets the flag that
 * stops the download loop before its next read.
 */
package net.renretix.timer.update;

import android.content.DialogInterface;

final class UpdateInquiryLaterListener implements DialogInterface.OnClickListener {
	final UpdateChecker updater;

	UpdateInquiryLaterListener(UpdateChecker updateChecker) {
		this.updater = updateChecker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 下载更新包时点取消
		dialog.dismiss();
		updater.downloadCancelled = true;
	}
}
