/*
 * Binds the video list layout. The public constructor has mapBindings fill a fourteen-slot array
 * from the root view. The private constructor casts slots 1 to 13 into the base fields, including
 * the app's custom view types, while slot 0, the root LinearLayout, stays private. The layout has
 * no variables, so the remaining overrides only track a single dirty bit.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentWhatsappVideoBindingImpl extends FragmentWhatsappVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's slot number is where mapBindings places that view. Slot 0 is reserved for the
     * root, which has no id here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.whatsapp_video_list_back_btn, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.whatsapp_video_list_search_btn, 3);
        sViewsWithIds.put(R.id.whatsapp_video_list_export_btn, 4);
        sViewsWithIds.put(R.id.whatsapp_video_list_menu_btn, 5);
        sViewsWithIds.put(R.id.whatsapp_video_list_check_ll, 6);
        sViewsWithIds.put(R.id.whatsapp_video_list_check, 7);
        sViewsWithIds.put(R.id.whatsapp_video_list_rv, 8);
        sViewsWithIds.put(R.id.whatsapp_video_list_scroll, 9);
        sViewsWithIds.put(R.id.ll_recover, 10);
        sViewsWithIds.put(R.id.tv_select_size, 11);
        sViewsWithIds.put(R.id.btn_bottom_export, 12);
        sViewsWithIds.put(R.id.scan_anim, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWhatsappVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 covers slots 0 through 13, the highest being scan_anim.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentWhatsappVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's alphabetical parameters, so scanAnim is third yet
        // reads slot 13. If a view's class differs from its cast, such as a non-DragScrollBar at
        // slot 9, a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (com.dalnonia.recovery.common.view.EventRecyclerView) bindings[8]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[9]
            , (android.widget.ImageButton) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first rebind, which makes hasPendingBindings true until executeBindings
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the whole layout; it replaces the all-ones value the
                // field starts with.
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
        // No observed fields exist, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flag ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
