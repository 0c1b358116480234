/*
 * Binds the activity_purchase_christmas layout by walking the view tree once when constructed. It
 * collects 33 views into an array by the slot numbers in a static id table, casts each one to its
 * field type for the base constructor and tags the root with this binding. The dirty-flag methods
 * run the usual rebind cycle, but the class holds no variables and observes no fields, so
 * executeBindings only clears the flag.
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

public class ActivityPurchaseChristmasBindingImpl extends ActivityPurchaseChristmasBinding {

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

    public ActivityPurchaseChristmasBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array length, the root at slot 0 plus 32 table slots, and must stay at least
        // the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityPurchaseChristmasBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reads each view from its slot in parameter order; btnClose, for example, is third in the
        // order but comes from slot 32. A view whose class differs from its cast fails here with a
        // ClassCastException.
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
        // Field initializers have already run once super returns, so this repeats the all-ones
        // value, because -1 as a long is 0xffffffffffffffff.
        this.mDirtyFlags = -1;
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once mapping has read it, then setRootTag stores this binding on
        // the root so it can be looked up from the view.
        this.rootFrameLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 with a rebind requested, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than calling it, so the flag stays set
        // until that pass runs.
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
        // Ignores both arguments and returns true for every id; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, matching the local field count of 0 given to the base
        // constructor.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass: there is no expression to evaluate and no view
            // to update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
