/*
 * Holds static helpers used across the screens for resources, number formatting, toasts, alerts,
 * connectivity, logout, bitmaps, sound and sharing. The logout helpers are the only ones that
 * change shared state: they mark the stored user as logged out and empty the session lists in
 * Globals.DataList. getCachedNotifyContext is the only instance method, so it needs a Utility
 * object.
 */
package com.evlator.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Small helpers shared by the screens: resources, toasts, alerts, connectivity, logout.
 */
public class Utility {

	public Utility() {
	}

	public static String getStringVal(Context context, int stringRes) {
		return context.getResources().getString(stringRes);
	}

	/**
	 * Loads the whole array on each call; an index outside it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getStringArrayVal(Context context, int arrayRes, int index) {
		return context.getResources().getStringArray(arrayRes)[index];
	}

	// Two decimals, dot separator, no grouping, so Double.parseDouble reads it back
	public static String FormatAmountToString(double amount) {
		// Example: 1234.5 becomes "1234.50" and 2.005 becomes "2.00" or "2.01" depending on its
		// binary value; on a locale that uses a comma as the decimal separator it would still
		// print a dot.
		return String.format(Locale.US, "%.2f", amount);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	// Also puts the cursor in the field the message is about
	public static void showToast(Context context, String message, EditText field) {
		showToast(context, message);
		if (field != null)
			field.requestFocus();
	}

	/**
	 * Plain alert with an OK button. The last three arguments are kept for the callers and not
	 * used.
	 */
	public static void showAlertDialog(Context context, String title, String message, int iconRes,
			boolean b1, boolean b2, int i) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(iconRes)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	public static boolean HaveInternetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// If there is no connectivity service or no active network, the method returns false
		// rather than throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// The record stays so that "LogOut != 1" reads as logged out; the session data goes
	public static void CustomerLogOut(Context context) {
		// Only the first record is touched, and an empty list is skipped without error.
		if (Globals.DataList.Customer_info.size() > 0)
			Globals.DataList.Customer_info.get(0).setLogOut(0);
		clearSessionLists();
	}

	public static void EmployeeLogOut(Context context) {
		if (Globals.DataList.Employee_info.size() > 0)
			Globals.DataList.Employee_info.get(0).setLogOut(0);
		// Reports belong to employees only, so only this path clears them before the shared lists.
		Globals.DataList.AdminReports_info.clear();
		clearSessionLists();
	}

	/**
	 * Customer_info and Employee_info are left in place; every other list in DataList is emptied
	 * here.
	 */
	private static void clearSessionLists() {
		Globals.DataList.LiveAccounts_info.clear();
		Globals.DataList.SettledAccounts_info.clear();
		Globals.DataList.AuctionedAccounts_info.clear();
		Globals.DataList.Deposit_info.clear();
		Globals.DataList.Withdrawal_info.clear();
		Globals.DataList.GoldLoanItem_info.clear();
		Globals.DataList.BalanceInfo_info.clear();
		Globals.DataList.PGServiceInfo_info.clear();
		Globals.DataList.TransactionTable_info.clear();
		Globals.DataList.Inventory_info.clear();
		Globals.DataList.InventoryItem_info.clear();
		Globals.DataList.InventoryScheme_info.clear();
		Globals.DataList.InventoryInterestSlab_info.clear();
		Globals.DataList.SelectedCartLiveAccounts_info.clear();
	}

	public static int getColor(Context context, int colorRes) {
		return ContextCompat.getColor(context, colorRes);
	}

	// Scales so the longer side is maxSize, keeping the aspect ratio
	public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
		int width = image.getWidth();
		int height = image.getHeight();
		// Example: 400x200 with maxSize 100 gives a ratio of 2, so the width becomes 100 and the
		// height 100/2=50. An image of 200x400 gives a ratio of 0.5, so the height becomes 100 and
		// the width 50.
		float ratio = (float) width / (float) height;
		// A square image (ratio 1) takes the else branch, and both sides become maxSize; smaller
		// images are scaled up as well.
		if (ratio > 1) {
			width = maxSize;
			height = (int) (width / ratio);
		} else {
			height = maxSize;
			width = (int) (height * ratio);
		}
		// Returns a new scaled bitmap and leaves the input unchanged.
		return Bitmap.createScaledBitmap(image, width, height, true);
	}

	public static Object isNull(Object value, Object defaultValue) {
		// The result is typed as Object, so callers must cast it back to the type they expect.
		return value == null ? defaultValue : value;
	}

	public static void playsound(Context context, int rawRes) {
		try {
			// Any exception raised while creating or starting the player is swallowed, so a failed
			// sound plays nothing.
			MediaPlayer player = MediaPlayer.create(context, rawRes);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Each call makes its own player and frees it when playback ends, so
					// overlapping calls each play in full.
					mp.release();
				}
			});
			player.start();
		} catch (Exception e) {
		}
	}

	public static void shareMyApp(Activity activity) {
		String packageName = activity.getPackageName();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "MAAFIN");
		share.putExtra(Intent.EXTRA_TEXT, "Try the MAAFIN app: https://play.google.com/store/apps/details?id="
				+ packageName);
		// The chooser lets the user pick the sending app each time, even if a default is set.
		activity.startActivity(Intent.createChooser(share, "Share via"));
	}

	// Notifications are shown only once the device holds a registration id ("MAAFIN" prefs)
	public boolean getCachedNotifyContext(Context context) {
		String regId = context.getSharedPreferences("MAAFIN", Context.MODE_PRIVATE)
				.getString("registration_id", "");
		return regId != null && regId.length() > 0;
	}
}
