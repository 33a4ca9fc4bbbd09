/*
 * Starts a download when the update prompt is accepted. It points downloadUrl at the mirror,
 * builds the progress dialog that UpdateHandler updates, and starts UpdateDownloader. If the
 * mirror fails, the handler repeats this setup with the primary URL.
 */
package net.renretix.timer.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import net.sand.timer.R;

final class UpdateInquiryOkListener implements DialogInterface.OnClickListener {
	final UpdateChecker updater;

	UpdateInquiryOkListener(UpdateChecker updateChecker) {
		this.updater = updateChecker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		updater.downloadUrl = updater.mirrorUrl;
		updater.downloadCancelled = false;

		AlertDialog.Builder builder = new AlertDialog.Builder(updater.context);
		builder.setTitle(updater.context.getResources().getString(
				R.string.g_update_dialog_download_title));

		View progressContainer = LayoutInflater.from(updater.context).inflate(
				R.layout.item_dialog_loadupdate, null);
		// The bar is stored on the checker before the downloader starts, because handler message 1
		// writes progress into it.
		updater.progressBar = (ProgressBar) progressContainer
				.findViewById(R.id.item_dialog_loadupdate_pb);
		builder.setView(progressContainer);

		builder.setNegativeButton(updater.context.getResources().getString(
				R.string.g_label_cancel), new UpdateInquiryLaterListener(
				updater));
		updater.dialog = builder.create();
		updater.dialog.show();

		new UpdateDownloader(updater).start();
	}
}
