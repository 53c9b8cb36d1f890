package com.cymevio.scheck.event;

/**
 * Carries no data. It is posted sticky when the server addresses are saved.
 */
public class ChangeHttpEvent {
    /**
     * http 地址改变事件
     */
}
