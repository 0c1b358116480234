/*
 * Gives typed access to the two identified views of the act_backup_guide layout, a Button and an
 * ImageButton. Instances come from the inflate overloads, which all end in the library's
 * inflateInternal with this layout, or from bind over an existing tree. Each field is set once by
 * the constructor, so callers use the views directly.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class ActBackupGuideBinding extends ViewDataBinding {

    @NonNull
    public final Button backupCompleteBtn;

    @NonNull
    public final ImageButton btnBackupGuideBack;

    /**
     * Receives views already found by a subclass. The local field count goes to the base class,
     * which uses it to limit how many observable fields it watches.
     */
    public ActBackupGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button backupCompleteBtn, ImageButton btnBackupGuideBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backupCompleteBtn = backupCompleteBtn;
        this.btnBackupGuideBack = btnBackupGuideBack;
    }

    @NonNull
    public static ActBackupGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Substitutes the process-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActBackupGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the parentless overload, so the result is never attached to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActBackupGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated root to root, which only matters when root is
        // non-null.
        return ViewDataBinding.<ActBackupGuideBinding>inflateInternal(inflater, R.layout.act_backup_guide, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActBackupGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root that the caller must add
        // to a hierarchy.
        return ViewDataBinding.<ActBackupGuideBinding>inflateInternal(inflater, R.layout.act_backup_guide, null, false, component);
    }

    public static ActBackupGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActBackupGuideBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a tree already inflated from act_backup_guide without inflating again, then casts
        // the library's result to this type.
        return (ActBackupGuideBinding)bind(component, view, R.layout.act_backup_guide);
    }
}
