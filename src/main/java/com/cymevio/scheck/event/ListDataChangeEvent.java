/*
 * An empty event type with no data; its class alone is the signal.
 */
package com.cymevio.scheck.event;

public class ListDataChangeEvent {
    /**
     * 列表数据变化事件
     */
}
