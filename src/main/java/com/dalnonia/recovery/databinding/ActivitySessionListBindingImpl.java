/*
 * Concrete binding for activity_session_list, which resolves all its views in one pass and hands
 * them to the superclass. The public constructor calls mapBindings with the id-to-slot table. That
 * fills an array of 25 views: slot 0 is the root, and slots 1 to 24 are the listed ids. The
 * private constructor then casts each slot into the superclass constructor. The layout has no
 * bound variables or observed fields, so the dirty flags only record whether a rebind is pending,
 * and executeBindings just clears them.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class ActivitySessionListBindingImpl extends ActivitySessionListBinding {

    /**
     * Null because this layout brings in no included layouts that need bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the array that mapBindings fills. The index decides
        // which cast receives the view, not the order of these puts. For example, R.id.frameLayout
        // lands in slot 10 and becomes frameLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.session_back_btn, 1);
        sViewsWithIds.put(R.id.session_title, 2);
        sViewsWithIds.put(R.id.session_top_ll, 3);
        sViewsWithIds.put(R.id.session_all_check, 4);
        sViewsWithIds.put(R.id.session_check_box, 5);
        sViewsWithIds.put(R.id.session_delete, 6);
        sViewsWithIds.put(R.id.session_special, 7);
        sViewsWithIds.put(R.id.ll_no_edit_state, 8);
        sViewsWithIds.put(R.id.session_app_list_rv, 9);
        sViewsWithIds.put(R.id.frameLayout, 10);
        sViewsWithIds.put(R.id.session_app_add, 11);
        sViewsWithIds.put(R.id.ll_no_permission, 12);
        sViewsWithIds.put(R.id.session_permission_text, 13);
        sViewsWithIds.put(R.id.session_switch, 14);
        sViewsWithIds.put(R.id.session_edit, 15);
        sViewsWithIds.put(R.id.session_content_ll, 16);
        sViewsWithIds.put(R.id.session_material_bar, 17);
        sViewsWithIds.put(R.id.session_editText, 18);
        sViewsWithIds.put(R.id.session_refresh, 19);
        sViewsWithIds.put(R.id.session_message_list_rv, 20);
        sViewsWithIds.put(R.id.session_empty_ll, 21);
        sViewsWithIds.put(R.id.session_empty_img, 22);
        sViewsWithIds.put(R.id.session_empty_text, 23);
        sViewsWithIds.put(R.id.session_whatsapp_empty_tip, 24);
    }

    public ActivitySessionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array size: one root slot plus the 24 ids above. It must exceed the highest
        // index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivitySessionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. The 0 means no
        // observable fields are tracked, and slot 0, the root, becomes mainSessionList.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (com.dalnonia.recovery.socialapp.widget.InterceptLinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[0]
            , (com.dalnonia.recovery.socialapp.widget.InterceptLinearLayout) bindings[4]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.CheckBox) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[15]
            , (com.dalnonia.recovery.socialapp.widget.SearchEditText) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (com.google.android.material.appbar.AppBarLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[19]
            , (android.view.View) bindings[7]
            , (com.dalnonia.recovery.socialapp.widget.SwitchSocialView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the root view's tag before setRootTag stores this binding on it.
        this.mainSessionList.setTag(null);
        // Records this binding on the root view, so later lookups of that view find it.
        setRootTag(root);
        // mDirtyFlags still holds its initializer here, with all 64 bits set; this narrows it to 1
        // and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, since no variable or field can mark the binding
                // dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings take when they write
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and every variable id reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with a local field count of 0 no observable field is watched.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated; clearing the flags is the whole rebind, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll sets it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
