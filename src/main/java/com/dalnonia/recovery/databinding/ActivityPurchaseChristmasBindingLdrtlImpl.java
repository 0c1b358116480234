/*
 * Binds the activity_purchase_christmas layout through a static table that assigns 32 view ids to
 * slots 1 to 32 of a 33-slot array, with the root FrameLayout at slot 0. The constructor fills
 * that array in one walk of the tree, casts the entries into the base constructor's parameters and
 * marks the root as belonging to this binding. Because no variables or observed fields exist, the
 * invalidate, pending and execute methods only set, test and clear a single dirty bit.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class ActivityPurchaseChristmasBindingLdrtlImpl extends ActivityPurchaseChristmasBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_sv, 1);
        sViewsWithIds.put(R.id.bg1_iv, 2);
        sViewsWithIds.put(R.id.bg2_iv, 3);
        sViewsWithIds.put(R.id.content1_ll, 4);
        sViewsWithIds.put(R.id.content2_ll, 5);
        sViewsWithIds.put(R.id.content3_ll, 6);
        sViewsWithIds.put(R.id.content4_ll, 7);
        sViewsWithIds.put(R.id.content5_ll, 8);
        sViewsWithIds.put(R.id.content6_ll, 9);
        sViewsWithIds.put(R.id.tv_sub_policy, 10);
        sViewsWithIds.put(R.id.tv_sub_service, 11);
        sViewsWithIds.put(R.id.subscribe_ll, 12);
        sViewsWithIds.put(R.id.rl_count_down, 13);
        sViewsWithIds.put(R.id.tv_goods_discount, 14);
        sViewsWithIds.put(R.id.tv_hour, 15);
        sViewsWithIds.put(R.id.tv_minute, 16);
        sViewsWithIds.put(R.id.tv_second, 17);
        sViewsWithIds.put(R.id.rl_first_goods_pay, 18);
        sViewsWithIds.put(R.id.tv_first_goods_name, 19);
        sViewsWithIds.put(R.id.tv_first_goods_price, 20);
        sViewsWithIds.put(R.id.tv_first_goods_unit, 21);
        sViewsWithIds.put(R.id.tv_first_goods_original, 22);
        sViewsWithIds.put(R.id.first_goods_discount_iv, 23);
        sViewsWithIds.put(R.id.tv_first_goods_sum, 24);
        sViewsWithIds.put(R.id.tv_first_goods_sum_no_discount, 25);
        sViewsWithIds.put(R.id.rl_second_goods_pay, 26);
        sViewsWithIds.put(R.id.tv_second_goods_name, 27);
        sViewsWithIds.put(R.id.tv_second_goods_price, 28);
        sViewsWithIds.put(R.id.tv_second_goods_unit, 29);
        sViewsWithIds.put(R.id.tv_second_goods_original, 30);
        sViewsWithIds.put(R.id.btn_free_trial, 31);
        sViewsWithIds.put(R.id.btn_close, 32);
    }
    // views
    @NonNull
    private final FrameLayout rootFrameLayout;

    public ActivityPurchaseChristmasBindingLdrtlImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the filled array; the private constructor below
        // unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityPurchaseChristmasBindingLdrtlImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the slot numbers: bg1Iv comes first
        // from slot 2 and contentSv comes from slot 1. A mismatched view class throws
        // ClassCastException at its cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Sets all bits again after the field initializer has done the same, before invalidateAll
        // narrows them.
        this.mDirtyFlags = -1;
        // Slot 0 holds the root, cast to FrameLayout; it is kept privately rather than exposed as
        // a field.
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        // Removes the tag mapBindings used to recognise the root; setRootTag then links this
        // binding to the root view.
        this.rootFrameLayout.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and asks for a rebind, so a new binding always reports pending
        // work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only bit in use, as nothing else can become dirty.
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any non-zero value, including the all-ones value set during construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and discards the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observed fields, as the count of 0 passed to the base constructor
        // shows.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the bit under the same lock ends the pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
