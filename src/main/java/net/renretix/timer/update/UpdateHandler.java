/*
 * Runs on the checker's handler thread and turns download messages into UI actions. Message 1
 * moves the progress bar, 2 checks and installs the downloaded package, 3 restarts the download
 * from the primary URL, and 4 and 5 show error toasts. It shares the checker's fields with
 * UpdateDownloader, which writes progress and reads the URL and the cancel flag.
 */
package net.renretix.timer.update;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

import net.sand.timer.R;

final class UpdateHandler extends Handler {
	final UpdateChecker updater;

	UpdateHandler(UpdateChecker updateChecker) {
		this.updater = updateChecker;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 处理下载线程发来的消息
		switch (msg.what) {
		// 更新下载进度
		case 1:
			updater.progressBar.setProgress(updater.progress);
			break;
		case 2:
			// 下载完成，启动更新
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				File filesDir = updater.context.getFilesDir();

				// This path must match the file that UpdateDownloader writes with openFileOutput
				// into the same files directory.
				String pathName = filesDir.getAbsolutePath() + "/timery.apk";
				File apkFile = new File(pathName);

				// 仅安装与当前程序包名及签名一致的更新包
				if (!isSignedAsInstalled(pathName)) {
					apkFile.delete();
					break;
				}

				intent.setDataAndType(Uri.fromFile(apkFile),
						"application/vnd.android.package-archive");
				updater.context.startActivity(intent);
			} catch (Exception ex) {
			}
			break;
		// 通过镜像无法下载更新程序，改用主站地址下载
		case 3:
			updater.downloadUrl = updater.primaryUrl;
			// The cancel flag is cleared so that the new download loop does not stop at once.
			updater.downloadCancelled = false;

			AlertDialog.Builder builder = new AlertDialog.Builder(
					updater.context);
			builder.setTitle(updater.context.getResources().getString(
					R.string.g_update_dialog_download_title));

			View progressContainer = LayoutInflater.from(updater.context)
					.inflate(R.layout.item_dialog_loadupdate, null);
			updater.progressBar = (ProgressBar) progressContainer
					.findViewById(R.id.item_dialog_loadupdate_pb);
			builder.setView(progressContainer);

			builder.setNegativeButton(updater.context.getResources().getString(
					R.string.g_label_cancel), new UpdateInquiryLaterListener(
					updater));
			updater.dialog = builder.create();
			updater.dialog.show();

			// The retry always uses primaryUrl, so a second failure sends 4 instead of looping
			// back to 3.
			new UpdateDownloader(updater).start();
			break;
		// 无法从网络下载更新程序
		case 4:
			Toast.makeText(updater.context,
					updater.context.getResources().getString(R.string.g_tip_neterror), Toast.LENGTH_SHORT).show();
			break;
		// SD卡不存在或无法写入
		case 5:
			 Toast.makeText(
					 updater.context,
					 updater.context.getResources().getString(R.string.g_tip_no_sdcard),
					 Toast.LENGTH_SHORT).show();
		}
	}

	private boolean isSignedAsInstalled(String apkPath) throws PackageManager.NameNotFoundException {
		PackageManager pm = updater.context.getPackageManager();
		String packageName = updater.context.getPackageName();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		// Requires a parsed archive that has this app's package name and at least one signature,
		// and the two signature arrays must match element by element in order. getPackageInfo
		// throws if the app itself is not found, and case 2 then ends without installing.
		return archive != null && packageName.equals(archive.packageName)
				&& archive.signatures != null && archive.signatures.length > 0
				&& Arrays.equals(archive.signatures, installed.signatures);
	}
}
