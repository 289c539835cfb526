// Stand-in for EspTouch (Espressif Wi-Fi provisioning library): the result of one provisioned device.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    boolean isSuc();

    String getBssid();

    InetAddress getInetAddress();

    boolean isCancelled();
}
