/*
 * Shows the SMS history list and opens a detail screen for a tapped entry. MainViewModel comes
 * from the activity's store and tells which destination is current. SmsHistoryVM lives in this
 * fragment's store, and its histories LiveData fills the adapter once loadHistories runs. A back
 * callback added in onViewCreated navigates up. Tab activation and resume turn it on, while tab
 * deactivation and pause turn it off.
 */
package com.dalnonia.recovery.sms.ui;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnonia.base.component.BaseFragmentVB;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.interfaces.OnClickNavigate;
import com.dalnonia.recovery.databinding.FragmentSessionHistoryBinding;
import com.dalnonia.recovery.main.vm.MainViewModel;
import com.dalnonia.recovery.sms.adapter.SmsHistoryAdapter;
import com.dalnonia.recovery.sms.vm.SmsHistoryVM;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

public final class SmsHistoryFragment extends BaseFragmentVB<FragmentSessionHistoryBinding> implements OnClickNavigate {
    public final Lazy mainVMLazy;
    public final Lazy historyVMLazy;
    /**
     * This stays null until onViewCreated, which is why every toggle checks it; onTabActive or
     * onResume before then do nothing.
     */
    public OnBackPressedCallback backCallback;

    public SmsHistoryFragment() {
        // Shared with the hosting activity
        this.mainVMLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class),
                new ActivityViewModelStoreProvider(this),
                new ActivityCreationExtrasProvider(null, this),
                new ActivityViewModelFactoryProvider(this));

        // Scoped to this fragment
        FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
        // NONE mode does no locking, so this Lazy should be read from one thread only. It resolves
        // to this fragment and is handed to all three providers, so store, extras and factory come
        // from the same owner.
        Lazy laxy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerSupplier(fragmentSupplier));
        this.historyVMLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SmsHistoryVM.class),
                new OwnerViewModelStoreProvider(laxy), new OwnerCreationExtrasProvider(null, laxy), new OwnerViewModelFactoryProvider(this, laxy));


    }

    private final MainViewModel getMainVM() {
        return (MainViewModel) mainVMLazy.getValue();
    }

    @Override
    public void onTabActive() {
        if (backCallback != null) {
            backCallback.setEnabled(true);
        }
    }

    @Override
    public void onTabInactive() {
        if (backCallback != null) {
            backCallback.setEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused fragment stops intercepting back presses; onResume turns the callback back on
        // only when the check below passes.
        if (backCallback != null) {
            backCallback.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handle back here only while the main screen is the current destination
        Integer value = getMainVM().getFragmentId().getValue();
        // getValue is null until a destination id is set, and the null check avoids unboxing it;
        // any other id leaves the callback off.
        if (value != null && value == R.id.MainFragment) {
            if (backCallback != null) {
                backCallback.setEnabled(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().btnSessionHistoryBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackClicked(SmsHistoryFragment.this, view);
            }
        });
        getBinding().tvHistoryPath.setText(this.getString(R.string.sms_recovery_path));


        SmsHistoryAdapter adapter = new SmsHistoryAdapter(p -> navigateToHistoryDisplay(SmsHistoryFragment.this, (String) p));
        getBinding().rvSessionHistory.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().rvSessionHistory.setAdapter(adapter);

        // Binding to the view lifecycle removes this observer when the view is destroyed, so a
        // recreated view registers only its own.
        getHistoryVM().histories().observe(getViewLifecycleOwner(), (Observer) (new LiveDataFunctionObserver(new Function1() {
            public final Unit invoke(Object histories) {
                return setHistoryList(adapter, (List) histories);
            }
        })));

        // Disabled until the tab becomes active
        this.backCallback = (new OnBackPressedCallback(true) {
            public void handleOnBackPressed() {
                FragmentKt.findNavController(SmsHistoryFragment.this).navigateUp();
            }
        });
        if (backCallback != null) {
            backCallback.setEnabled(false);
        }

        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner owner = getViewLifecycleOwner();
        // Tying the callback to the view lifecycle removes it from the dispatcher with the view,
        // so repeated onViewCreated calls do not pile up callbacks.
        dispatcher.addCallback(owner, backCallback);
        // This is called after the observer is registered, so histories posted by the load reach
        // the adapter.
        getHistoryVM().loadHistories();

    }

    public final SmsHistoryVM getHistoryVM() {
        return (SmsHistoryVM) historyVMLazy.getValue();
    }

    /**
     * The on-screen button goes through the activity dispatcher, so it acts like a system back
     * press, including backCallback when enabled.
     */
    public static final void onBackClicked(SmsHistoryFragment fragment, View view) {
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Single-top keeps a second copy of the detail screen off the stack when it is already on top.
     * The entry's string travels under the key "title", and Unit is returned for the adapter's
     * callback.
     */
    public static final Unit navigateToHistoryDisplay(SmsHistoryFragment fragment, String title) {
        NavController navHostController = FragmentKt.findNavController(fragment);

        Bundle bundle = new Bundle();
        bundle.putString("title", title);

        NavOptions navOptions = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build();

        navHostController.navigate(R.id.SmsHistoryDisplayFragment, bundle, navOptions);

        return Unit.INSTANCE;
    }


    /**
     * Hands each emitted list to setNewInstance and returns Unit to satisfy the observer's
     * Function1.
     */
    public static final Unit setHistoryList(SmsHistoryAdapter adapter, List list) {
        adapter.setNewInstance(list);
        return Unit.INSTANCE;
    }

}
