/*
 * Holds the state of one update check and install run, shared by the listeners, the handler and
 * the threads in this package. checkUpdate fetches version info through UpdateFetcher, and the
 * result goes to UpdateResultHandler. That handler fills info and the URLs, and it may call
 * showUpdateDialog. The dialog's OK button starts UpdateDownloader, which reports progress and
 * outcome through handler on the thread that created this object.
 */
package net.renretix.timer.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.Map;

import net.sand.timer.R;

public final class UpdateChecker {
	/**
	 * Key-value pairs parsed from the version-info response. showUpdateDialog reads the MESSAGE
	 * entry, so this map must be filled before that dialog is shown.
	 */
	Map info;
	Context context;
	/**
	 * Chooses how UpdateResultHandler decides that an update is due. Mode 2 compares version codes
	 * and shows feedback, mode 1 compares version names, and mode 3 compares the update code with
	 * the saved one.
	 */
	int mode;

	// 检查更新时显示的进度框
	ProgressDialog checkingDialog;
	// 更新对话框
	Dialog dialog;
	// 软件更新包下载完成前的进度条
	ProgressBar progressBar;

	// 更新包下载进度
	int progress;
	// 更新未下载完成前取消下载的标志
	boolean downloadCancelled = false;

	// 更新包下载地址
	String downloadUrl = null;
	// 主站地址
	String primaryUrl = "";
	// 镜像地址
	String mirrorUrl = "";

	// 更新操作时使用的handler
	Handler handler = new UpdateHandler(this);

	public UpdateChecker(Context ctx) {
		this.context = ctx;
		// 默认为检查更新模式
		this.mode = 3;
	}

	// 设置检查模式，2为立即检查更新
	public final void setMode(int mode) {
		this.mode = mode;
	}

	// 显示软件升级提示
	final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(
				R.string.g_update_dialog_inquiry_title));

		// The server's message is appended directly after the fixed prompt text.
		String message = context.getResources().getString(
				R.string.g_update_dialog_inquiry_msg) + info.get(UpdateKeys.MESSAGE);
		builder.setMessage(message);

		builder.setPositiveButton(context.getResources().getString(
				R.string.g_label_ok), new UpdateInquiryOkListener(this));

		builder.setNegativeButton(context.getResources().getString(
				R.string.g_update_dialog_inquiry_btlabel_later), new UpdatePostponeListener(this));

		builder.create().show();
	}

	/**
	 * 检查软件更新.
	 */
	public final void checkUpdate() {
		// 判断网络连接
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetworkInfo != null && activeNetworkInfo
				.isAvailable();

		if (isConnected) {
			// 取更新信息
			UpdateRequest request = new UpdateRequest();
			request.url = System.getProperty("timer.update.url", "http://updates.example/app/versionInfo.txt");
			request.method = UpdateRequest.GET;

			// 取数据
			UpdateFetcher fetcher = new UpdateFetcher();
			fetcher.setListener(new UpdateResultHandler(this));
			// The result goes to UpdateResultHandler, which also closes checkingDialog if it is
			// showing.
			fetcher.fetch(request);

			// 立即检查更新时，弹出提示框
			if (mode == 2) {
				checkingDialog = new ProgressDialog(context);
				checkingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				checkingDialog.setMessage(context.getResources().getString(
						R.string.g_update_tip_checking));
				checkingDialog.setIndeterminate(false);
				checkingDialog.show();
			}
		} else {
			// 未联网
			if (mode == 2) {
				Toast
						.makeText(
								context,
								context.getResources().getString(
										R.string.g_tip_neterror),
								Toast.LENGTH_SHORT).show();
			}
		}

		// Started on every call, whether or not a network was found.
		new UpdateCheckThread(this).start();
	}
}
