/*
 * Bridges Unity calls to the EgamePay and CheckTool SDKs, all acting on
 * UnityPlayer.currentActivity. A purchase request builds a map keyed by toolsAlias, which
 * EGameSMSListener reads back as the Sku, and runs pay on the main thread. Exit prompts reply to a
 * caller-named Unity object.
 */
package com.fensaria.EGameSMS;

import android.os.Handler;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class EGameSMSPlugin {

	static EGameSMSPlugin _instance;
	
	/**
	 * Creates a new plugin on every call and overwrites _instance, so each call returns a distinct
	 * object.
	 */
	public static EGameSMSPlugin instance() {
		_instance = new EGameSMSPlugin();
		return _instance;
	}
	
	public void initEGame() {
		EgamePay.init(UnityPlayer.currentActivity);
	}
	
	public void eGameSMSPurchaseRequest (final String sku, final String upayRqsInformation) {
    	// Posting to the main looper runs the SDK call on the UI thread whatever thread Unity
    	// calls from.
    	new Handler(Looper.getMainLooper()).post( new Runnable() {
    		public void run() {
    			HashMap<String, String> appInfoMap = new HashMap<String,String>();
    			appInfoMap.put("toolsAlias", sku);
    			// toolsDesc is sent only when the description has non-whitespace text.
    			if(!isNullOrBlank(upayRqsInformation)) {
    				appInfoMap.put("toolsDesc", upayRqsInformation);
    			}
    			EgamePay.pay(UnityPlayer.currentActivity, appInfoMap, new EGameSMSListener());
    		}
    	});
    }
    
    public void moreGame() {
        CheckTool.more(UnityPlayer.currentActivity);
    }

    public void exitGame(String gameObject, String successCallback) {
        CheckTool.exit(UnityPlayer.currentActivity, 
        		new ExitCallBack() {
					
					@Override
					public void exit() {
						// Both outcomes go to the same Unity method, with "Exit" or "Cancel" as
						// the argument.
						UnityPlayer.UnitySendMessage(gameObject, successCallback, "Exit");	
					}
					
					@Override
					public void cancel() {
						UnityPlayer.UnitySendMessage(gameObject, successCallback, "Cancel");
					}
				});
    }
    
    /**
     * 计费统计，监听生命周期暂停
     */
    public void agentOnPause(){
    	EgameAgent.onPause(UnityPlayer.currentActivity);
    }
    
    /**
     * 计费统计，监听生命周期恢复
     */
    public void agentOnResume(){
    	EgameAgent.onResume(UnityPlayer.currentActivity);
    }
    
    /**
     * Whitespace-only strings count as blank, e.g. "  " trims to length 0.
     */
    boolean isNullOrBlank (String s) {
    	if (null == s) {
    		return (true);
    	}
    	if (0 == s.trim ().length ()) {
    		return (true);
    	}
    	return (false);
    }
}
