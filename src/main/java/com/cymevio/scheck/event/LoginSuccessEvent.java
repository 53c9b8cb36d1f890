/*
 * A marker event with no fields, so subscribers learn only that it occurred.
 */
package com.cymevio.scheck.event;

public class LoginSuccessEvent {
    /**
     * 登录成功事件
     */
}
