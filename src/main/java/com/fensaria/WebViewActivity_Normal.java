/*
 * Shows a titled web page. onCreate reads type, title, url and postData from the starting intent,
 * puts the title in the text view and loads the URL in the web view with JavaScript on. onDestroy
 * drops the view references.
 */
package com.fensaria;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.unicom.dcLoader.R;

import org.apache.http.util.EncodingUtils;

public class WebViewActivity_Normal extends Activity{
	String openUrl;
	String postData;
	private WebView mWebView;
	private TextView mTextView;
	String title;
	int type;
	final String TAG = "WebViewActivity_Normal";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mWebView = findViewById(R.id.webView1);
		mTextView = findViewById(com.fensaria.speedriderCN.R.id.textView1);

		type = getIntent().getIntExtra("type", 0);
		title = getIntent().getStringExtra("title");
		mTextView.setText(title);
		openUrl = getIntent().getStringExtra("url");
		postData = getIntent().getStringExtra("postData");
		ArkLog.i(TAG, "Open URL: " + openUrl);
		// Type 0, which is also the default when the extra is absent, loads the URL by GET; any
		// other type POSTs the bytes of postData to it.
		if (type == 0) {
			mWebView.loadUrl(openUrl);
		} else {
			mWebView.postUrl(openUrl, EncodingUtils.getBytes(postData, "BASE64"));
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView = null;
		mTextView = null;
	}
}
