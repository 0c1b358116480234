/*
 * Concrete binding for fragment_audio_list. The public constructor walks the inflated tree once
 * with mapBindings and collects 26 views into an array, each at the index that sIncludes and
 * sViewsWithIds assign. The private constructor then casts each slot and passes it to the
 * superclass fields. No variables or expressions are bound here, so the rebind cycle only tracks a
 * dirty flag. invalidateAll sets the flag and calls requestRebind, hasPendingBindings reports it,
 * and executeBindings clears it without touching any view.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnonia.recovery.R;

public class FragmentAudioListBindingImpl extends FragmentAudioListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * start at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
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
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAudioListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size: the root at slot 0 plus the 25 ids above in slots 1 to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentAudioListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false. Each cast picks the slot given in sViewsWithIds. For
        // example, slot 16 is anchor_filter_audio and becomes anchorFilterAudio, the first view
        // parameter, while slot 1 (the back button) goes second.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[16]
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[20]
            , (android.widget.ImageButton) bindings[2]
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
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared, and setRootTag then stores this
        // binding on the root view so that DataBindingUtil can find it again later.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that a first executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with a single bit. Any nonzero value counts
                // as pending.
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
        // Reports true for any id and stores nothing, since no field in this class holds a
        // variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (the local field count is 0), so there is never a change to
        // act on.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the same lock that invalidateAll uses, which keeps
            // hasPendingBindings consistent across threads. There are no view updates to perform.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
