// Stand-in for Unity's UnityPlayer: no engine, no renderer. It prints each message that the
// Java side sends to the game, and keeps them so a test can read them.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;

	/** Every message sent so far, each as "gameObject method message". */
	public static final List<String> sentMessages = new ArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + " " + method + " " + message;
		sentMessages.add(line);
		System.out.println("UnitySendMessage: " + line);
	}
}
