// Stand-in for the TV external-device service's key event.
package com.yunos.tv.exdeviceservice.keyboard;

public class DKeyEvent {
	public static class DKeyData {
		public int mSize;
		public int[] mKeyCodes;
		public int[] mActions;
	}

	private final int deviceId;
	private final DKeyData data = new DKeyData();

	public DKeyEvent(int deviceId, int[] keyCodes, int[] actions) {
		this.deviceId = deviceId;
		data.mSize = keyCodes.length;
		data.mKeyCodes = keyCodes;
		data.mActions = actions;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public DKeyData getEventData() {
		return data;
	}
}
