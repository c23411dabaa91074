// Stand-in for the EGame pay SDK. There is no billing here: every payment is answered unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	static final int UNPAID = -1;
	static final int NOT_INITIALISED = -2;

	private static boolean initialised;

	public static void init(Activity activity) {
		initialised = activity != null;
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		listener.payFailed(params, initialised ? UNPAID : NOT_INITIALISED);
	}
}
