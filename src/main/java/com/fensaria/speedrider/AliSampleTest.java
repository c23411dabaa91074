/*
 * Connects to the external device manager using the application context and forwards controller
 * key states to a Unity object through UnitySendMessage. Start must run before deinit or reinit;
 * until it does, both only log that the manager is null. deinit hands input back to the system
 * event mode. reinit reconnects with the same listener and turns that mode off again.
 */
package com.fensaria.speedrider;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.yunos.tv.exdeviceservice.Global;
import com.yunos.tv.exdeviceservice.client.EXDevice;
import com.yunos.tv.exdeviceservice.client.EXDeviceManager;
import com.yunos.tv.exdeviceservice.client.OnDKeyListener;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;

public class AliSampleTest
{
		
    private String log = "";
    private Context tempContext;
    private EXDeviceManager mDMgr;
    private OnDKeyListener mDKeylistener;
    private EXDeviceManager.InitListener mInitListener;
	
    
    public AliSampleTest(Context activity)
    {
        // Only the application context is kept, so the passed activity is not retained.
        tempContext = activity.getApplicationContext();
    }
    
    public void Start()
    {
    	try 
		{
			mDMgr = EXDeviceManager.getInstance();
			
			mInitListener = new EXDeviceManager.InitListener() 
			{
				public void onSuccess() 
				{
					Log.d("InitListener", "onSuccess");
				}
				public void onFailed()
				{
					Log.d("InitListener", "onFailed");
				}
			};
			mDMgr.init(tempContext, mInitListener);
		
			Log.d("AliSampleTest", "init()");
			
			mDKeylistener = new OnDKeyListener() {
				public void onCombKey(CombKeyEvent arg0) {
				}
				
				public void onDKey(DKeyEvent arg0) 
				{
					DKeyEvent.DKeyData d = arg0.getEventData();
					if(d != null)
					{
						int l = d.mSize;
						if(l>0)
						{
							// The event only acts as a trigger: the device is looked up by its id,
							// and its current actions for a fixed set of eleven keys are read.
							EXDevice dv = mDMgr.getDevice(arg0.getDeviceId());
							if(dv!=null)
							{
								// The receiver gets this fixed order, each value followed by a
								// comma: back, up, down, left, right, center, A, B, X, Y, start.
								String st = "" + dv.getKeyAction(KeyEvent.KEYCODE_BACK) + "," + dv.getKeyAction(KeyEvent.KEYCODE_DPAD_UP)+ "," 
										+ dv.getKeyAction(KeyEvent.KEYCODE_DPAD_DOWN) + "," + dv.getKeyAction(KeyEvent.KEYCODE_DPAD_LEFT)+ "," 
										+ dv.getKeyAction(KeyEvent.KEYCODE_DPAD_RIGHT)+ "," + dv.getKeyAction(KeyEvent.KEYCODE_DPAD_CENTER)+ "," 
										+ dv.getKeyAction(KeyEvent.KEYCODE_BUTTON_A) + "," + dv.getKeyAction(KeyEvent.KEYCODE_BUTTON_B)+ "," 
										+ dv.getKeyAction(KeyEvent.KEYCODE_BUTTON_X)+ "," + dv.getKeyAction(KeyEvent.KEYCODE_BUTTON_Y)+ "," 
										+ dv.getKeyAction(KeyEvent.KEYCODE_BUTTON_START)+ ",";
								UnityPlayer.UnitySendMessage("ALiTVControler", "SetKeyStates", st);
							}
							
						}
					}
				}
			};
			mDMgr.setOnDKeyListener(mDKeylistener);
			Log.d("AliSampleTest", "setOnDKeyListener()");
			
			mDMgr.setExpectedDeviceProperty(true, 0L, false);
			
			Global.ENABLE_LOGD = false;
			Global.ENABLE_LOGE = false;
			Global.ENABLE_LOGI = false;
		} 
		catch (Exception e) 
		{
			// Any exception during setup is only logged, leaving whichever fields were already
			// assigned; if getInstance succeeded, later calls still see a non-null manager.
			Log.e("AliSampleTest", "setOnDKeyListener()");
		}
    }
    public void onDestroy()
    {
        
    }
    public void deinit()
    {
    	if(mDMgr != null)
    	{
    		mDMgr.setEnableSysEventMode(true);
    	}
    	else
    	{
    		Log.e("deinit", "mDMgr is null");
    	}
    	
    }
    
    public void reinit()
    {
    	if(mDMgr != null)
    	{
    		mDMgr.init(tempContext, mInitListener);
	        mDMgr.setEnableSysEventMode(false);
    	}
    	else
    	{
    		Log.e("reinit", "mDMgr is null");
    	}
    	
    }
    
    public String GetLog()
    {
    	return log;
    }
}
