package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

/**
 * A binding with no variables; it only locates the views of fragment_session_list.
 */
public class FragmentSessionListBindingImpl extends FragmentSessionListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.authorize_btn, 1);
        sViewsWithIds.put(R.id.authorize_iv, 2);
        sViewsWithIds.put(R.id.frameLayout, 3);
        sViewsWithIds.put(R.id.ll_no_edit_state, 4);
        sViewsWithIds.put(R.id.ll_no_permission, 5);
        sViewsWithIds.put(R.id.main_menu_btn, 6);
        sViewsWithIds.put(R.id.main_menu_christmas_icon, 7);
        sViewsWithIds.put(R.id.main_vip_btn, 8);
        sViewsWithIds.put(R.id.main_vip_fl, 9);
        sViewsWithIds.put(R.id.message_search_btn, 10);
        sViewsWithIds.put(R.id.search_back_btn, 11);
        sViewsWithIds.put(R.id.search_bar_cl, 12);
        sViewsWithIds.put(R.id.session_all_check, 13);
        sViewsWithIds.put(R.id.session_app_add, 14);
        sViewsWithIds.put(R.id.session_app_list_rv, 15);
        sViewsWithIds.put(R.id.session_back_btn, 16);
        sViewsWithIds.put(R.id.session_check_box, 17);
        sViewsWithIds.put(R.id.session_content_ll, 18);
        sViewsWithIds.put(R.id.session_delete, 19);
        sViewsWithIds.put(R.id.session_edit, 20);
        sViewsWithIds.put(R.id.session_editText, 21);
        sViewsWithIds.put(R.id.session_empty_img, 22);
        sViewsWithIds.put(R.id.session_empty_ll, 23);
        sViewsWithIds.put(R.id.session_empty_text, 24);
        sViewsWithIds.put(R.id.session_material_bar, 25);
        sViewsWithIds.put(R.id.session_message_list_rv, 26);
        sViewsWithIds.put(R.id.session_permission_text, 27);
        sViewsWithIds.put(R.id.session_refresh, 28);
        sViewsWithIds.put(R.id.session_special, 29);
        sViewsWithIds.put(R.id.session_switch, 30);
        sViewsWithIds.put(R.id.session_title, 31);
        sViewsWithIds.put(R.id.session_top_ll, 32);
        sViewsWithIds.put(R.id.session_whatsapp_empty_tip, 33);
        sViewsWithIds.put(R.id.top_bar_cl, 34);
        sViewsWithIds.put(R.id.vip_tv, 35);
    }

    public FragmentSessionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentSessionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[12]
            , (com.dalnonia.recovery.socialapp.widget.InterceptLinearLayout) bindings[13]
            , (android.view.View) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.CheckBox) bindings[17]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[20]
            , (com.dalnonia.recovery.socialapp.widget.SearchEditText) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (com.google.android.material.appbar.AppBarLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (com.dalnonia.recovery.socialapp.widget.SwitchSocialView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.TextView) bindings[35]
            );
        this.mainSessionList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
