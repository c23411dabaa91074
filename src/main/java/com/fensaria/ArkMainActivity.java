/*
 * Hosts the Unity player and exposes static state and entry points for the Java plugins. onCreate
 * publishes the activity in mActivity, mContext and _arkActivityInstance, which other classes such
 * as the payment plugin use as their Context. It also registers the connectivity receiver that
 * onDestroy unregisters. Methods called from Unity store IAP user data, toggle logging, clear
 * cookies, and open the three web view activities, passing their parameters as intent extras. A
 * single registered callback receives every onActivityResult.
 */
package com.fensaria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.unity3d.player.UnityPlayerActivity;

public class ArkMainActivity extends UnityPlayerActivity {
	
	public static Context mContext = null;
	public static Activity mActivity = null;
	
	// IAP
	public static String gameCode;
	public static String userID;

	public static ArkMainActivity _arkActivityInstance;

	final String TAG = "ArkMainActivity";

	public ArkMainActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static fields read before onCreate runs are still null.
		ArkMainActivity.mActivity = this;
		ArkMainActivity.mContext = this;

		_arkActivityInstance = this;
		// Paired with unregisterReceiver in onDestroy; both calls must use the same static
		// receiver object.
		registerReceiver(ConnectivityMgr.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

	}

	
	// IAP
	public void initIAPService(String gamecode, String userid) {
		gameCode = gamecode;
		userID = userid;
	}
	
	// 是否开启log
	public void logMode(boolean theMode) {
		ArkLog.isShowLog(theMode);
	}
	
	// 改变账号
	public void changeUserID(String userid) {
		userID = userid;
		ArkLog.i(TAG, userID);
	}

	// 开启Webview
	public void StartWebView(int openPlatformType, String url) {

		// Extra keys here must match the ones each web view activity reads in its onCreate, such
		// as platformtype and url.
		Intent myIntent = new Intent(mContext, WebViewActivity.class);
		myIntent.putExtra("platformtype", openPlatformType);
		myIntent.putExtra("url", url);
		startActivity(myIntent);

	}

	public void OpenWebView(int type, String title, String url, String postData) {

		Intent myIntent = new Intent(mContext, WebViewActivity_Normal.class);
		myIntent.putExtra("type", type);
		myIntent.putExtra("title", title);
		myIntent.putExtra("url", url);
		myIntent.putExtra("postData", postData);
		startActivity(myIntent);

	}
	
	public void OpenWebView_TelecomPay(String title, String url, String postData) {

		Intent myIntent = new Intent(mContext, WebViewActivity_TelecomPay.class);
		myIntent.putExtra("title", title);
		myIntent.putExtra("url", url);
		myIntent.putExtra("postData", postData);
		startActivity(myIntent);

	}

	// 退出
	public void Logout(int openPlatformType) {
		try {
			// The CookieSyncManager instance is created before CookieManager is used; any
			// exception is logged and the method returns normally.
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
		} catch (Exception e) {
			ArkLog.d("Error", "Clear cookie failed");
		}

	}

	public interface cbEvent {
		void cbEvent(int requestCode, int resultCode, Intent data);
	}

	protected cbEvent callbackEvent;

	/**
	 * Only one callback is held, so a later registration replaces the earlier one; calls made
	 * before onCreate sets the instance are ignored.
	 */
	public static void registerOnActivityResultCallBack(
			cbEvent registerCallBack) {
		if (_arkActivityInstance != null) {
			_arkActivityInstance.callbackEvent = registerCallBack;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are dropped when no callback is registered.
		if (callbackEvent != null) {
			callbackEvent.cbEvent(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(ConnectivityMgr.connectivityReceiver);
	}
}
