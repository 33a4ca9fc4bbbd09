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
			int releasecode = 0;
			String str3 = "";
			String str4 = "";
			int newEngineVersion = 0;
			int currentVersionCode = 0;

			try {
				releasecode = Integer
						.parseInt((String) updater.info.get(UpdateKeys.VERSION_CODE));
				str3 = (String) updater.info.get(UpdateKeys.VERSION_NAME);

				newEngineVersion = Integer.parseInt((String) updater.info
						.get(UpdateKeys.UPDATE_CODE));

				PackageManager pm = updater.context.getPackageManager();
				PackageInfo info = pm.getPackageInfo(updater.context
						.getPackageName(), 0);
				str4 = info.versionName;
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
				if (releasecode > currentVersionCode) {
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
				str4 = str4.trim();
				str3 = str3.trim();

				int v1low = 0;
				int v1high = 0;
				int v2low = 0;
				int v2high = 0;
				try {
					v1low = Integer.parseInt(str4.substring(0, 1));
					v1high = Integer.parseInt(str4.substring(2, 3));
					v2low = Integer.parseInt(str3.substring(0, 1));
					v2high = Integer.parseInt(str3.substring(2, 3));
				} catch (Exception e) {
				}
				if (v2low > v1low || v2low == v1low && v2high > v1high) {
					updater.showUpdateDialog();
				}
			} else if (updater.mode == 3) {
				int lastcheck_version = PrefUtils.getInt(
								updater.context,
								"update_code");
				if (newEngineVersion > lastcheck_version) {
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
