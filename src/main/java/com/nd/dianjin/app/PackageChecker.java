/*
 * Answers whether a package is installed, using a static cached list from the package manager. The
 * list is fetched on first use and reused until someone sets it back to null; the package-change
 * receiver does this.
 */
package com.nd.dianjin.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * 已安装应用检测类
 * 
 */
public final class PackageChecker {
	public static List installedPackages = null;

	/**
	 * 检测应用是否已安装
	 * 
	 * @param context
	 *            上下文
	 * @param packageName
	 *            包名
	 * @return 是否存在
	 */
	public static boolean isInstalled(final Context context, final String packageName) {
		boolean flag = false;
		// 首次获取
		if (installedPackages == null) {
			installedPackages = context.getPackageManager()
					.getInstalledPackages(0);
		}
		// 检测指定的应用是否已安装
		for (PackageInfo installedPackage : (List<PackageInfo>) installedPackages) {
			// Case-insensitive, so names that differ only in letter case count as installed.
			if (packageName.equalsIgnoreCase(installedPackage.packageName)) {
				return true;
			}
		}
		return flag;
	}
}
