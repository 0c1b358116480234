/*
 * Fixed set of file kinds, ALL, PICTURE and VIDEO, also readable as a Kotlin EnumEntries list in
 * declaration order.
 */
package com.dalnonia.recovery.common.constant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileType {
    ALL,PICTURE,VIDEO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
