/*
 * Two sort directions, ASCEND and DESCEND; getEntries returns them as a Kotlin EnumEntries list
 * built once from values().
 */
package com.dalnonia.recovery.common.constant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortOrder {
    ASCEND,DESCEND;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
