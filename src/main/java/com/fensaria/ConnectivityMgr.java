/*
 * Holds a broadcast receiver that, for each broadcast it gets, reads the active network from the
 * system ConnectivityManager and logs whether it is connected, through ArkLog, so nothing shows
 * unless logging is on.
 */
package com.fensaria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityMgr {

	static final String TAG = "ConnectivityMgr";

	public static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network gives null info, which counts as not connected.
			boolean isConnected = info != null && info.isConnected();
			ArkLog.i(TAG, "Connectivity changed, connected: " + isConnected);
		}
	};
}
