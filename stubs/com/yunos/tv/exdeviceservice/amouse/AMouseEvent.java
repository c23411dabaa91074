// Stand-in for the TV external-device service's mouse event.
package com.yunos.tv.exdeviceservice.amouse;

public class AMouseEvent {
	public static class AMouseData {
		public int mPosX;
		public int mPosY;
		public int[] mKeyStates;
	}

	private final AMouseData data = new AMouseData();

	public AMouseEvent(int posX, int posY, int[] keyStates) {
		data.mPosX = posX;
		data.mPosY = posY;
		data.mKeyStates = keyStates;
	}

	public AMouseData getEventData() {
		return data;
	}
}
