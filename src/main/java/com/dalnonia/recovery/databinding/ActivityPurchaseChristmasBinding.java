/*
 * Gives typed access to the views of the activity_purchase_christmas layout through one public
 * final field per view with an id, all set once by the constructor. The static factories either
 * inflate that layout or attach to a view tree already inflated from it. The overloads without a
 * component fetch DataBindingUtil's default component and hand off to the deprecated overloads,
 * which are the only ones that name the layout resource and call into ViewDataBinding. The
 * concrete subclasses find the views and pass them to the constructor in its fixed parameter
 * order.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

/**
 * Holds only view references and factory methods; dirty flags and the rebind cycle are left to the
 * concrete subclasses.
 */
public abstract class ActivityPurchaseChristmasBinding extends ViewDataBinding {
    /**
     * Every field is assigned exactly once in the constructor and marked NonNull, so callers may
     * use it without a check as long as each constructor argument is a real view.
     */
    @NonNull
    public final ImageView bg1Iv;

    @NonNull
    public final ImageView bg2Iv;

    /**
     * Typed as plain View rather than a widget class, so any view carrying this id is accepted and
     * only View methods are reachable through the field.
     */
    @NonNull
    public final View btnClose;

    @NonNull
    public final TextView btnFreeTrial;

    @NonNull
    public final LinearLayout content1Ll;

    @NonNull
    public final LinearLayout content2Ll;

    @NonNull
    public final LinearLayout content3Ll;

    @NonNull
    public final LinearLayout content4Ll;

    @NonNull
    public final LinearLayout content5Ll;

    @NonNull
    public final LinearLayout content6Ll;

    @NonNull
    public final ScrollView contentSv;

    @NonNull
    public final ImageView firstGoodsDiscountIv;

    @NonNull
    public final RelativeLayout rlCountDown;

    @NonNull
    public final ConstraintLayout rlFirstGoodsPay;

    @NonNull
    public final ConstraintLayout rlSecondGoodsPay;

    @NonNull
    public final LinearLayout subscribeLl;

    @NonNull
    public final TextView tvFirstGoodsName;

    @NonNull
    public final TextView tvFirstGoodsOriginal;

    @NonNull
    public final TextView tvFirstGoodsPrice;

    @NonNull
    public final TextView tvFirstGoodsSum;

    @NonNull
    public final TextView tvFirstGoodsSumNoDiscount;

    @NonNull
    public final TextView tvFirstGoodsUnit;

    @NonNull
    public final TextView tvGoodsDiscount;

    @NonNull
    public final TextView tvHour;

    @NonNull
    public final TextView tvMinute;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final TextView tvSecondGoodsName;

    @NonNull
    public final TextView tvSecondGoodsOriginal;

    @NonNull
    public final TextView tvSecondGoodsPrice;

    @NonNull
    public final TextView tvSecondGoodsUnit;

    @NonNull
    public final TextView tvSubPolicy;

    @NonNull
    public final TextView tvSubService;

    /**
     * Stores the arguments by position in field order, not in the order the views appear in the
     * layout, so a subclass must line each argument up with its parameter.
     */
    public ActivityPurchaseChristmasBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               ImageView bg1Iv, ImageView bg2Iv, View btnClose, TextView btnFreeTrial,
                                               LinearLayout content1Ll, LinearLayout content2Ll, LinearLayout content3Ll,
                                               LinearLayout content4Ll, LinearLayout content5Ll, LinearLayout content6Ll,
                                               ScrollView contentSv, ImageView firstGoodsDiscountIv, RelativeLayout rlCountDown,
                                               ConstraintLayout rlFirstGoodsPay, ConstraintLayout rlSecondGoodsPay, LinearLayout subscribeLl,
                                               TextView tvFirstGoodsName, TextView tvFirstGoodsOriginal, TextView tvFirstGoodsPrice,
                                               TextView tvFirstGoodsSum, TextView tvFirstGoodsSumNoDiscount, TextView tvFirstGoodsUnit,
                                               TextView tvGoodsDiscount, TextView tvHour, TextView tvMinute, TextView tvSecond,
                                               TextView tvSecondGoodsName, TextView tvSecondGoodsOriginal, TextView tvSecondGoodsPrice,
                                               TextView tvSecondGoodsUnit, TextView tvSubPolicy, TextView tvSubService) {
        // The base class records the component, the root view and the number of observed local
        // fields; the subclasses here pass 0, so nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.bg1Iv = bg1Iv;
        this.bg2Iv = bg2Iv;
        this.btnClose = btnClose;
        this.btnFreeTrial = btnFreeTrial;
        this.content1Ll = content1Ll;
        this.content2Ll = content2Ll;
        this.content3Ll = content3Ll;
        this.content4Ll = content4Ll;
        this.content5Ll = content5Ll;
        this.content6Ll = content6Ll;
        this.contentSv = contentSv;
        this.firstGoodsDiscountIv = firstGoodsDiscountIv;
        this.rlCountDown = rlCountDown;
        this.rlFirstGoodsPay = rlFirstGoodsPay;
        this.rlSecondGoodsPay = rlSecondGoodsPay;
        this.subscribeLl = subscribeLl;
        this.tvFirstGoodsName = tvFirstGoodsName;
        this.tvFirstGoodsOriginal = tvFirstGoodsOriginal;
        this.tvFirstGoodsPrice = tvFirstGoodsPrice;
        this.tvFirstGoodsSum = tvFirstGoodsSum;
        this.tvFirstGoodsSumNoDiscount = tvFirstGoodsSumNoDiscount;
        this.tvFirstGoodsUnit = tvFirstGoodsUnit;
        this.tvGoodsDiscount = tvGoodsDiscount;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.tvSecond = tvSecond;
        this.tvSecondGoodsName = tvSecondGoodsName;
        this.tvSecondGoodsOriginal = tvSecondGoodsOriginal;
        this.tvSecondGoodsPrice = tvSecondGoodsPrice;
        this.tvSecondGoodsUnit = tvSecondGoodsUnit;
        this.tvSubPolicy = tvSubPolicy;
        this.tvSubService = tvSubService;
    }

    @NonNull
    public static ActivityPurchaseChristmasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent may be null: with attachToRoot false the tree comes back unattached, and with
        // true it is added to the parent. The default component is null unless
        // DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPurchaseChristmasBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as a null parent with attachToRoot false, so no parent layout parameters are
        // applied to the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPurchaseChristmasBinding bind(@NonNull View view) {
        // For a view tree already inflated from this layout; the two-argument bind does the work.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPurchaseChristmasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates through DataBindingUtil, which builds the binding subclass for
        // this layout id and returns it under this type.
        return ViewDataBinding.<ActivityPurchaseChristmasBinding>inflateInternal(inflater, R.layout.activity_purchase_christmas, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityPurchaseChristmasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A fixed null parent and false attach give the root-only inflation used by the
        // one-argument inflate.
        return ViewDataBinding.<ActivityPurchaseChristmasBinding>inflateInternal(inflater, R.layout.activity_purchase_christmas, null, false, component);
    }

    @Deprecated
    public static ActivityPurchaseChristmasBinding bind(@NonNull View view,
            @Nullable Object component) {
        // ViewDataBinding.bind returns a general binding for the given layout id, so the cast
        // narrows it to this type.
        return (ActivityPurchaseChristmasBinding)bind(component, view, R.layout.activity_purchase_christmas);
    }
}
