// Stand-in for the TV external-device service's log switches.
package com.yunos.tv.exdeviceservice;

public class Global {
	public static boolean ENABLE_LOGD = true;
	public static boolean ENABLE_LOGE = true;
	public static boolean ENABLE_LOGI = true;
}
