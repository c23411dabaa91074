// Stand-in for the TV external-device service's key-combination event; the stand-in sends none.
package com.yunos.tv.exdeviceservice.keyboard;

public class CombKeyEvent {
}
