/*
 * Declares twenty-six view fields and the factory methods for the recent-deleted layout. Views
 * reach the fields only through the constructor, which a subclass calls with views found in the
 * inflated tree. The inflate overloads go through inflateInternal with the fragment_recent_deleted
 * layout id, and bind wraps a view that was already inflated. Both use the default binding
 * component when none is passed.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.EventRecyclerView;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

public abstract class FragmentRecentDeletedBinding extends ViewDataBinding {

    /**
     * Fields are declared and assigned in alphabetical order of name, and the constructor takes
     * its parameters in that same order.
     */
    @NonNull
    public final TextView btnBottomExport;

    @NonNull
    public final ImageView fileFilterIv;

    @NonNull
    public final LinearLayout fileFilterLl;

    @NonNull
    public final TextView fileFilterTv;

    @NonNull
    public final LinearLayout llRecover;

    @NonNull
    public final ImageView mainMenuChristmasIcon;

    @NonNull
    public final ImageView mainVipBtn;

    @NonNull
    public final FrameLayout mainVipFl;

    @NonNull
    public final TextView recentDeletedCancelBtn;

    @NonNull
    public final MultipleCheckBox recentDeletedCheck;

    @NonNull
    public final LinearLayout recentDeletedCheckLl;

    @NonNull
    public final ImageView recentDeletedMenuBtn;

    @NonNull
    public final ImageButton recentDeletedMultiSelectBtn;

    @NonNull
    public final EventRecyclerView recentDeletedRv;

    @NonNull
    public final ImageButton recentDeletedViewModeBtn;

    /**
     * Typed as SmartRefreshLayout from an outside library, so that library must be on the
     * classpath for this class to load.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final FrameLayout scanAnim;

    @NonNull
    public final LinearLayout scanTopSelectLayout;

    /**
     * shadowRecentDeleted and sortDividerView are typed as plain View, so only View methods are
     * available on them without a cast.
     */
    @NonNull
    public final View shadowRecentDeleted;

    @NonNull
    public final View sortDividerView;

    @NonNull
    public final ImageView sortOrderToggleIv;

    @NonNull
    public final ImageView sortTypeSelectorIv;

    @NonNull
    public final LinearLayout sortTypeSelectorLl;

    @NonNull
    public final TextView sortTypeSelectorTv;

    @NonNull
    public final TextView tvSelectSize;

    @NonNull
    public final TextView vipTv;

    /**
     * Stores each view as given, with no null check. A subclass must pass the views in exactly
     * this parameter order, since many share a type and a swapped pair would still compile.
     */
    public FragmentRecentDeletedBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView btnBottomExport, ImageView fileFilterIv,
        LinearLayout fileFilterLl, TextView fileFilterTv, LinearLayout llRecover,
        ImageView mainMenuChristmasIcon, ImageView mainVipBtn, FrameLayout mainVipFl,
        TextView recentDeletedCancelBtn, MultipleCheckBox recentDeletedCheck,
        LinearLayout recentDeletedCheckLl, ImageView recentDeletedMenuBtn,
        ImageButton recentDeletedMultiSelectBtn, EventRecyclerView recentDeletedRv,
        ImageButton recentDeletedViewModeBtn, SmartRefreshLayout refreshLayout, FrameLayout scanAnim,
        LinearLayout scanTopSelectLayout, View shadowRecentDeleted, View sortDividerView,
        ImageView sortOrderToggleIv, ImageView sortTypeSelectorIv, LinearLayout sortTypeSelectorLl,
        TextView sortTypeSelectorTv, TextView tvSelectSize, TextView vipTv) {
        // The subclass passes 0 for _localFieldCount, so the base class tracks no observable
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBottomExport = btnBottomExport;
        this.fileFilterIv = fileFilterIv;
        this.fileFilterLl = fileFilterLl;
        this.fileFilterTv = fileFilterTv;
        this.llRecover = llRecover;
        this.mainMenuChristmasIcon = mainMenuChristmasIcon;
        this.mainVipBtn = mainVipBtn;
        this.mainVipFl = mainVipFl;
        this.recentDeletedCancelBtn = recentDeletedCancelBtn;
        this.recentDeletedCheck = recentDeletedCheck;
        this.recentDeletedCheckLl = recentDeletedCheckLl;
        this.recentDeletedMenuBtn = recentDeletedMenuBtn;
        this.recentDeletedMultiSelectBtn = recentDeletedMultiSelectBtn;
        this.recentDeletedRv = recentDeletedRv;
        this.recentDeletedViewModeBtn = recentDeletedViewModeBtn;
        this.refreshLayout = refreshLayout;
        this.scanAnim = scanAnim;
        this.scanTopSelectLayout = scanTopSelectLayout;
        this.shadowRecentDeleted = shadowRecentDeleted;
        this.sortDividerView = sortDividerView;
        this.sortOrderToggleIv = sortOrderToggleIv;
        this.sortTypeSelectorIv = sortTypeSelectorIv;
        this.sortTypeSelectorLl = sortTypeSelectorLl;
        this.sortTypeSelectorTv = sortTypeSelectorTv;
        this.tvSelectSize = tvSelectSize;
        this.vipTv = vipTv;
    }

    /**
     * Uses the default component. With a parent and attachToRoot false, LayoutInflater applies the
     * parent's layout params without attaching the view.
     */
    @NonNull
    public static FragmentRecentDeletedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attach, so the root's XML layout params stay unapplied until
     * a container adds it.
     */
    @NonNull
    public static FragmentRecentDeletedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload taking an explicit component. The public inflate paths all funnel into
     * this one or the two-argument variant below.
     */
    @NonNull
    @Deprecated
    public static FragmentRecentDeletedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both deprecated overloads pass the same layout id, so every inflate path yields a
        // binding for fragment_recent_deleted.
        return ViewDataBinding.<FragmentRecentDeletedBinding>inflateInternal(inflater, R.layout.fragment_recent_deleted, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentRecentDeletedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentRecentDeletedBinding>inflateInternal(inflater, R.layout.fragment_recent_deleted, null, false, component);
    }

    /**
     * Works on an existing view tree from fragment_recent_deleted. The result is cast to this
     * type, so the layout id must map to a binding of this type.
     */
    public static FragmentRecentDeletedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRecentDeletedBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRecentDeletedBinding)bind(component, view, R.layout.fragment_recent_deleted);
    }
}
