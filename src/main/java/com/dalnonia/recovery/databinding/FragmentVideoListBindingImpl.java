/*
 * Concrete binding for fragment_video_list that finds each view once and then does no data binding
 * work. A static table maps every view id to a slot. The public constructor has mapBindings walk
 * the root and fill a 26-slot array, with slot 0 holding the root LinearLayout, and the private
 * constructor hands slots 1 to 25 to the parent's fields. Because this class holds no variables or
 * expressions, invalidateAll, hasPendingBindings and executeBindings only set, test and clear one
 * dirty flag, setVariable stores nothing, and onFieldChange never asks for a rebind.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentVideoListBindingImpl extends FragmentVideoListBinding {

    /**
     * Null, so mapBindings treats no child as an included layout and fills every slot from views
     * in this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once when the class loads and shared by every instance; keys are view ids and
        // values are slots in the array that mapBindings returns.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id video_list_back_btn lands in slot 1, and slot 1 is passed
        // below as videoListBackBtn.
        sViewsWithIds.put(R.id.video_list_back_btn, 1);
        sViewsWithIds.put(R.id.video_list_search_btn, 2);
        sViewsWithIds.put(R.id.video_list_export_btn, 3);
        sViewsWithIds.put(R.id.video_list_menu_btn, 4);
        sViewsWithIds.put(R.id.scan_top_select_layout, 5);
        sViewsWithIds.put(R.id.ll_filter_video, 6);
        sViewsWithIds.put(R.id.ll_filter_video_source, 7);
        sViewsWithIds.put(R.id.tv_video_source, 8);
        sViewsWithIds.put(R.id.iv_video_source, 9);
        sViewsWithIds.put(R.id.ll_filter_video_time, 10);
        sViewsWithIds.put(R.id.tv_video_time, 11);
        sViewsWithIds.put(R.id.iv_video_time, 12);
        sViewsWithIds.put(R.id.ll_filter_video_size, 13);
        sViewsWithIds.put(R.id.tv_video_size, 14);
        sViewsWithIds.put(R.id.iv_video_size, 15);
        sViewsWithIds.put(R.id.anchor_filter_video, 16);
        sViewsWithIds.put(R.id.video_list_check_ll, 17);
        sViewsWithIds.put(R.id.video_list_check, 18);
        sViewsWithIds.put(R.id.video_list_rv, 19);
        sViewsWithIds.put(R.id.video_list_scroll, 20);
        sViewsWithIds.put(R.id.ll_recover, 21);
        sViewsWithIds.put(R.id.tv_select_size, 22);
        sViewsWithIds.put(R.id.btn_bottom_export, 23);
        sViewsWithIds.put(R.id.scan_anim, 24);
        sViewsWithIds.put(R.id.shadow_video, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size: slot 0 for the root plus the 25 ids in the table, so adding an id
        // means raising this count as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Private so the array from mapBindings can be computed inside the this() call before the
     * parent constructor runs, since Java allows no statements ahead of it.
     */
    private FragmentVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are declared. The slots are cast in the parent's
        // alphabetical parameter order, not slot order: slot 16 comes first as anchorFilterVideo
        // and slot 1 comes later as videoListBackBtn.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (com.dalnonia.recovery.common.view.EventRecyclerView) bindings[19]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[20]
            , (android.widget.ImageButton) bindings[2]
            );
        // Slot 0 is the root itself; the cast throws ClassCastException if the layout's root is
        // not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view, which mapBindings read to recognise bound views, before
        // setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        // Links this binding to root so that the bind methods can find it from the view later.
        setRootTag(root);
        // Runs last, so the first executeBindings is requested only after every field has been
        // assigned.
        invalidateAll();
    }

    /**
     * Resets the dirty flag to a single bit and asks for a rebind. mDirtyFlags starts with all
     * bits set from its initializer, and the constructor's call here replaces that value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind queues executeBindings for a later frame instead of running it now, so
        // several invalidations collapse into one pass.
        requestRebind();
    }

    /**
     * True from invalidateAll until executeBindings clears the flag; the read uses the same lock
     * as the writes, so it sees the latest value from another thread.
     */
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
        // Accepts every variable id and keeps nothing, so setting a variable on this binding
        // changes no view.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since zero was passed to the parent, so no field
        // change can make this binding rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole update; this method writes to no view, and afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
