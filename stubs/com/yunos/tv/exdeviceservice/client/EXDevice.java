// Stand-in for a controller known to the TV external-device service: the last action of each key.
package com.yunos.tv.exdeviceservice.client;

import android.util.SparseIntArray;
import android.view.KeyEvent;

public class EXDevice {
	final SparseIntArray keyActions = new SparseIntArray();

	public int getKeyAction(int keyCode) {
		return keyActions.get(keyCode, KeyEvent.ACTION_UP);
	}
}
