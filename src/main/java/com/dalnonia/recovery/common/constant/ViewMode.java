/*
 * Three display modes, ICON, TIME and LIST; getEntries returns one list built at class load from
 * values(), in declaration order.
 */
package com.dalnonia.recovery.common.constant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@SuppressWarnings("unused")
public enum ViewMode {
    ICON,TIME,LIST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
