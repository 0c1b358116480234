/*
 * Fills the keyword-list binding from an inflated view tree and tracks whether a rebind is
 * pending. A static table gives each view with an id a slot, mapBindings collects the views into
 * an array by slot, and the private constructor passes them to the parent in field order. There
 * are no variables or observed fields, so binding work comes down to setting and clearing one
 * dirty bit.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class ActivityKeywordListBindingImpl extends ActivityKeywordListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings builds. Slot 0 is left to the root, which
        // the super call stores as mainKeywordList.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.keyword_back_btn, 1);
        sViewsWithIds.put(R.id.keyword_title, 2);
        sViewsWithIds.put(R.id.keyword_edit, 3);
        sViewsWithIds.put(R.id.keyword_top_ll, 4);
        sViewsWithIds.put(R.id.keyword_all_check, 5);
        sViewsWithIds.put(R.id.keyword_check_box, 6);
        sViewsWithIds.put(R.id.keyword_delete, 7);
        sViewsWithIds.put(R.id.keyword_add, 8);
        sViewsWithIds.put(R.id.keyword_list_rv, 9);
        sViewsWithIds.put(R.id.no_keyword_ll, 10);
    }

    public ActivityKeywordListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array length, one more than the highest slot, 10. A new view needs a new slot
        // and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityKeywordListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (com.dalnonia.recovery.socialapp.widget.InterceptLinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Clears the root's tag once mapping is done. setRootTag then records this binding on the
        // root, so later lookups on that view return it.
        this.mainKeywordList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the whole binding dirty. It replaces mDirtyFlags' all-ones
                // starting value.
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
            // Returns true for any id and keeps nothing, since no variable is read anywhere in
            // this class.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag, so hasPendingBindings reports false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
