/*
 * Checks the web pages the main activity opens. StartWebView opens a sign-in page, which sends the
 * callback part of a URL to a game object chosen by type, or sends UserCancel on back. OpenWebView
 * opens a plain titled page. OpenWebView_TelecomPay opens a pay page that reports its result when
 * the user goes back. The started helper builds whichever activity main asked for.
 */
package com.fensaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	ArkMainActivity main;

	@Before
	public void start() {
		main = Robolectric.buildActivity(ArkMainActivity.class).setup().get();
		// Clears the messages left by the main activity's start, so each list holds only this
		// test's messages.
		UnityPlayer.sentMessages.clear();
	}

	/** Builds the activity that the main activity asked for, as Android would. */
	<T extends Activity> T started(Class<T> type) {
		// Takes the next started intent off main's queue, so each call sees a new page.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(com.fensaria.speedriderCN.R.id.textView1)).getText().toString();
	}

	static WebView webView(Activity activity) {
		return activity.findViewById(com.fensaria.speedriderCN.R.id.webView1);
	}

	static void back(Activity activity) {
		// Sends a back key press straight to onKeyDown, which is where the pages send their
		// answers.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void signInPageSendsTheCodeAndCloses() {
		main.StartWebView(0, "https://auth.example/authorize");
		WebViewActivity page = started(WebViewActivity.class);
		assertEquals("新浪微博", title(page));
		assertEquals("https://auth.example/authorize", shadowOf(webView(page)).getLastLoadedUrl());
		WebViewClient client = shadowOf(webView(page)).getWebViewClient();
		// A URL without code= sends nothing; a URL with code= sends that part and finishes the
		// page.
		client.onPageStarted(webView(page), "https://auth.example/next", null);
		assertTrue(UnityPlayer.sentMessages.isEmpty());
		client.onPageStarted(webView(page), "https://game.example/cb?code=abc", null);
		assertEquals("[OAuth_SinaWeibo AuthCallback code=abc]", UnityPlayer.sentMessages.toString());
		assertTrue(page.isFinishing());
	}

	@Test
	public void twitterSendsTheTokenPartOfAVerifierPage() {
		main.StartWebView(7, "https://auth.example/twitter");
		WebViewActivity page = started(WebViewActivity.class);
		// For type 7, the part from oauth_token on is sent, which holds both the token and the
		// verifier.
		shadowOf(webView(page)).getWebViewClient().onPageStarted(webView(page),
				"https://game.example/cb?oauth_token=t1&oauth_verifier=v1", null);
		assertEquals("[Twitter AuthCallback oauth_token=t1&oauth_verifier=v1]", UnityPlayer.sentMessages.toString());
	}

	@Test
	public void backOnSignInPageSendsUserCancel() {
		main.StartWebView(6, "https://auth.example/facebook");
		// Type 6 goes to a different game object, and back pressed before any callback sends
		// UserCancel.
		back(started(WebViewActivity.class));
		assertEquals("[OAuth_Facebook AuthCallback UserCancel]", UnityPlayer.sentMessages.toString());
	}

	@Test
	public void plainPageShowsTitleAndLoadsUrl() {
		main.OpenWebView(0, "News", "https://game.example/news", "");
		WebViewActivity_Normal page = started(WebViewActivity_Normal.class);
		assertEquals("News", title(page));
		assertEquals("https://game.example/news", shadowOf(webView(page)).getLastLoadedUrl());
		assertTrue(webView(page).getSettings().getJavaScriptEnabled());
	}

	@Test
	public void telecomPayPagesReportTheirResults() {
		// Each row gives the page URL that finishes loading, then the expected method, its code
		// and its message; the result is sent only on back.
		String[][] cases = {
				{ "https://pay.example/success", "purchaseSuccessful", "0", "PayResult: success" },
				{ "https://pay.example/failed", "purchaseFailed", "1", "PayResult: failed" },
				{ "https://pay.example/cancel", "purchaseSuccessful", "2", "PayResult: cancel" },
				{ "https://pay.example/later", "purchaseSuccessful", "3", "PayResult: later" } };
		for (String[] c : cases) {
			// The list is cleared for each row, so each check sees exactly one message.
			UnityPlayer.sentMessages.clear();
			main.OpenWebView_TelecomPay("Pay", "https://pay.example/start", "amount=1");
			WebViewActivity_TelecomPay page = started(WebViewActivity_TelecomPay.class);
			assertEquals("Pay", title(page));
			shadowOf(webView(page)).getWebViewClient().onPageFinished(webView(page), c[0]);
			back(page);
			assertEquals("[TaiwanTelecomPayManager " + c[1] + " {\"ThirdParty\":\"SONET\",\"Code\":" + c[2]
					+ ",\"Msg\":\"" + c[3] + "\"}]", UnityPlayer.sentMessages.toString());
		}
	}

	@Test
	public void backOnTelecomPayBeforeAResultSendsCancel() {
		main.OpenWebView_TelecomPay("Pay", "https://pay.example/start", "amount=1");
		WebViewActivity_TelecomPay page = started(WebViewActivity_TelecomPay.class);
		// A finished page whose URL matches none of the result rows leaves back to send
		// purchaseFailed with code 2.
		shadowOf(webView(page)).getWebViewClient().onPageFinished(webView(page), "https://pay.example/form");
		back(page);
		assertEquals("[TaiwanTelecomPayManager purchaseFailed {\"ThirdParty\":\"SONET\",\"Code\":2,\"Msg\":\"User canceled\"}]",
				UnityPlayer.sentMessages.toString());
	}
}
