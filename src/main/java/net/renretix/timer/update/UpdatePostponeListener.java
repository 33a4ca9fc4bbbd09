/*
 * Handles the later button of the update inquiry: it dismisses the dialog and stores the shown
 * update's code under update_code.
 */
package net.renretix.timer.update;

import android.content.DialogInterface;

final class UpdatePostponeListener implements DialogInterface.OnClickListener {
	final UpdateChecker updater;

	UpdatePostponeListener(UpdateChecker updateChecker) {
		this.updater = updateChecker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 以后再说：记下本次更新，启动时不再询问
		dialog.dismiss();
		// The code is text from UpdateParser, so it is parsed back to an int before it is stored.
		PrefUtils.putInt(updater.context, "update_code",
				Integer.parseInt((String) updater.info.get(UpdateKeys.UPDATE_CODE)));
	}
}
