/*
 * Holds the views of the photo list layout for data binding. The static table maps each view id to
 * a slot in an array, which mapBindings fills while walking the inflated tree, and the private
 * constructor passes those slots to the superclass. The layout binds no variables and no
 * observable fields. So invalidateAll, requestRebind and executeBindings only raise and clear a
 * dirty flag and never touch a view, and hasPendingBindings reports that flag.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnonia.recovery.R;

public class FragmentPhotoListBindingImpl extends FragmentPhotoListBinding {

    /**
     * No included layouts are mapped, so sIncludes stays null and mapBindings has nothing to nest.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an array slot. Slot 0 is left for the root, so the 24 ids fill slots 1 to
        // 24 and the array needs 25 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.photo_list_back_btn, 1);
        sViewsWithIds.put(R.id.photo_list_export_btn, 2);
        sViewsWithIds.put(R.id.photo_list_menu_btn, 3);
        sViewsWithIds.put(R.id.scan_top_select_layout, 4);
        sViewsWithIds.put(R.id.ll_filter_photo, 5);
        sViewsWithIds.put(R.id.ll_filter_photo_source, 6);
        sViewsWithIds.put(R.id.tv_photo_source, 7);
        sViewsWithIds.put(R.id.iv_photo_source, 8);
        sViewsWithIds.put(R.id.ll_filter_photo_time, 9);
        sViewsWithIds.put(R.id.tv_photo_time, 10);
        sViewsWithIds.put(R.id.iv_photo_time, 11);
        sViewsWithIds.put(R.id.ll_filter_photo_size, 12);
        sViewsWithIds.put(R.id.tv_photo_size, 13);
        sViewsWithIds.put(R.id.iv_photo_size, 14);
        sViewsWithIds.put(R.id.anchor_filter, 15);
        sViewsWithIds.put(R.id.photo_list_check_ll, 16);
        sViewsWithIds.put(R.id.photo_list_check, 17);
        sViewsWithIds.put(R.id.photo_list_rv, 18);
        sViewsWithIds.put(R.id.photo_list_scroll, 19);
        sViewsWithIds.put(R.id.ll_recover, 20);
        sViewsWithIds.put(R.id.tv_select_size, 21);
        sViewsWithIds.put(R.id.btn_bottom_export, 22);
        sViewsWithIds.put(R.id.scan_anim, 23);
        sViewsWithIds.put(R.id.shadow_photo, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The view array has to be built inside the this(...) argument, because Java allows no
     * statement before a call to another constructor.
     */
    public FragmentPhotoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentPhotoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The first view passed
        // is slot 15, whose id is anchor_filter, so moving a line here would hand a view to the
        // wrong field or fail the cast.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (com.dalnonia.recovery.common.view.EventRecyclerView) bindings[18]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[19]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker that mapBindings read. setRootTag then
        // stores this binding on the root, so DataBindingUtil.getBinding can return it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty flag is already all ones from its initializer, which Java runs after super()
        // returns. invalidateAll narrows it to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means work is pending; 0x1 is the only bit this binding uses.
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
        // The constructor registers zero local fields, so no observed change can ever start a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to bind, running the scheduled bindings only clears the flag. After that,
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
