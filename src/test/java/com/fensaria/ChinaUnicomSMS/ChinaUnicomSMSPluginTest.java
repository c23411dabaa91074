/*
 * Checks the carrier SMS plugin and its listener by the messages they send to ChinaSMSManager.
 * Setup clears the shared message list, so indexes count from this test's first message.
 */
package com.fensaria.ChinaUnicomSMS;

import static org.junit.Assert.assertEquals;

import com.fensaria.ArkMainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChinaUnicomSMSPluginTest {

	@Before
	public void start() {
		Robolectric.buildActivity(ArkMainActivity.class).setup();
		UnityPlayer.sentMessages.clear();
	}

	@Test
	public void initThenPurchaseIsAnsweredUnpaid() {
		ChinaUnicomSMSPlugin plugin = ChinaUnicomSMSPlugin.instance();
		plugin.initChinaUnicomSMS("app", "pre", "cp", "Fensaria", "123", "Speed Rider", "1");
		ShadowLooper.idleMainLooper();
		// After a successful init, this purchase yields exactly one more message: a failure with
		// code 2 whose text starts with no SMS billing.
		plugin.chinaUnicomSMSPurchaseRequest(0, 1, "001", "", "Coins", "6");
		ShadowLooper.idleMainLooper();
		assertEquals("ChinaSMSManager initPurchaseSuccessful {\"ThirdParty\":\"ChinaUnicom\",\"Code\":0,\"Msg\":\"success\"}",
				UnityPlayer.sentMessages.get(0));
		assertEquals(2, UnityPlayer.sentMessages.size());
		// An indexOf of 0 means the message starts with this text; the rest of the message is left
		// unchecked.
		assertEquals(0, UnityPlayer.sentMessages.get(1).indexOf(
				"ChinaSMSManager purchaseRequestFailed {\"ThirdParty\":\"ChinaUnicom\",\"Code\":2,\"Msg\":\"no SMS billing"));
	}

	@Test
	public void listenerSendsEachResultCodeItsWay() {
		ChinaUnicomSMSListener listener = new ChinaUnicomSMSListener();
		// Code 9 reports finished, 15 and 6 report otherPurchaseRequestFinished, 3 reports failed,
		// and 4 sends nothing, so these five calls give four messages.
		listener.PayResult("001", 9, "ok");
		listener.PayResult("001", 15, "other");
		listener.PayResult("001", 6, "other");
		listener.PayResult("001", 3, "error");
		listener.PayResult("001", 4, "ignored");
		assertEquals("[ChinaSMSManager purchaseRequestFinished {\"ThirdParty\":\"ChinaUnicom\",\"Code\":9,\"Msg\":\"ok\"}, "
				+ "ChinaSMSManager otherPurchaseRequestFinished {\"ThirdParty\":\"ChinaUnicom\",\"Code\":15,\"Msg\":\"other\"}, "
				+ "ChinaSMSManager otherPurchaseRequestFinished {\"ThirdParty\":\"ChinaUnicom\",\"Code\":6,\"Msg\":\"other\"}, "
				+ "ChinaSMSManager purchaseRequestFailed {\"ThirdParty\":\"ChinaUnicom\",\"Code\":3,\"Msg\":\"error\"}]",
				UnityPlayer.sentMessages.toString());
	}
}
