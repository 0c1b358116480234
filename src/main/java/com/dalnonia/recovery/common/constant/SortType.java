/*
 * Sort keys TIME and SIZE; getEntries hands back the same cached Kotlin EnumEntries list on every
 * call.
 */
package com.dalnonia.recovery.common.constant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortType {
    TIME,SIZE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
