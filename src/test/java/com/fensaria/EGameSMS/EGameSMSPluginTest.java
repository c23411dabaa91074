/*
 * Checks the EGame plugin. A purchase after init is answered unpaid. The listener's success and
 * cancel each send a GUI text line, then a ChinaSMSManager result. isNullOrBlank treats whitespace
 * as blank. The exit dialog's two buttons each send a different answer.
 */
package com.fensaria.EGameSMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fensaria.ArkMainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EGameSMSPluginTest {
	EGameSMSPlugin plugin;

	@Before
	public void start() {
		Robolectric.buildActivity(ArkMainActivity.class).setup();
		plugin = EGameSMSPlugin.instance();
		UnityPlayer.sentMessages.clear();
	}

	@Test
	public void initThenPurchaseIsAnsweredUnpaid() {
		plugin.initEGame();
		// EgamePay.pay answers payFailed at once with -1, because init got a non-null activity; an
		// uninitialised EgamePay gives -2.
		plugin.eGameSMSPurchaseRequest("sku1", "100 coins");
		ShadowLooper.idleMainLooper();
		assertEquals("[Main Camera GUIMessageText EGameSMSListener.payFailed, arg1=-1, "
				+ "ChinaSMSManager purchaseFailed {\"ThirdParty\":\"EGame\",\"Code\":-1,\"Sku\":\"sku1\"}]",
				UnityPlayer.sentMessages.toString());
	}

	@Test
	public void onlyTextCountsAsNotBlank() {
		assertTrue(plugin.isNullOrBlank(null));
		assertTrue(plugin.isNullOrBlank(""));
		// Tabs and spaces alone count as blank; text with spaces around it does not.
		assertTrue(plugin.isNullOrBlank(" \t"));
		assertFalse(plugin.isNullOrBlank(" a "));
	}

	@Test
	public void successAndCancelAreReported() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("toolsAlias", "sku1");
		// paySuccess reports code 0 and payCancel reports code 1, each with the sku taken from
		// toolsAlias.
		new EGameSMSListener().paySuccess(params);
		new EGameSMSListener().payCancel(params);
		assertEquals("[Main Camera GUIMessageText EGameSMSListener.paySuccess, "
				+ "ChinaSMSManager purchaseSuccessful {\"ThirdParty\":\"EGame\",\"Code\":0,\"Sku\":\"sku1\"}, "
				+ "Main Camera GUIMessageText EGameSMSListener.payCancel, "
				+ "ChinaSMSManager purchaseFailed {\"ThirdParty\":\"EGame\",\"Code\":1,\"Sku\":\"sku1\"}]",
				UnityPlayer.sentMessages.toString());
	}

	@Test
	public void exitDialogAnswersExitOrCancel() {
		plugin.exitGame("Menu", "OnExit");
		// The positive button, labelled Exit by CheckTool, leads to the Exit answer, and the
		// negative one, Cancel, leads to the Cancel answer. Both answers go to the object and
		// method given to exitGame.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		plugin.exitGame("Menu", "OnExit");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("[Menu OnExit Exit, Menu OnExit Cancel]", UnityPlayer.sentMessages.toString());
	}
}
