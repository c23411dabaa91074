/*
 * Gives Unity-side code a handle on the host activity. The constructor immediately creates an
 * AliSampleTest from the application context and starts it on the UI thread. Later calls forward
 * destroy, deinit, reinit and log requests to that same instance, so the constructor must run
 * before any of them.
 */
package com.fensaria.speedrider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class ActivityBridge
{
    private Activity tempActivity;
	private AliSampleTest aliSampleTest;

	boolean RUN_THREAD = true;
	

	Thread ocrThread;
	public ActivityBridge(Activity activity)
    {
    	Log.e("ActivityBridge", "ActivityBridge");
        tempActivity = activity;
        UnityPlayer.UnitySendMessage("Text", "ShowLog", "new ActivityBridge");
        SetToActivity();
    }		
    public void SetToActivity()
    {
		Log.e("ActivityBridge", "SetToActivity");
		aliSampleTest = new AliSampleTest(tempActivity.getApplicationContext());
		// Start is posted to the UI thread, so it runs asynchronously after this method has
		// returned.
		tempActivity.runOnUiThread(new Runnable() {
			public void run() 
			{
				aliSampleTest.Start();
			}
		});
    }
	public void onDestroy() {
		
		aliSampleTest.onDestroy();
		
	}
    public void SDKdeInit()
    {
    	
      aliSampleTest.deinit();
    }
    public void SDKreInit()
    {
      aliSampleTest.reinit();
    }
    public void ToTVView(){
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("appstore://start?module=openApp&packageName=com.souhu.tv"));
		tempActivity.startActivity(intent);
	}
    public String GetLog()
    {
    	return aliSampleTest.GetLog();
    }
}
