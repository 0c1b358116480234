package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class PageFirstTipPermissionBindingImpl extends PageFirstTipPermissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_btn, 1);
        sViewsWithIds.put(R.id.notify_permission_btn, 2);
        sViewsWithIds.put(R.id.notify_tip_permission_btn, 3);
        sViewsWithIds.put(R.id.storage_permission_btn, 4);
        sViewsWithIds.put(R.id.uri_permission_btn, 5);
        sViewsWithIds.put(R.id.battery_permission_btn, 6);
        sViewsWithIds.put(R.id.page_tip_next, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PageFirstTipPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PageFirstTipPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.dalnonia.recovery.socialapp.widget.AuthorizationButton) bindings[6]
            , (com.dalnonia.recovery.socialapp.widget.AuthorizationButton) bindings[2]
            , (com.dalnonia.recovery.socialapp.widget.AuthorizationButton) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.dalnonia.recovery.socialapp.widget.AuthorizationButton) bindings[4]
            , (com.dalnonia.recovery.socialapp.widget.AuthorizationButton) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
