/*
 * Click handler that passes its stored APK file and activity to PackageUtils.installAPK when the
 * bound view is tapped.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.PackageUtils;

import java.io.File;

class ApkInstallClickListener implements View.OnClickListener
{
	final CheckAppVersionActivity activity;
	final File file;

	ApkInstallClickListener(CheckAppVersionActivity activity, File file)
	{
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onClick(View v)
	{
		PackageUtils.installAPK(this.file, this.activity);
	}
}
