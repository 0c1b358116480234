/*
 * Scan states, each paired with a fixed int code.
 */
package com.dalnonia.recovery.common.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 扫描状态枚举类
 */
@SuppressWarnings("unused")
public enum ScanStatus {
    /**
     * Codes run from 1 to 5 while ordinal() runs from 0 to 4, so STOP returns 2 from getValue()
     * but 1 from ordinal(); use getValue() when the code is wanted.
     */
    START(1), STOP(2), CONTINUE(3), FINISH(4), FAILED(5);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int value;

    ScanStatus(int value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
