/*
 * Drives a repeated connect/disconnect test of the external device manager and records key and
 * mouse events in a shared static log. testCon resets the counters and posts an init message. The
 * handler connects, and the init listener either schedules a deinit or retries init, depending on
 * the result and the test flag. onCreate must run first, since it creates the manager and the
 * handler that everything else uses. Listeners are registered in onStart and removed in onStop.
 */
package com.fensaria.speedrider;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;
import com.yunos.tv.exdeviceservice.Global;
import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.client.EXDeviceManager;
import com.yunos.tv.exdeviceservice.client.OnAMouseListener;
import com.yunos.tv.exdeviceservice.client.OnDKeyListener;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;

import java.lang.ref.WeakReference;

public class AliSampleActivity extends UnityPlayerActivity
{
		
    private static final int MSG_ID_TEST_INIT = 0;
    private static final int MSG_ID_TEST_DEINIT = 1;
    
    /**
     * Static and appended to by every listener with no trimming, so it keeps growing for the life
     * of the process; GetLog returns all of it.
     */
    static String log = "";
    private static EXDeviceManager mDMgr;
    OnDKeyListener mDKeylistener;
    OnAMouseListener mOnAMouseListener;
    EXDeviceManager.InitListener mInitListener;
    
    boolean mIsTestConnStarted = false;
    int mTestConnCount = 0;
    int mTestConnSuccessCount = 0;
    int mTestConnFailedCount = 0;
    int mTestConnCountDelay = 500;
    
    /**
     * Holds the activity only through a weak reference, so pending delayed messages do not keep it
     * alive; each callback returns early once it is gone.
     */
    static class MsgHandler extends Handler {
		EXDeviceManager.InitListener mInitListener = new EXDeviceManager.InitListener() {
			public void onSuccess() {
				log += "onSuccess ";
				AliSampleActivity ma = mMainActivityWRef.get();
				if (ma == null) {
					log += "ma == null";
					return;
				}
				ma.mTestConnSuccessCount++;
				mMsgHandler.sendEmptyMessageDelayed(MSG_ID_TEST_DEINIT, ma.mTestConnCountDelay);
			}
			public void onFailed() {
				log += "onFailed ";
				AliSampleActivity ma = mMainActivityWRef.get();
				if (ma == null) {
					log += "ma == null";
					return;
				}
				ma.mTestConnFailedCount++;
				// While the test runs, a failure schedules another init after the delay; once
				// stoptest has cleared the flag, it shows the final counts instead.
				if (ma.mIsTestConnStarted)
					mMsgHandler.sendEmptyMessageDelayed(MSG_ID_TEST_INIT, ma.mTestConnCountDelay);
				else
					ma.showToast("conn test stopped, test count=" + ma.mTestConnCount + ", conn count=" + ma.mTestConnSuccessCount
							+ ", disconn count=" + ma.mTestConnFailedCount);
			}
		};
		WeakReference<AliSampleActivity> mMainActivityWRef;
		public MsgHandler(AliSampleActivity ma) {
			super();
			mMainActivityWRef = new WeakReference<AliSampleActivity>(ma);
		}
		@Override
		public void handleMessage(Message msg) {
			AliSampleActivity ma = mMainActivityWRef.get();
			if (ma == null)
				return;
			if (msg == null) {
				ma.showToast("msg == null");
				return;
			}
			switch (msg.what) {
			case MSG_ID_TEST_INIT:
				// An init message that arrives after stoptest ends the loop here and reports the
				// tallies instead of connecting.
				if (!ma.mIsTestConnStarted) {
					ma.showToast("conn test stopped, test count=" + ma.mTestConnCount + ", conn count=" + ma.mTestConnSuccessCount
							+ ", disconn count=" + ma.mTestConnFailedCount);
					break;
				}
				mDMgr.init(ma, mInitListener);
				break;
			// Counts one completed cycle but posts nothing, so the next init comes only from
			// onFailed while the test flag is still set.
			case MSG_ID_TEST_DEINIT:
				EXDeviceManager.getInstance().deinit();
				ma.mTestConnCount++;
				break;
			}
		}
	}
	static MsgHandler mMsgHandler;
	
	@Override
    public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
		mDMgr = EXDeviceManager.getInstance();
		mMsgHandler = new MsgHandler(this);
		Global.ENABLE_LOGD = false;
		Global.ENABLE_LOGE = false;
		Global.ENABLE_LOGI = false;
    }
    
    @Override
	public void onStart() {
		super.onStart();
		
		mDKeylistener = new OnDKeyListener() {
			public void onCombKey(CombKeyEvent arg0) {
			}
			
			public void onDKey(DKeyEvent arg0) {
				DKeyEvent.DKeyData d = arg0.getEventData();
				int l = d.mSize;
				
				// Each key in the batch appends its code and action to the shared log, and the
				// whole accumulated log is printed once per key.
				for (int i = 0; i < l; i++)
				{
					log += " keyCode " + d.mKeyCodes[i] + " action is " + d.mActions[i];
					Log.e("DKeyEvent", log);
				}
			}
		};
		mDMgr.setOnDKeyListener(mDKeylistener);
		
		mOnAMouseListener = new OnAMouseListener() {
			public void onAMouse(AMouseEvent arg0) {
				AMouseEvent.AMouseData d = arg0.getEventData();
				StringBuilder sb = new StringBuilder();
				sb.append("posX=").append(d.mPosX)
				.append(", posY=").append(d.mPosY)
				.append(", leftKeyState=").append(d.mKeyStates[0])
				.append(", rightKeyState=").append(d.mKeyStates[1]);
				log += sb.toString();
			}
		};
		mDMgr.setOnAMouseListener(mOnAMouseListener);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onStart, so no events are delivered while the activity is
		// stopped.
		mDMgr.setOnDKeyListener(null);
		mDMgr.setOnAMouseListener(null);
	}
	
	public String GetLog()
    {
    	return log;
    }
    
	public void testCon() {
		mIsTestConnStarted = true;
		mTestConnCount = 0;
		mTestConnSuccessCount = 0;
		mTestConnFailedCount = 0;
		mMsgHandler.sendEmptyMessage(MSG_ID_TEST_INIT);
	}

	public void stoptest() {
		mIsTestConnStarted = false;
	}
	
	final void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
}
