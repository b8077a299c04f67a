/*
 * Static helpers for the app: number and time formatting, connectivity and package checks, opening
 * the Play Store, browser or a file picker, JSON array filtering, HMAC signing, favorites kept in
 * SharedPreferences, and full-screen ads. init must run before the favorites methods, because it
 * sets the shared mShared that they read, and it also hands that object to GlobalVariable. Ads
 * start in showFullPlacementID, which randomly picks a network. If that network fails, one of the
 * other two is tried once, and every ad that is shown calls MainActivity.activity.setTien(300).
 * The static startAppAd and interstitialAds fields hold the latest request and are overwritten by
 * each new one.
 */
package com.fenrilio.tomcaganai.Utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.fenrilio.tomcaganai.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.adflex.ads.Ads;
import vn.adflex.ads.AdsListener;
import vn.adflex.ads.AdsRequest;
import vn.adflex.ads.ErrorCode;
import vn.adflex.ads.InterstitialAds;

public class Utilities {

	/**
	 * Replaced by each StartApp request; the listener callbacks read it back.
	 */
	public static StartAppAd startAppAd;
	/**
	 * Latest Adflex request; its load callbacks compare against this to ignore older instances.
	 */
	public static InterstitialAds interstitialAds;
	/**
	 * Preference key whose value is the favorites list stored as a JSON array string.
	 */
	static final String KEY_LIST_GIRL_FAVORITE = "GirlFav_";
	/**
	 * Prefix joined with a name to form one boolean preference key per favorite.
	 */
	static final String KEY_NAME_FAVORITE = "NameGirl_";
	public static SharedPreferences mShared;
	public static final String DIR_DOWNLOAD = "Hotgirl";
	public static final String DIR_DOWLOAD_APP = "APP";
	/**
	 * Groups thousands with dots, e.g. "1234567" becomes "1.234.567": the Japanese locale groups
	 * with commas, which are then swapped. Input that does not parse as an int is returned
	 * unchanged.
	 */
	public static String NubmerFormatText(String coin) {
		// Define locale for Japan
		NumberFormat formatter;
		String output = coin;
		try {
			int x = Integer.parseInt(coin);
			formatter = NumberFormat.getInstance(Locale.JAPAN);
			output = formatter.format(x).replace(",", ".");
		} catch (Exception e) {
		}
		return output;
	}

	/**
	 * Same dot grouping for an int, e.g. 25000 gives "25.000"; negatives keep their minus sign.
	 */
	public static String NubmerFormatText(int coin) {

		NumberFormat formatter;
		String output = String.valueOf(coin);
		try {
			formatter = NumberFormat.getInstance(Locale.JAPAN);
			output = formatter.format(coin).replace(",", ".");
		} catch (Exception e) {
		}
		return output;
	}

	/**
	 * Checks only the active network; it returns false when there is no active network.
	 */
	public static boolean isOnlineConnected(Context con) {
		ConnectivityManager cm = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public static void launchApp(String packname, Context con) {
		Intent i = con.getPackageManager().getLaunchIntentForPackage(packname);
		// A package with no launcher activity has nothing to open.
		if (i == null)
			return;
		// Adds the launcher category to the intent returned for the package before starting it.
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		con.startActivity(i);

	}

	public static String getCurrentTime() {
		// Fourteen digits: year, month, day, 24-hour hour, minute and second, in the default
		// locale and time zone.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar c = Calendar.getInstance();
		String strTime = dateformat.format(c.getTime());
		return strTime;
	}

	public static boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			// A package is installed exactly when this lookup does not throw
			// NameNotFoundException.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchAppFromGP(String packname, Context con) {
		Intent launchIntent = con.getPackageManager()
				.getLaunchIntentForPackage("com.android.vending");
		// Without the store app there is nothing to open the link with.
		if (launchIntent == null)
			return;
		// Aims the intent at the store's URL handler activity so the market link opens inside the
		// store app.
		ComponentName comp = new ComponentName("com.android.vending",
				"com.google.android.finsky.activities.LaunchUrlHandlerActivity");
		launchIntent.setComponent(comp);
		launchIntent.setData(Uri.parse("market://details?id="
				+ packname));
		con.startActivity(launchIntent);
	}

