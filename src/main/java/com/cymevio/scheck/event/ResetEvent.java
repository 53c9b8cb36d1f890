/*
 * An event type with no fields; only its class tells it apart from other events.
 */
package com.cymevio.scheck.event;

public class ResetEvent {
    /**
     * 重置事件
     */
}
