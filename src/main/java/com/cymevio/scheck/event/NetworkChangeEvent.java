/*
 * An event that holds one flag, available, which the constructor sets.
 */
package com.cymevio.scheck.event;

public class NetworkChangeEvent {
    /**
     * 网络变化监听事件
     */
    public boolean available;

    public NetworkChangeEvent(boolean available) {
        this.available = available;
    }
}
