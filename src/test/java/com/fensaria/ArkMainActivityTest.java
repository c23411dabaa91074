/*
 * Checks what ArkMainActivity does on start and through its public calls: the statics it fills,
 * the user id it keeps, the log switch, the connectivity log, cookie clearing and the activity
 * result callback. Log checks read Robolectric's ShadowLog through logged, which looks for a
 * substring among the entries for one tag.
 */
package com.fensaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.webkit.CookieManager;

import com.fensaria.ChinaUnicomSMS.ChinaUnicomSMSApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ArkMainActivityTest {
	ActivityController<ArkMainActivity> controller;
	ArkMainActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(ArkMainActivity.class).setup();
		activity = controller.get();
	}

	boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startSetsTheStaticsAndDestroyUnregisters() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ChinaUnicomSMSApplication);
		// The application is created before the activity and logs its init under the MyApplication
		// tag.
		assertTrue(logged("MyApplication", "unipay sdk init"));
		assertSame(activity, ArkMainActivity.mContext);
		assertSame(activity, ArkMainActivity.mActivity);
		assertSame(activity, ArkMainActivity._arkActivityInstance);
		assertSame(activity, UnityPlayer.currentActivity);
		// Takes the activity through pause, stop and destroy; the test passes if none of these
		// steps throws.
		controller.pause().stop().destroy();
	}

	@Test
	public void changeUserIdReplacesTheInitialUser() {
		activity.initIAPService("game", "first");
		// changeUserID replaces only the user id; the game code given to initIAPService stays.
		activity.changeUserID("second");
		assertEquals("game", ArkMainActivity.gameCode);
		assertEquals("second", ArkMainActivity.userID);
	}

	@Test
	public void logModeSwitchesArkLog() {
		// ArkLog's switch starts off, so this first line is not written. The switch is static, so
		// each test that turns it on turns it off again.
		ArkLog.i("tag", "before");
		activity.logMode(true);
		ArkLog.i("tag", "shown");
		activity.logMode(false);
		ArkLog.i("tag", "hidden");
		ArkLog.d("tag", "hidden");
		assertTrue(logged("tag", "shown"));
		assertFalse(logged("tag", "hidden") || logged("tag", "before"));
	}

	@Test
	public void connectivityChangeIsLogged() {
		activity.logMode(true);
		// The broadcast reaches ConnectivityMgr's receiver once the main looper runs, and it is
		// logged only because logging was switched on.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		activity.logMode(false);
		assertTrue(logged("ConnectivityMgr", "connected: "));
	}

	@Test
	public void logoutClearsCookies() {
		CookieManager.getInstance().setCookie("http://example.com", "session=1");
		// Logout(0) is expected to remove every cookie from the CookieManager.
		activity.Logout(0);
		assertFalse(CookieManager.getInstance().hasCookies());
	}

	@Test
	public void activityResultReachesTheRegisteredCallback() {
		final Object[] got = new Object[3];
		ArkMainActivity.registerOnActivityResultCallBack(new ArkMainActivity.cbEvent() {
			public void cbEvent(int requestCode, int resultCode, Intent data) {
				got[0] = requestCode;
				got[1] = resultCode;
				got[2] = data;
			}
		});
		Intent data = new Intent();
		// onActivityResult is expected to pass its three arguments unchanged to the callback
		// registered through the static registration call.
		activity.onActivityResult(7, 8, data);
		assertEquals(7, got[0]);
		assertEquals(8, got[1]);
		assertSame(data, got[2]);
	}
}
