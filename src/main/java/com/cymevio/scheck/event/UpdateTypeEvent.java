/*
 * An event that wraps a single CheckType, which the constructor stores in a final field.
 */
package com.cymevio.scheck.event;

import com.cymevio.scheck.database.CheckType;

public class UpdateTypeEvent {
    /**
     * 检查类型更新事件
     */
    public final CheckType checkType;

    public UpdateTypeEvent(CheckType checkType) {
        this.checkType = checkType;
    }
}
