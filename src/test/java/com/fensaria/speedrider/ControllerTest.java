/*
 * Checks the TV controller bridge and the sample screen by feeding events through EXDeviceManager.
 * The bridge turns key events into SetKeyStates messages, the sample screen logs events and counts
 * connection tests, and NumberAdder adds.
 */
package com.fensaria.speedrider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.fensaria.ArkMainActivity;
import com.unity3d.player.UnityPlayer;
import com.yunos.tv.exdeviceservice.client.EXDeviceManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
	static final String UP_PRESSED = "ALiTVControler SetKeyStates 1,0,1,1,1,1,1,1,1,1,1,";

	@Test
	public void bridgeSendsKeyStatesUnlessInSystemMode() {
		ArkMainActivity main = Robolectric.buildActivity(ArkMainActivity.class).setup().get();
		UnityPlayer.sentMessages.clear();
		ActivityBridge bridge = new ActivityBridge(main);
		ShadowLooper.idleMainLooper();
		// Three identical up-key presses give only two messages: the one sent between SDKdeInit
		// and SDKreInit is dropped.
		EXDeviceManager.getInstance().sendKeyEvent(16, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_DOWN);
		bridge.SDKdeInit();
		EXDeviceManager.getInstance().sendKeyEvent(16, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_DOWN);
		bridge.SDKreInit();
		EXDeviceManager.getInstance().sendKeyEvent(16, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_DOWN);
		assertEquals("[Text ShowLog new ActivityBridge, " + UP_PRESSED + ", " + UP_PRESSED + "]",
				UnityPlayer.sentMessages.toString());

		// ToTVView starts a VIEW intent with an appstore URI that names a package to open.
		bridge.ToTVView();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("appstore://start?module=openApp&packageName=com.souhu.tv", view.getDataString());
	}

	@Test
	public void sampleScreenLogsEventsAndCountsConnections() {
		AliSampleActivity sample = Robolectric.buildActivity(AliSampleActivity.class).setup().get();
		EXDeviceManager.getInstance().sendKeyEvent(17, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.ACTION_DOWN);
		EXDeviceManager.getInstance().sendMouseEvent(17, 3, 4, 1, 0);
		// The log ends with the key event text followed directly by the mouse event text, with no
		// separator between them.
		assertTrue(sample.GetLog().endsWith(" keyCode " + KeyEvent.KEYCODE_BUTTON_A + " action is 0"
				+ "posX=3, posY=4, leftKeyState=1, rightKeyState=0"));

		sample.testCon();
		// The looper runs for 2200 ms of test time while the test is on, then for 2000 ms after
		// stoptest. The counts expect three connects and three disconnects, and the final toast
		// reports the same numbers.
		ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
		sample.stoptest();
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals(3, sample.mTestConnSuccessCount);
		assertEquals(3, sample.mTestConnFailedCount);
		assertEquals("conn test stopped, test count=3, conn count=3, disconn count=3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adderAdds() {
		assertEquals(5, new NumberAdder().Add(2, 3));
	}
}
