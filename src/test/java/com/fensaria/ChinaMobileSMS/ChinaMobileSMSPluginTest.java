/*
 * Checks the SMS plugin's messages to the game's ChinaSMSManager object. An init with a key
 * succeeds with code 1000, and a purchase after it fails with 1202 because no SMS billing is
 * present. An empty key fails init with 1101. A listener call with code 1001 reports the sku and
 * the trade id.
 */
package com.fensaria.ChinaMobileSMS;

import static org.junit.Assert.assertEquals;

import com.fensaria.ArkMainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobileSMSPluginTest {
	ChinaMobileSMSPlugin plugin;

	@Before
	public void start() {
		Robolectric.buildActivity(ArkMainActivity.class).setup();
		plugin = ChinaMobileSMSPlugin.instance();
	}

	String lastMessage() {
		return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
	}

	@Test
	public void initThenPurchaseIsAnsweredUnpaid() {
		// Results are posted to the main thread, so the looper is run before each check.
		plugin.initChinaMobileSMS("app", "key", 0);
		ShadowLooper.idleMainLooper();
		assertEquals("ChinaSMSManager initPurchaseSuccessful {\"ThirdParty\":\"ChinaMobile\",\"Code\":1000,\"Msg\":\"init ok\"}",
				lastMessage());
		plugin.chinaMobileSMSPurchaseRequest("sku1");
		ShadowLooper.idleMainLooper();
		assertEquals("ChinaSMSManager purchaseRequestFailed {\"ThirdParty\":\"ChinaMobile\",\"Code\":1202,"
				+ "\"Msg\":\"no SMS billing on this device, order not paid\"}", lastMessage());
	}

	@Test
	public void initWithoutAKeyFails() {
		plugin.initChinaMobileSMS("app", "", 2);
		ShadowLooper.idleMainLooper();
		assertEquals("ChinaSMSManager initPurchaseFailed {\"ThirdParty\":\"ChinaMobile\",\"Code\":1101,"
				+ "\"Msg\":\"app id or app key missing\"}", lastMessage());
	}

	@Test
	public void aPaidOrderIsReportedWithSkuAndTrade() {
		HashMap<String, String> payInfo = new HashMap<String, String>();
		payInfo.put("Paycode", "sku1");
		payInfo.put("TradeID", "trade9");
		// The listener is driven directly and reads Paycode and TradeID from the pay info map.
		new ChinaMobileSMSListener().onBillingFinish(1001, payInfo);
		assertEquals("ChinaSMSManager purchaseRequestFinished {\"ThirdParty\":\"ChinaMobile\",\"Sku\":\"sku1\",\"TradeID\":\"trade9\"}",
				lastMessage());
	}
}
