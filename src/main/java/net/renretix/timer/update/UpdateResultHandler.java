/*
 * Receives the raw version-info response, parses it into the checker's info map and URLs, and
 * decides by mode whether to show the update prompt. Mode 2 compares integer version codes and
 * shows a toast when the app is already current or the network failed. Mode 1 compares the first
 * and third characters of the version names. Mode 3 compares the update code with the value saved
 * under update_code.
 */
package net.renretix.timer.update;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.sand.timer.R;

final class UpdateResultHandler implements UpdateResultListener {
	final UpdateChecker updater;

	UpdateResultHandler(UpdateChecker updateChecker) {
		this.updater = updateChecker;
	}

	@Override
	public final void onResult(String response) {
		if (updater.checkingDialog != null && updater.checkingDialog.isShowing()) {
			updater.checkingDialog.dismiss();
		}

		if (response != UpdateConstants.NET_ERROR) {
			updater.info = UpdateParser.parseMap(response);
			int newVersionCode = 0;
			String newVersionName = "";
			String currentVersionName = "";
			int newUpdateCode = 0;
			int currentVersionCode = 0;

			// A failure partway through keeps the values already set and leaves the rest at 0 or
			// empty. For example, a missing version code keeps newVersionCode at 0, so mode 2
			// reports the app as latest.
			try {
				newVersionCode = Integer
						.parseInt((String) updater.info.get(UpdateKeys.VERSION_CODE));
				newVersionName = (String) updater.info.get(UpdateKeys.VERSION_NAME);

				newUpdateCode = Integer.parseInt((String) updater.info
						.get(UpdateKeys.UPDATE_CODE));

				PackageManager pm = updater.context.getPackageManager();
				PackageInfo info = pm.getPackageInfo(updater.context
						.getPackageName(), 0);
				currentVersionName = info.versionName;
				currentVersionCode = info.versionCode;

				updater.primaryUrl = (String) updater.info.get(UpdateKeys.URL);
				String mirrors = (String) updater.info.get(UpdateKeys.MIRRORS);

				ArrayList mirrorList = UpdateParser.parseList(mirrors);
				if (mirrorList.size() > 0) {
					// 从列表中随机抽取镜像下载地址
					int randomIndex = (int) (Math.random() * mirrorList.size());
					Map targetMirror = (Map) mirrorList.get(randomIndex);
					updater.mirrorUrl = (String) targetMirror
							.get(UpdateKeys.URL);
				} else {
					// 主站作为镜像使用
					updater.mirrorUrl = updater.primaryUrl;
				}
			} catch (Exception e) {
			}

			if (updater.mode == 2) {
				// 比较版本号
				if (newVersionCode > currentVersionCode) {
					updater.showUpdateDialog();
				} else {
					Toast
							.makeText(
									updater.context,
									updater.context.getResources().getString(
											R.string.g_update_tip_islatest), Toast.LENGTH_LONG)
							.show();
				}
			} else if (updater.mode == 1) {
				// 比较版本名中的数字
				currentVersionName = currentVersionName.trim();
				newVersionName = newVersionName.trim();

				int currentMajor = 0;
				int currentMinor = 0;
				int newMajor = 0;
				int newMinor = 0;
				try {
					// Takes single characters at positions 0 and 2. For example, 2.5 gives major 2
					// and minor 5, but 2.10 gives minor 1. A non-digit at one of these positions
					// leaves that value and the ones after it at 0.
					currentMajor = Integer.parseInt(currentVersionName.substring(0, 1));
					currentMinor = Integer.parseInt(currentVersionName.substring(2, 3));
					newMajor = Integer.parseInt(newVersionName.substring(0, 1));
					newMinor = Integer.parseInt(newVersionName.substring(2, 3));
				} catch (Exception e) {
				}
				// With current 1.9 and new 2.0, the major number rises from 1 to 2, so the prompt
				// shows even though the minor number falls.
				if (newMajor > currentMajor || newMajor == currentMajor && newMinor > currentMinor) {
					updater.showUpdateDialog();
				}
			} else if (updater.mode == 3) {
				int lastUpdateCode = PrefUtils.getInt(
								updater.context,
								"update_code");
				// The saved update_code is only read here and is not changed.
				if (newUpdateCode > lastUpdateCode) {
					updater.showUpdateDialog();
				}
			}
		} else if (updater.mode == 2) {
			Toast.makeText(
					updater.context,
					updater.context.getResources().getString(R.string.g_tip_neterror),
					Toast.LENGTH_LONG).show();
		}
	}
}
