/*
 * Computes the order-preserving intersection of two lists, keeping each first-list element that
 * equals some second-list element.
 */
package com.dalnonia.recovery.common.utils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiveCollectionList {
    public static final ReceiveCollectionList INSTANCE = new ReceiveCollectionList();

    private ReceiveCollectionList() {
    }

    public final List<?> receiveCollectionList(List<?> list1, List<?> list2) {
        // The LinkedList copy makes iterator removal cheap and leaves the caller's list unchanged.
        AbstractCollection tempList = new LinkedList<>((Collection) list1);
        // Hashing the second list makes each lookup constant time, matched through equals and
        // hashCode.
        HashSet listB = new HashSet<>((Collection) list2);
        Iterator iterator = tempList.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
        // keep only the elements of the first list that also occur in the second
        while (iterator.hasNext()) {
            if (!CollectionsKt.contains(listB, iterator.next())) {
                iterator.remove();
            }
        }
        // Duplicates from the first list survive: [a,b,a,c] with [a,c] gives [a,a,c].
        return new ArrayList<>(tempList);
    }
}
