/*
 * Creates the act_audio_list binding by collecting its twenty-five identified views in one walk of
 * the tree and passing them, cast to their types, to the parent constructor. The static id table
 * assigns each view a slot in the array that mapBindings fills. The constructor then reads the
 * slots in the parent's parameter order. The dirty-flag methods follow the base class's rebind
 * contract, and with no variables or observed fields each pass only resets the flag.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

public class ActAudioListBindingImpl extends ActAudioListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout, and ids fill slots 1 to 25, so mapBindings is asked for
        // 26 slots. A new view needs a new slot, a larger count and a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.audio_list_back_btn, 1);
        sViewsWithIds.put(R.id.audio_list_search_btn, 2);
        sViewsWithIds.put(R.id.audio_list_export_btn, 3);
        sViewsWithIds.put(R.id.audio_list_menu_btn, 4);
        sViewsWithIds.put(R.id.scan_top_select_layout, 5);
        sViewsWithIds.put(R.id.ll_filter_audio, 6);
        sViewsWithIds.put(R.id.ll_filter_audio_source, 7);
        sViewsWithIds.put(R.id.tv_audio_source, 8);
        sViewsWithIds.put(R.id.iv_audio_source, 9);
        sViewsWithIds.put(R.id.ll_filter_audio_time, 10);
        sViewsWithIds.put(R.id.tv_audio_time, 11);
        sViewsWithIds.put(R.id.iv_audio_time, 12);
        sViewsWithIds.put(R.id.ll_filter_audio_size, 13);
        sViewsWithIds.put(R.id.tv_audio_size, 14);
        sViewsWithIds.put(R.id.iv_audio_size, 15);
        sViewsWithIds.put(R.id.anchor_filter_audio, 16);
        sViewsWithIds.put(R.id.audio_list_check_ll, 17);
        sViewsWithIds.put(R.id.audio_list_check, 18);
        sViewsWithIds.put(R.id.audio_list_rv, 19);
        sViewsWithIds.put(R.id.audio_list_scroll, 20);
        sViewsWithIds.put(R.id.ll_recover, 21);
        sViewsWithIds.put(R.id.tv_select_size, 22);
        sViewsWithIds.put(R.id.btn_bottom_export, 23);
        sViewsWithIds.put(R.id.scan_anim, 24);
        sViewsWithIds.put(R.id.shadow_audio, 25);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActAudioListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once and fills the slot array, which the private constructor then
        // consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActAudioListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order. For example, slot 16
        // (anchor_filter_audio) goes first as anchorFilterAudio, and slot 18 goes third as the
        // MultipleCheckBox audioListCheck.
        super(bindingComponent, root, 0
            , (View) bindings[16]
            , (ImageButton) bindings[1]
            , (MultipleCheckBox) bindings[18]
            , (LinearLayout) bindings[17]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[4]
            , (RecyclerView) bindings[19]
            , (DragScrollBar) bindings[20]
            , (ImageButton) bindings[2]
            , (TextView) bindings[23]
            , (ImageView) bindings[15]
            , (ImageView) bindings[9]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[21]
            , (FrameLayout) bindings[24]
            , (LinearLayout) bindings[5]
            , (View) bindings[25]
            , (TextView) bindings[14]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[22]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag, and setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests the first binding pass for the new instance.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any nonzero value counts as pending.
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
            // Accepts every variable id and keeps no value, because executeBindings reads none.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are registered, so a change report never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the entire pass. After it, hasPendingBindings reports false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
