/*
 * Runs an OAuth sign-in page in a WebView for one social platform, chosen by the platformtype
 * intent extra as an index into PlatformType. The same index picks the title from platformNames
 * and the Unity object from platformGameObejcts, so both arrays must stay in enum order. On each
 * page start, CustomWebViewClient looks for a code, access_token or, for PLATFORM_TWITTER and
 * PLATFORM_LINKEDIN only, an oauth_verifier parameter. When one is found, it sends the URL text
 * from that point to the platform's AuthCallback in Unity and closes the activity; pressing Back
 * sends UserCancel instead.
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

public class WebViewActivity extends Activity{
    String oauthUrl;
    private WebView mWebView;
    private TextView mTextView;
    // 0=新浪,1=腾讯,2=人人,3=開心,4=豆瓣,5=微信,6=Facebook,7=Twitter,8=Linkedin,9=Foursquare,10=GooglePlus
	PlatformType platformType;
	final String TAG = "WebViewActivity";
	String[] platformGameObejcts = {
            "OAuth_SinaWeibo",
            "TencentWeibo",
            "Renren",
            "Kaixin",
            "Douban",
            "Weixin",
            "OAuth_Facebook",
            "Twitter",
            "Linkedin",
            "Foursquare",
            "GooglePlus" };
    
    String[] platformNames = {
    		"新浪微博",
    		"騰訊微博",
    		"人人網",
    		"開心網",
    		"豆瓣",
    		"微信",
    		"Facebook",
    		"Twitter",
    		"Linkedin",
    		"Foursquare",
    		"GooglePlus" };
    
    public enum PlatformType {
        PLATFORM_SINAWEIBO,
        PLATFORM_TENCENTWEIBO,
        PLATFORM_RENREN,
        PLATFORM_KAIXIN,
        PLATFORM_DOUBAN,
        PLATFORM_WEIXIN,
        PLATFORM_FACEBOOK,
        PLATFORM_TWITTER,
        PLATFORM_LINKEDIN,
        PLATFORM_FOURSQUARE,
        PLATFORM_GOOGLEPLUS,
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mWebView = findViewById(R.id.webView1);
        mTextView = findViewById(com.fensaria.speedriderCN.R.id.textView1);

        int intType = getIntent().getIntExtra("platformtype", 0);
        // A missing extra defaults to 0, the first type; an index outside 0 to 10 throws
        // ArrayIndexOutOfBoundsException here.
        platformType = PlatformType.values()[intType];
        mTextView.setText(platformNames[platformType.ordinal()]);
        oauthUrl = getIntent()
				.getStringExtra(
						"url");
        mWebView.loadUrl(oauthUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new CustomWebViewClient());
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	mWebView = null;
    	mTextView = null;
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // A repeat count of 0 sends the cancel message once per press; super then handles Back,
        // which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        	UnityPlayer.UnitySendMessage(platformGameObejcts[platformType.ordinal()], "AuthCallback", "UserCancel");
        }
        return super.onKeyDown(keyCode, event);
    }
    
	public class CustomWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Example: for a redirect ".../cb?code=abc&state=x", index points at "code=", and
			// Unity receives "code=abc&state=x".
			int index = url.indexOf("code=");
			if (index >= 0) {
				UnityPlayer.UnitySendMessage(platformGameObejcts[platformType.ordinal()], "AuthCallback", url.substring(index));
				// finish closes the activity after the callback is sent, but the page start still
				// goes through super.
				finish();
				super.onPageStarted(view, url, favicon);
			} else {
				index = url.indexOf("access_token");
				if (index >= 0) {
					UnityPlayer.UnitySendMessage(platformGameObejcts[platformType.ordinal()], "AuthCallback", url.substring(index));
					finish();
					super.onPageStarted(view, url, favicon);
				} else {
					index = url.indexOf("oauth_verifier");
					// For these two types the text sent starts at oauth_token, not at the
					// verifier; if oauth_token is absent, indexOf returns -1 and substring throws.
					if (index >= 0 && (platformType == PlatformType.PLATFORM_TWITTER || platformType == PlatformType.PLATFORM_LINKEDIN)) {
						index = url.indexOf("oauth_token");
						UnityPlayer.UnitySendMessage(platformGameObejcts[platformType.ordinal()], "AuthCallback", url.substring(index));
						finish();
						super.onPageStarted(view, url, favicon);
					} else {
						super.onPageStarted(view, url, favicon);
					}
				}
			}
		}
	}
	
}
