package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentDocListBindingImpl extends FragmentDocListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.doc_list_back_btn, 1);
        sViewsWithIds.put(R.id.doc_list_check_ll, 2);
        sViewsWithIds.put(R.id.doc_list_check, 3);
        sViewsWithIds.put(R.id.doc_list_search_btn, 4);
        sViewsWithIds.put(R.id.doc_list_export_btn, 5);
        sViewsWithIds.put(R.id.doc_list_menu_btn, 6);
        sViewsWithIds.put(R.id.scan_top_select_layout, 7);
        sViewsWithIds.put(R.id.ll_filter_doc, 8);
        sViewsWithIds.put(R.id.ll_filter_doc_source, 9);
        sViewsWithIds.put(R.id.tv_doc_source, 10);
        sViewsWithIds.put(R.id.iv_doc_source, 11);
        sViewsWithIds.put(R.id.ll_filter_doc_time, 12);
        sViewsWithIds.put(R.id.tv_doc_time, 13);
        sViewsWithIds.put(R.id.iv_doc_time, 14);
        sViewsWithIds.put(R.id.ll_filter_doc_size, 15);
        sViewsWithIds.put(R.id.tv_doc_size, 16);
        sViewsWithIds.put(R.id.iv_doc_size, 17);
        sViewsWithIds.put(R.id.anchor_filter_doc, 18);
        sViewsWithIds.put(R.id.scan_anim, 19);
        sViewsWithIds.put(R.id.doc_list_rv, 20);
        sViewsWithIds.put(R.id.doc_list_scroll, 21);
        sViewsWithIds.put(R.id.shadow_doc, 22);
        sViewsWithIds.put(R.id.ll_recover, 23);
        sViewsWithIds.put(R.id.tv_select_size, 24);
        sViewsWithIds.put(R.id.btn_bottom_export, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDocListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentDocListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[21]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
