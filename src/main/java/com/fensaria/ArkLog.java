/*
 * Gates Android logging behind one static switch: i and d write to Log only after isShowLog(true),
 * and are silent by default.
 */
package com.fensaria;

import android.util.Log;

public class ArkLog {

	static boolean showLog = false;

	public static void isShowLog(boolean theMode) {
		showLog = theMode;
	}

	public static void i(String tag, String msg) {
		if (showLog) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (showLog) {
			Log.d(tag, msg);
		}
	}
}
