/*
 * Supplies the session display binding. Its public constructor lets mapBindings fill an eight-slot
 * array from the root. The private constructor casts slots 1 to 7 into the base fields and keeps
 * slot 0, the root LinearLayout, privately. With no variables in the layout, binding work comes
 * down to setting and clearing a dirty flag.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentWhatsappSessionDisplayBindingImpl extends FragmentWhatsappSessionDisplayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots start at 1 because slot 0 is the root layout, which has no id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_session_display_back, 1);
        sViewsWithIds.put(R.id.btn_export_session, 2);
        sViewsWithIds.put(R.id.btn_session_menu, 3);
        sViewsWithIds.put(R.id.rv_session_display, 4);
        sViewsWithIds.put(R.id.ll_recover, 5);
        sViewsWithIds.put(R.id.tv_select_size, 6);
        sViewsWithIds.put(R.id.btn_bottom_export, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWhatsappSessionDisplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7, and btn_bottom_export uses slot 7, the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentWhatsappSessionDisplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the second argument, btnExportSession, is read from slot 2, which matches
        // R.id.btn_export_session above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has nothing to bind separately. It replaces
                // the all-ones starting value of the field.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flag just ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
