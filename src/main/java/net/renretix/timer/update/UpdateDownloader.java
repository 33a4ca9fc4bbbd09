/*
 * Downloads the update package on a background thread into the app's files directory as
 * timery.apk. It reports through the checker's handler: 1 after each read for progress, 2 when the
 * stream ends, 3 to retry from the primary URL after a mirror failure, and 4 when the primary URL
 * fails.
 */
package net.renretix.timer.update;

import android.app.Dialog;
import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class UpdateDownloader extends Thread {
	final UpdateChecker updater;

	UpdateDownloader(UpdateChecker updateChecker) {
		this.updater = updateChecker;
	}

	@Override
	public final void run() {
		// The dialog is kept from the start because handler case 3 assigns a new dialog for a
		// retry. This thread closes only the dialog it began with.
		Dialog ownDialog = updater.dialog;
		try {
			URL url = new URL(updater.downloadUrl);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			// getResponseCode()返回执行结果，HTTP_OK表示请求被正常处理
			int responseCode = conn.getResponseCode();

			if (responseCode == HttpURLConnection.HTTP_OK) {
				// 得到文件大小
				int size = conn.getContentLength();
				// 文件过小时视为无法下载
				int minSize = 100000;

				// A reported length of 100000 bytes or less, including -1 for an unknown length,
				// is treated as a failed source.
				if (size > minSize) {
					InputStream is = conn.getInputStream();
					FileOutputStream fos = updater.context.openFileOutput(
							"timery.apk", Context.MODE_WORLD_READABLE);
					byte data[] = new byte[1024];
					int accumulatedSize = 0;
					// read直到return -1 说明文件已读完
					do {
						// 读取数据到缓冲区
						int readSize = is.read(data);
						// 为progressBar设置当前值
						accumulatedSize += readSize;
						// The percentage is computed in float before scaling, so 51200 of 204800
						// bytes gives 25.
						updater.progress = (int) (((float) accumulatedSize / size) * 100F);
						// 通知更新进度条
						updater.handler.sendEmptyMessage(1);
						if (readSize <= 0) {
							// 下载完成，取消显示进度框，启动安装包安装流程
							updater.handler.sendEmptyMessage(2);
							break;
						}
						// 写入文件
						fos.write(data, 0, readSize);
						// 未点取消下载按钮时继续读取
					} while (!updater.downloadCancelled);
					fos.close();
					is.close();
				} else {
					// A failure on the primary URL ends with an error. A failure on the mirror
					// asks the handler to try the primary URL.
					if (updater.downloadUrl.equals(updater.primaryUrl)) {
						// 通知无法从主站下载
						updater.handler.sendEmptyMessage(4);
					} else {
						// 通知改用主站地址下载
						updater.handler.sendEmptyMessage(3);
					}
				}
			} else {
				// 如未成功连接
				if (updater.downloadUrl.equals(updater.primaryUrl)) {
					// 通知无法从主站下载
					updater.handler.sendEmptyMessage(4);
				} else {
					// 通知改用主站地址下载
					updater.handler.sendEmptyMessage(3);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			updater.handler.sendEmptyMessage(4);
		} catch (Exception ex) {
		}
		ownDialog.dismiss();
	}
}
