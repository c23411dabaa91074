/*
 * Shows a payment page in a WebView by posting the postData extra to the url extra, then reports
 * the outcome to the TaiwanTelecomPayManager object in Unity. ArkWebViewClient checks each
 * finished URL for success, failed, cancel or later, in that order, and sends a JSON result with
 * codes 0 to 3 built by createPurchaseFinished. Any of those matches sets isPurchaseFinished,
 * which stops the Back key from also sending a user-cancel result.
 */
package com.fensaria;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.unicom.dcLoader.R;
import com.unity3d.player.UnityPlayer;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity_TelecomPay extends Activity{
	String openUrl;
	String postData;
    private WebView mWebView;
    private TextView mTextView;
 	String title;
    int type;
	final String TAG = "WebViewActivity_TelecomPay";
	boolean isPurchaseFinished;
	
	/**
	 * modifyCode goes into Code as a number: 0 for success, 1 for failed, 2 for cancel or user
	 * cancel, 3 for later; a JSONException returns "{}".
	 */
	String createPurchaseFinished(int modifyCode, String aErrorMsg) {
		String s_req = "{}";
		JSONObject pda = new JSONObject();
		try {
			pda.put("ThirdParty", "SONET");
			pda.put("Code", modifyCode);
			pda.put("Msg", aErrorMsg);
			s_req = pda.toString();
			return s_req;
		} catch (JSONException e) {
			ArkLog.i(TAG, "error encoding JSON: " + e.getMessage());
		}
		return s_req;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Reset on each create, so a new payment screen can report a cancel again.
		isPurchaseFinished = false;
		mWebView = findViewById(R.id.webView1);
		mTextView = findViewById(com.fensaria.speedriderCN.R.id.textView1);

		title = getIntent().getStringExtra("title");
		mTextView.setText(title);
		openUrl = getIntent().getStringExtra("url");
		postData = getIntent().getStringExtra("postData");
		// EncodingUtils turns postData into bytes, which are sent as the POST body.
		mWebView.postUrl(openUrl, EncodingUtils.getBytes(postData, "BASE64"));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.setWebViewClient(new ArkWebViewClient());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView = null;
		mTextView = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends code 2 only while no result URL has been seen; super then closes the
		// activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			ArkLog.i(TAG, "UserCancel: " + mWebView.getUrl());
			if (!isPurchaseFinished) {
				String resultJSON = createPurchaseFinished(2, "User canceled");
				// send result to unity
				UnityPlayer.UnitySendMessage("TaiwanTelecomPayManager",
						"purchaseFailed", resultJSON);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	public class ArkWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			ArkLog.i(TAG, "Started loading URL: " + url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			ArkLog.i(TAG, "Finished loading URL: " + url);
			// The first matching word wins, so a URL containing both success and cancel counts as
			// success; each matching page load sends its own message.
			if (url.contains("success")) {
				// Get IAP success, send result to unity
				isPurchaseFinished = true;
				String resultJSON = createPurchaseFinished(0,
						"PayResult: success");
				UnityPlayer.UnitySendMessage("TaiwanTelecomPayManager",
						"purchaseSuccessful", resultJSON);
			} else if (url.contains("failed")) {
				// Get IAP failed, send result to unity
				isPurchaseFinished = true;
				String resultJSON = createPurchaseFinished(1,
						"PayResult: failed");
				UnityPlayer.UnitySendMessage("TaiwanTelecomPayManager",
						"purchaseFailed", resultJSON);
			} else if (url.contains("cancel")) {
				// Get IAP canceled, send result to unity
				isPurchaseFinished = true;
				// Cancel and later results go through purchaseSuccessful, not purchaseFailed, so
				// Unity tells them apart by Code.
				String resultJSON = createPurchaseFinished(2,
						"PayResult: cancel");
				UnityPlayer.UnitySendMessage("TaiwanTelecomPayManager",
						"purchaseSuccessful", resultJSON);
			} else if (url.contains("later")) {
				// Get IAP paid later, send result to unity
				isPurchaseFinished = true;
				String resultJSON = createPurchaseFinished(3,
						"PayResult: later");
				UnityPlayer.UnitySendMessage("TaiwanTelecomPayManager",
						"purchaseSuccessful", resultJSON);
			}
		}
	}
}
