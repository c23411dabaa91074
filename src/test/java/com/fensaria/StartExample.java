/*
 * Drives the whole start in one test with no assertions. Each plug-in's init and purchase is
 * followed by a run of the main looper, so its posted results are sent before the next plug-in
 * starts.
 */
package com.fensaria;

import static org.robolectric.Shadows.shadowOf;

import com.estore.ui.CTEStoreSDKActivity;
import com.fensaria.ALiTVPayment.ALiTVPaymentPlugin;
import com.fensaria.ChinaMobileSMS.ChinaMobileSMSPlugin;
import com.fensaria.ChinaTelecomSMS.ChinaTelecomSMSPlugin;
import com.fensaria.ChinaUnicomSMS.ChinaUnicomSMSPlugin;
import com.fensaria.EGameSMS.EGameSMSPlugin;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Android (here Robolectric) creates the Application and ArkMainActivity, then this
 * plays the game's scripts, one init and one purchase of each payment plug-in. Each message the
 * game receives is printed as "UnitySendMessage: gameObject method message".
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		ArkMainActivity main = Robolectric.buildActivity(ArkMainActivity.class).setup().get();
		// Sets the game code and user id that the plug-ins read; the telecom order's requestId
		// ends with this user id.
		main.initIAPService("speedrider", "player1");

		ALiTVPaymentPlugin aliTV = ALiTVPaymentPlugin.instance();
		aliTV.initALiTVPayment("cp-id", "https://cp.example/notify", "app-private-key");
		ShadowLooper.idleMainLooper();
		// A null order id lets the plug-in make its own.
		aliTV.aLiTVPaymentPurchaseRequest("coins100", "100 coins", "6.00", null);
		ShadowLooper.idleMainLooper();

		ChinaMobileSMSPlugin mobile = ChinaMobileSMSPlugin.instance();
		mobile.initChinaMobileSMS("app-id", "app-key", 0);
		ShadowLooper.idleMainLooper();
		mobile.chinaMobileSMSPurchaseRequest("coins100");
		ShadowLooper.idleMainLooper();

		// The game calls this private request by name, as JNI can.
		Method telecomRequest = ChinaTelecomSMSPlugin.class.getDeclaredMethod("chinaTelecomSMSPurchaseRequest",
				String.class, String.class, String.class, String.class, String.class);
		telecomRequest.setAccessible(true);
		// The store screen is built from the intent that the request started for a result, and its
		// result is handed back to the main activity, as Android would do.
		telecomRequest.invoke(ChinaTelecomSMSPlugin.instance(), "channel1", "coins100", "100 coins", "6", "1");
		ShadowActivity.IntentForResult store = shadowOf(main).getNextStartedActivityForResult();
		ShadowActivity storeScreen = shadowOf(Robolectric.buildActivity(CTEStoreSDKActivity.class, store.intent).setup().get());
		shadowOf(main).receiveResult(store.intent, storeScreen.getResultCode(), storeScreen.getResultIntent());
		ShadowLooper.idleMainLooper();

		ChinaUnicomSMSPlugin unicom = ChinaUnicomSMSPlugin.instance();
		unicom.initChinaUnicomSMS("app-id", "SR", "cp-id", "Fensaria", "000", "Speed Rider", "1");
		ShadowLooper.idleMainLooper();
		// In its own test, this same call ends as a failure with code 2.
		unicom.chinaUnicomSMSPurchaseRequest(0, 1, "001", "", "100 coins", "6");
		ShadowLooper.idleMainLooper();

		EGameSMSPlugin eGame = EGameSMSPlugin.instance();
		eGame.initEGame();
		ShadowLooper.idleMainLooper();
		// EgamePay answers payFailed at once, so the game gets a GUI text line and a
		// purchaseFailed with code -1.
		eGame.eGameSMSPurchaseRequest("coins100", "100 coins");
		ShadowLooper.idleMainLooper();
	}
}
