/*
 * Checks the telecom SMS plugin's store flow. Setup calls the private purchase request by
 * reflection, which starts the store activity for a result. The tests then check the order extras,
 * feed the store's answer back to the main activity, and read the message sent to ChinaSMSManager.
 */
package com.fensaria.ChinaTelecomSMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.estore.ui.CTEStoreSDKActivity;
import com.fensaria.ArkMainActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChinaTelecomSMSPluginTest {
	ArkMainActivity main;
	ChinaTelecomSMSPlugin plugin;

	@Before
	public void start() throws Exception {
		main = Robolectric.buildActivity(ArkMainActivity.class).setup().get();
		// The user id set here is the one that ends the requestId built for the order.
		main.initIAPService("game", "user5");
		plugin = ChinaTelecomSMSPlugin.instance();
		// The game calls the private request by name, as JNI can.
		Method request = ChinaTelecomSMSPlugin.class.getDeclaredMethod("chinaTelecomSMSPurchaseRequest",
				String.class, String.class, String.class, String.class, String.class);
		request.setAccessible(true);
		request.invoke(plugin, "ch1", "sku1", "Coins", "6", "1");
	}

	String lastMessage() {
		return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
	}

	@Test
	public void storeAnswerIsReportedUnpaid() {
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CTEStoreSDKActivity.class.getName(), started.intent.getComponent().getClassName());
		Bundle order = started.intent.getExtras();
		assertEquals("sku1", order.getString("appcode"));
		assertEquals("ch1", order.getString("channelId"));
		assertTrue(order.getBoolean("ScreenHorizontal"));
		assertEquals("Coins", order.getString("chargeName"));
		assertEquals("6", order.getString("price"));
		// The requestId is seven digits followed by the user id, e.g. 1234567user5.
		assertTrue(order.getString("requestId").matches("\\d{7}user5"));

		// Building the store activity from the started intent shows that it finishes at once. Its
		// result code and intent are then handed back to the main activity, as Android would do.
		ActivityController<CTEStoreSDKActivity> store = Robolectric.buildActivity(CTEStoreSDKActivity.class, started.intent).setup();
		assertTrue(store.get().isFinishing());
		ShadowActivity shadowStore = shadowOf(store.get());
		shadowOf(main).receiveResult(started.intent, shadowStore.getResultCode(), shadowStore.getResultIntent());
		// An unpaid store answer is reported as failed, with code 1 and an empty message.
		assertEquals("ChinaSMSManager purchaseRequestFailed {\"ThirdParty\":\"ChinaTelecom\",\"Code\":1,\"Msg\":\"\"}", lastMessage());
	}

	@Test
	public void aPaidStoreAnswerIsReportedWithTheRequestId() {
		Intent paid = new Intent().putExtra("resultCode", 0).putExtra("requestId", "r42");
		// Request code 10003 with result -1 (Activity.RESULT_OK), plus extras resultCode 0 and a
		// requestId, is reported as finished with that id.
		main.onActivityResult(10003, -1, paid);
		assertEquals("ChinaSMSManager purchaseRequestFinished {\"ThirdParty\":\"ChinaTelecom\",\"RequestID\":\"r42\"}", lastMessage());
	}

	@Test
	public void generatedIdsAreNumbers() {
		// generateID(2) gives exactly seven digits, the length seen in requestId; generateID(1)
		// gives digits of any length.
		assertTrue(plugin.generateID(1).matches("\\d+"));
		assertTrue(plugin.generateID(2).matches("\\d{7}"));
	}
}
