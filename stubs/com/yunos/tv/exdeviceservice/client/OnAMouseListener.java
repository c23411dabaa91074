// Stand-in for the TV external-device service's mouse listener.
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;

public interface OnAMouseListener {
	void onAMouse(AMouseEvent event);
}
