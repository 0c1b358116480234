/*
 * Keeps a copy of an object list in a lazily created shared instance; setData stores the list,
 * getData reads it and release empties it.
 */
package com.dalnonia.recovery.common.utils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;

public final class ParcelableTransfer {
    /**
     * Null until setData runs and again after release, so getData callers must handle null.
     */
    private List<Object> data;
    public static final Companion Companion = new Companion(null);

    public static ParcelableTransfer getInstance() {
        return Companion.getInstance();
    }
    /**
     * Kotlin lazy creates the shared instance on the first getInstance call; the public
     * constructor can still make separate instances.
     */
    private static final Lazy instanceDelegate = LazyKt.lazy(() -> createInstance());

    private static final ParcelableTransfer createInstance() {
        return new ParcelableTransfer();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ParcelableTransfer getInstance() {
            return (ParcelableTransfer)instanceDelegate.getValue();
        }
    }

    public ParcelableTransfer() {
    }

    public final List<Object> getData() {
        return this.data;
    }

    public final void setData(List<? extends Object> objects) {
        Intrinsics.checkNotNullParameter(objects, "objects");
        // A fresh ArrayList each time, so later changes to the caller's list don't reach the
        // stored data.
        this.data = new ArrayList();
        List<Object> data = getData();
        Intrinsics.checkNotNull(data);
        data.addAll(objects);
    }

    public final void release() {
        List<Object> data = getData();
        if (data != null) {
            if (!data.isEmpty()) {
                data.clear();
            }
        }
        this.data = null;
    }
}
