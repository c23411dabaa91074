// Stand-in for the TV external-device service's client. There is no device service here:
// init connects at once, the connection callbacks come on the main thread as a service's do,
// and the controller's side is played through sendKeyEvent and sendMouseEvent.
package com.yunos.tv.exdeviceservice.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;

public class EXDeviceManager {
	public interface InitListener {
		void onSuccess();

		void onFailed();
	}

	private static EXDeviceManager instance;
	private final SparseArray<EXDevice> devices = new SparseArray<EXDevice>();
	private InitListener initListener;
	private OnDKeyListener keyListener;
	private OnAMouseListener mouseListener;
	private boolean sysEventMode;

	public static synchronized EXDeviceManager getInstance() {
		if (instance == null) {
			instance = new EXDeviceManager();
		}
		return instance;
	}

	public void init(Context context, final InitListener listener) {
		initListener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onSuccess();
			}
		});
	}

	public void deinit() {
		final InitListener listener = initListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onFailed();
				}
			});
		}
	}

	public void setOnDKeyListener(OnDKeyListener listener) {
		keyListener = listener;
	}

	public void setOnAMouseListener(OnAMouseListener listener) {
		mouseListener = listener;
	}

	public EXDevice getDevice(int id) {
		return devices.get(id);
	}

	/** The stand-in takes every controller, whatever is expected. */
	public void setExpectedDeviceProperty(boolean gamepad, long property, boolean exclusive) {
	}

	public void setEnableSysEventMode(boolean enable) {
		sysEventMode = enable;
	}

	/** The controller side: key keyCode of device deviceId went to action. */
	public void sendKeyEvent(int deviceId, int keyCode, int action) {
		device(deviceId).keyActions.put(keyCode, action);
		if (keyListener != null && !sysEventMode) {
			keyListener.onDKey(new DKeyEvent(deviceId, new int[] { keyCode }, new int[] { action }));
		}
	}

	/** The controller side: the mouse of device deviceId is at posX, posY with these button states. */
	public void sendMouseEvent(int deviceId, int posX, int posY, int leftKeyState, int rightKeyState) {
		device(deviceId);
		if (mouseListener != null && !sysEventMode) {
			mouseListener.onAMouse(new AMouseEvent(posX, posY, new int[] { leftKeyState, rightKeyState }));
		}
	}

	private EXDevice device(int deviceId) {
		EXDevice device = devices.get(deviceId);
		if (device == null) {
			device = new EXDevice();
			devices.put(deviceId, device);
		}
		return device;
	}
}
