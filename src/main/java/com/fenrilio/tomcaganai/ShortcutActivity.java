/*
 * Opens the link passed in the LinkInstall extra, then ends the whole process.
 */
package com.fenrilio.tomcaganai;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.fenrilio.tomcaganai.Utils.Utilities;

public class ShortcutActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			String link = getIntent().getStringExtra("LinkInstall");
			// Only a handled link leads to the shutdown. Otherwise the activity stays open with no
			// layout set.
			if (checkAndOpenLink(link)) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						System.runFinalizersOnExit(true);
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				}, 100);
			}
		}
	}

	private boolean checkAndOpenLink(String link) {
		if (!Utilities.isEmptyOrNull(link)) {
			if (link.indexOf("https://play.google.com/store/apps/details?id=") >= 0 || link.indexOf("market://details?id=") >= 0) {
				String[] split = link.split("id=");
				if (split.length > 1) {
					String packageName = split[1].split("&")[0];
					if (Utilities.isPackageInstalled(packageName, this)) {
						Utilities.launchApp(packageName, this);
						return true;
					}
				}
				Utilities.launchAppFullLink(link, this);
				return true;
			} else if (link.indexOf("http") == 0) {
				Utilities.OpenBrowserLink(link, this);
				return true;
			}
		}
		return false;
	}
}