	public static void launchAppFullLinkFromGP(String fullLink, Context con) {
		Intent launchIntent = con.getPackageManager()
				.getLaunchIntentForPackage("com.android.vending");
		// Without the store app there is nothing to open the link with.
		if (launchIntent == null)
			return;
		ComponentName comp = new ComponentName("com.android.vending",
				"com.google.android.finsky.activities.LaunchUrlHandlerActivity");
		launchIntent.setComponent(comp);
		// Unlike launchAppFromGP, the caller supplies the whole link, which is passed through as
		// is.
		launchIntent.setData(Uri.parse(fullLink));
		con.startActivity(launchIntent);
	}

	public static void launchAppFullLink(String fullLink, Context con) {

		Intent launchIntent = con.getPackageManager()
				.getLaunchIntentForPackage("com.android.vending");
		// Without the store app there is nothing to open the link with.
		if (launchIntent == null)
			return;
		ComponentName comp = new ComponentName("com.android.vending",
				"com.google.android.finsky.activities.LaunchUrlHandlerActivity");
		launchIntent.setComponent(comp);
		launchIntent.setData(Uri.parse(fullLink));
		con.startActivity(launchIntent);
	}

	public static void OpenBrowserLink(String link, Context con) {
		Uri uri = Uri.parse(link);
		con.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * Copies every element except the one at index. An index out of range yields a full copy, and
	 * if any read fails the original array is returned instead.
	 */
	public static JSONArray remove(JSONArray jAr, int index) {
		JSONArray retJ = new JSONArray();
		int len = jAr.length();
		for (int i = 0; i < len; i++) {
			if (i == index)
				continue;
			else {
				try {
					retJ.put(jAr.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
					return jAr;
				}
			}

		}

		return retJ;
	}

	/**
	 * Keeps elements whose "name" differs from namefile, ignoring case, so every match is dropped.
	 * Elements that are not objects or lack "name" throw, are only logged, and are left out of the
	 * result.
	 */
	public static JSONArray removeObj(JSONArray jAr, String namefile) {
		JSONArray retJ = new JSONArray();
		int len = jAr.length();
		for (int i = 0; i < len; i++) {
			JSONObject obj = null;
			try {
				obj = jAr.getJSONObject(i);
				if (obj.getString("name").equalsIgnoreCase(namefile))
					continue;
				else {
					retJ.put(jAr.get(i));
				}

			}

			catch (JSONException e) {
				Log.d("ERERRER", e.toString());
				e.printStackTrace();
			}

		}

		return retJ;
	}

	public static boolean isEmptyOrNull(String strValue) {
		// Also treats the literal text "null" as empty, the form a JSON null takes once read as a
		// string.
		return TextUtils.isEmpty(strValue) || (strValue.equals("null")) ;
	}

	/**
	 * Formats milliseconds as [h:]mm:ss and drops the hour part when it is zero. For example,
	 * 3725000 ms is 3725 s, giving hh=1, mm=2, sec=5 and "1:02:05", while 65000 ms gives "01:05".
	 */
	public static synchronized String parseTime(long milis) {
		String res = "";
		long seconds = milis / 1000;

		// hours
		long hh = seconds / 3600;
		if (hh > 0) {
			res += hh;
			res += ":";
		}

		// minutes
		long mm = (seconds - hh * 3600) / 60;
		if (mm < 10) {
			res += "0";
		}
		res += mm;
		res += ":";

		// seconds
		long sec = seconds % 60;
		if (sec < 10) {
			res += "0";
		}
		res += sec;
		return res;
	}

	public static String createSignHMAC_SHA256(String value, String key) {
		return hmacDigest(value, key, GlobalConstantVariable.TYPE_HMAC_SHA256);
	}

	/**
	 * The extention argument is used as the MIME type filter for the content picker.
	 */
	public static void openFolder(String path, Activity fa, String extention) {
		// Let the user pick content from the given path
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		Uri myUri = Uri.parse(path);
		intent.setDataAndType(myUri, extention);
		fa.startActivity(Intent.createChooser(intent, "Open folder"));
	}

	/**
	 * Returns the MAC as lowercase hex, two characters per byte, or null if the encoding, key or
	 * algorithm is rejected. Both key and message are encoded as UTF-8.
	 */
	public static String hmacDigest(String msg, String keyString, String algo) {
		String digest = null;
		try {
			SecretKeySpec key = new SecretKeySpec(
					keyString.getBytes("UTF-8"), algo);

			Mac mac = Mac.getInstance(algo);
			mac.init(key);

			byte[] bytes = mac.doFinal(msg.getBytes("UTF-8"));

			StringBuffer hash = new StringBuffer();

			for (int i = 0; i < bytes.length; i++) {
				String hex = Integer.toHexString(0xFF & bytes[i]);
				// toHexString drops the leading zero, so byte 0x0A becomes "a" and is padded to
				// "0a".
				if (hex.length() == 1) {
					hash.append('0');
				}
				hash.append(hex);
			}
			digest = hash.toString();
		} catch (UnsupportedEncodingException e) {
		} catch (InvalidKeyException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		return digest;
	}

	/**
	 * Returns null when the asset cannot be opened; the caller must close the stream it gets.
	 */
	public static InputStream loadDataFromAssets(String path, Context context) {
		InputStream config = null;
		try {
			config = context.getAssets().open(path);
		} catch (Exception e) {

		}
		return config;
	}

	/**
	 * Walks every interface and keeps the last non-loopback address seen, which may be IPv6.
	 * Returns "" when there is none and rethrows a socket failure unchecked.
	 */
	public static String getIPAddressClient() {
		try {
			String ip = "";
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {

						ip = inetAddress.getHostAddress();
					}
				}
			}
			return ip;
		} catch (SocketException ex) {
			throw new RuntimeException("Could not get ip address: " + ex);
		}
	}

	public static void init(Activity act) {
		mShared = PreferenceManager.getDefaultSharedPreferences(act);
		GlobalVariable.mShared = mShared;
	}
	
	public static String getListGirlFavorite() {
		// Uses mShared without a null check, so init must have run; returns null when no list was
		// saved.
		return mShared.getString(KEY_LIST_GIRL_FAVORITE, null);
	}
	/**
	 * Reads the per-name flag; it returns false before init or when the flag was never set.
	 */
	public static boolean getStatusFavorite(String name) {
		if (mShared != null)
			return mShared.getBoolean(KEY_NAME_FAVORITE + name,
					false);
		return false;
	}

	public static void saveListGirlFavorite(JSONArray jArr) {
		// The remove and put share one editor, and commit writes them synchronously.
		SharedPreferences.Editor edit = mShared.edit();
		edit.remove(KEY_LIST_GIRL_FAVORITE);
		edit.putString(KEY_LIST_GIRL_FAVORITE, jArr.toString());
		edit.commit();
	}
	public static String getKeyString(String key, String defValue,
			SharedPreferences Shared) {
		return Shared.getString(key, defValue);
	}
	public static int getKeyInt(String key, int defValue,
			SharedPreferences Shared) {
		return Shared.getInt(key, defValue);
	}

	public static void saveKeyString(String key, String value,
			SharedPreferences Shared) {
		SharedPreferences.Editor edit = Shared.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static void saveKeyInt(String key, int value, SharedPreferences Shared) {
		SharedPreferences.Editor edit = Shared.edit();
		edit.putInt(key, value);
		edit.commit();
	}
	

	public static void checkAndCreateDirectory(String dirName) {
		File new_dir = new File(dirName);
		if (!new_dir.exists()) {
			new_dir.mkdirs();
		}
	}
	
	/**
	 * Joins the root path and dirName as plain strings, so dirName needs a leading separator: root
	 * "/x" with "Hotgirl" gives "/xHotgirl".
	 */
	public static void checkAndCreateDirectory(String dirName, File root) {
		File new_dir = new File(root + dirName);
		if (!new_dir.exists()) {
			new_dir.mkdirs();
		}
	}
	/**
	 * pageName is ignored; the global flag decides for every page.
	 */
	public static boolean getVisibleFakeClose(String pageName) {
		return GlobalVariable.msFanFake;
	}
	
	/**
	 * Returns the same global placement for every page name.
	 */
	public static String getPlacementID(String pageName, Context context) {
		return GlobalVariable.msFanNative;		
	}

	public static boolean showFullPlacementID(String placementid, Context context) {
		// With misAds at 2 or less, no ad is requested and false is returned.
		if (GlobalVariable.misAds <= 2) {
			return false;
		}
		boolean showAds = true;
		Random rand = new Random(System.currentTimeMillis());
		// The remainder keeps the sign of nextInt, so roll lies in -49..49. Any value below 25,
		// negatives included, picks FAN; 25 to 39 picks StartApp; and 40 to 49 picks Adflex.
		int roll = rand.nextInt() % 50;
		if (roll < 25) {
			System.out.println("ads FAN");
			showAds = Utilities.showFullFirstFan(placementid, context);			
		} else if (roll < 40) {
			System.out.println("ads StartApp");
			showAds = Utilities.showFullFirstStartApp(placementid, context);
		} else {
			System.out.println("ads Adflex");
			showAds = Utilities.showFullFirstAdflex(placementid, context);
		}
		return showAds;
	}
	
	/**
	 * Returns true once the load has started, whatever the ad later does; false only if setting up
	 * the request throws. Display and the reward happen later, in onAdLoaded.
	 */
	public static boolean showFullFirstFan(final String placementid, final Context context) {					
		boolean showAds = true;
		try {
			final InterstitialAd interstitialAd = new InterstitialAd(context, placementid);
			interstitialAd.setAdListener(new InterstitialAdListener() {
				
				@Override
				public void onInterstitialDismissed(Ad ad) {
					
				}
				
				@Override
				public void onInterstitialDisplayed(Ad ad) {
					
				}
				
				@Override
				public void onError(Ad ad, AdError error) {
					// One fallback is chosen by coin flip; the fallback methods try no further
					// network, so at most two are tried.
					Random rand = new Random(System.currentTimeMillis());
					boolean heads = rand.nextBoolean();
					if (heads) {
						showFullAdsflex(placementid, context);
					} else {
						showFullStartApp(placementid, context);
					}
					System.out.println("Failed Fan");
				}
				
				@Override
				public void onAdLoaded(Ad ad) {					
					MainActivity.activity.setTien(300);
					interstitialAd.show();					
				}
				
				@Override
				public void onAdClicked(Ad ad) {
					
				}
			});
			interstitialAd.loadAd();		
		} catch (Exception e) {
			showAds = false;
		}				
		return showAds;
	}
	
	/**
	 * Same contract as showFullFirstFan: the result reflects only whether the request could be set
	 * up.
	 */
	public static boolean showFullFirstStartApp(final String placementid, final Context context) {
		boolean showAds = true;		
		try {
			startAppAd = new StartAppAd(context);
			startAppAd.loadAd(new AdEventListener() {	
				
				@Override
				public void onReceiveAd(com.startapp.android.publish.Ad ad) {
					ad.show();
					startAppAd.show();
					MainActivity.activity.setTien(300);					
				}
				
				@Override
				public void onFailedToReceiveAd(com.startapp.android.publish.Ad ad) {	
					Random rand = new Random(System.currentTimeMillis());
					boolean heads = rand.nextBoolean();
					if (heads) {
						showFullAdsflex(placementid, context);
					} else {
						showFullFan(placementid, context);
					}	
				}
			});			
		} catch (Exception e) {
			showAds = false;
		}				
		return showAds;
	}
	
	/**
	 * Result reflects only setup; the load outcome arrives through the listener.
	 */
	public static boolean showFullFirstAdflex(final String placementid, final Context context ) {
		boolean showAds = true;
		try {
			interstitialAds = new InterstitialAds(context);
			interstitialAds.loadAds(new AdsRequest());
			interstitialAds.setAdsListener(new AdsListener() {
				@Override
				public void onLeaveApplication(Ads ads) {					
				}
				
				@Override
				public void onAdsOpened(Ads ads) {
				}
				
				@Override
				public void onAdsLoaded(Ads ads) {					
					// The static field may already hold a newer request, so only that current
					// instance is shown and rewarded.
					if (interstitialAds == ads) {
						interstitialAds.show();
						MainActivity.activity.setTien(300);
					}
				}
				
				@Override
				public void onAdsFailedToLoad(Ads ads, ErrorCode errorCode) {
					Random rand = new Random(System.currentTimeMillis());
					boolean heads = rand.nextBoolean();
					if (heads) {
						showFullStartApp(placementid, context);
					} else {
						showFullFan(placementid, context);
					}	
				}
				
				@Override
				public void onAdsClosed(Ads ads) {
				}
			});
		} catch (Exception e) {
			showAds = false;
		}
		return showAds;
	}
	
	
	// Fallback Facebook interstitial, no further fallback on error
	public static boolean showFullFan(final String placementid, final Context context) {					
		boolean showAds = true;
		try {
			final InterstitialAd interstitialAd = new InterstitialAd(context, placementid);
			interstitialAd.setAdListener(new InterstitialAdListener() {
				
				@Override
				public void onInterstitialDismissed(Ad ad) {
					
				}
				
				@Override
				public void onInterstitialDisplayed(Ad ad) {
					
				}
				
				@Override
				public void onError(Ad ad, AdError error) {		
					
				}
				
				@Override
				public void onAdLoaded(Ad ad) {					
					interstitialAd.show();
					MainActivity.activity.setTien(300);
				}
				
				@Override
				public void onAdClicked(Ad ad) {
					
				}
			});
			interstitialAd.loadAd();		
		} catch (Exception e) {
			showAds = false;
		}				
		return showAds;
	}
	
	/**
	 * Second-level StartApp request with no fallback; a failed load ends the chain silently.
	 */
	public static void showFullStartApp(final String placementid, final Context context) {		
		startAppAd = new StartAppAd(context);
		startAppAd.loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(com.startapp.android.publish.Ad ad) {
				ad.show();
				MainActivity.activity.setTien(300);
			}

			@Override
			public void onFailedToReceiveAd(com.startapp.android.publish.Ad ad) {
			}
		});
	}
	
	/**
	 * Second-level Adflex request with no fallback; it reuses the shared field, so any earlier
	 * Adflex instance stops passing the identity check.
	 */
	public static void showFullAdsflex(final String placementid, final Context context ) {		
		interstitialAds = new InterstitialAds(context);
		interstitialAds.loadAds(new AdsRequest());
		interstitialAds.setAdsListener(new AdsListener() {
			@Override
			public void onLeaveApplication(Ads ads) {					
			}
			
			@Override
			public void onAdsOpened(Ads ads) {
			}
			
			@Override
			public void onAdsLoaded(Ads ads) {					
				// Only the most recent instance assigned to the field is shown and rewarded.
				if (interstitialAds == ads) {
					MainActivity.activity.setTien(300);
					interstitialAds.show();	
				}
			}
			
			@Override
			public void onAdsFailedToLoad(Ads ads, ErrorCode errorCode) {
			}
			
			@Override
			public void onAdsClosed(Ads ads) {
			}
		});		
	}
}
