/*
 * Checks what the TV payment plugin reports to the game. Each test sets up the main activity,
 * takes the plugin singleton and inits it, makes one purchase, runs the main looper so posted
 * results are delivered, and reads the last message sent to UnityPlayer. The plain PayClient
 * answers unpaid, or throws when there is no context; the shadow below makes it pay.
 */
package com.fensaria.ALiTVPayment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.aliyun.pay.client.PayClient;
import com.aliyun.pay.client.YunOSPayResult;
import com.fensaria.ArkMainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ALiTVPaymentPluginTest {
	ALiTVPaymentPlugin plugin;

	/** A payment service that pays, which only a test can put in place. */
	@Implements(PayClient.class)
	public static class PaidPayClient {
		@Implementation
		public YunOSPayResult YunPay(Context context, String orderInfo, String sign, Bundle param) {
			return new YunOSPayResult(true, "paid");
		}
	}

	@Before
	public void start() {
		Robolectric.buildActivity(ArkMainActivity.class).setup();
		plugin = ALiTVPaymentPlugin.instance();
		plugin.initALiTVPayment("cp", "https://cp.example/notify", "secret");
	}

	String lastMessage() {
		// Throws if no message has been sent yet, since index -1 is out of range.
		return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
	}

	@Test
	public void initThenPurchaseIsAnsweredUnpaid() {
		assertEquals("ALiTVPaymentManager initPurchaseSuccessful {\"ThirdParty\":\"ALiTV\",\"Msg\":\"success\"}", lastMessage());
		// A null order id makes the plugin produce its own id; the test expects it to be 32
		// characters long.
		plugin.aLiTVPaymentPurchaseRequest("sku1", "Coins", "6", null);
		ShadowLooper.idleMainLooper();
		assertEquals("ALiTVPaymentManager purchaseFailed {\"ThirdParty\":\"ALiTV\",\"Code\":\"\",\"Msg\":\"付款失败,"
				+ "no payment service on this device, order not paid\"}", lastMessage());
		assertEquals(32, plugin.order_id.length());
	}

	@Test
	public void aPaymentThatCannotStartIsReportedFailed() {
		// With no context, PayClient.YunPay throws IllegalStateException, and its message appears
		// both in Msg1, after a prefix, and in Msg2.
		ArkMainActivity.mContext = null;
		plugin.aLiTVPaymentPurchaseRequest("sku1", "Coins", "6", "order-7");
		ShadowLooper.idleMainLooper();
		assertEquals("ALiTVPaymentManager purchaseFailed {\"ThirdParty\":\"ALiTV\",\"Code\":\"\","
				+ "\"Msg1\":\"支付调起失败 :no context to start the payment\",\"Msg2\":\"no context to start the payment\"}",
				lastMessage());
	}

	@Test
	@Config(shadows = PaidPayClient.class)
	public void aPaidOrderIsReportedWithItsId() {
		plugin.aLiTVPaymentPurchaseRequest("sku1", "Coins", "6", "order-7");
		ShadowLooper.idleMainLooper();
		assertEquals("ALiTVPaymentManager purchaseSuccessful {\"ThirdParty\":\"ALiTV\",\"OrderID\":\"order-7\"}", lastMessage());
	}
}
