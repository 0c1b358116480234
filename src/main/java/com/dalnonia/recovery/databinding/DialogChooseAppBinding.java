/*
 * Gives typed access to the four views of the dialog_choose_app layout, a SwitchSocialView, a
 * ViewPager, a count TextView and the root LinearLayout, set once in the constructor. The inflate
 * and bind overloads without a component add DataBindingUtil's default component and call the
 * deprecated overloads, which name the layout and call into ViewDataBinding.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.socialapp.widget.SwitchSocialView;

public abstract class DialogChooseAppBinding extends ViewDataBinding {
    @NonNull
    public final SwitchSocialView chooseAppSwitch;

    @NonNull
    public final LinearLayout dialogLl;

    /**
     * Exposed as TextView; the field holds whatever view the subclass passes for that slot.
     */
    @NonNull
    public final TextView selectedCountTv;

    @NonNull
    public final ViewPager viewpager;

    /**
     * Parameters follow field order; the subclass passes the root as dialogLl.
     */
    public DialogChooseAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     SwitchSocialView chooseAppSwitch, LinearLayout dialogLl, TextView selectedCountTv,
                                     ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseAppSwitch = chooseAppSwitch;
        this.dialogLl = dialogLl;
        this.selectedCountTv = selectedCountTv;
        this.viewpager = viewpager;
    }

    @NonNull
    public static DialogChooseAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null parent and attachToRoot false the tree is returned unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogChooseAppBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogChooseAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Only this overload and the next one name R.layout.dialog_choose_app for inflation.
        return ViewDataBinding.<DialogChooseAppBinding>inflateInternal(inflater, R.layout.dialog_choose_app, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogChooseAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogChooseAppBinding>inflateInternal(inflater, R.layout.dialog_choose_app, null, false, component);
    }

    @Deprecated
    public static DialogChooseAppBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Narrows the general binding returned for this layout id to this type.
        return (DialogChooseAppBinding)bind(component, view, R.layout.dialog_choose_app);
    }
}
