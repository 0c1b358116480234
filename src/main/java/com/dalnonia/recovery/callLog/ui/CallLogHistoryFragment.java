/*
 * Shows the list of call-log export sessions in a RecyclerView and handles back navigation for
 * that screen. MainViewModel is resolved lazily from the activity's store, and CallLogHistoryVM
 * from a store owner supplied for this fragment. onViewCreated binds the adapter to the exports
 * LiveData, loads once, and registers a back callback that starts disabled. The lifecycle and tab
 * hooks then switch that callback on and off.
 */
package com.dalnonia.recovery.callLog.ui;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnonia.base.component.BaseFragmentVB;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.callLog.adapter.CallLogHistoryAdapter;
import com.dalnonia.recovery.callLog.vm.CallLogHistoryVM;
import com.dalnonia.recovery.common.interfaces.OnClickNavigate;
import com.dalnonia.recovery.databinding.FragmentSessionHistoryBinding;
import com.dalnonia.recovery.main.vm.MainViewModel;
import com.dalnonia.recovery.sms.ui.ActivityCreationExtrasProvider;
import com.dalnonia.recovery.sms.ui.ActivityViewModelFactoryProvider;
import com.dalnonia.recovery.sms.ui.ActivityViewModelStoreProvider;
import com.dalnonia.recovery.sms.ui.FragmentSupplier;
import com.dalnonia.recovery.sms.ui.LiveDataFunctionObserver;
import com.dalnonia.recovery.sms.ui.OwnerCreationExtrasProvider;
import com.dalnonia.recovery.sms.ui.OwnerViewModelFactoryProvider;
import com.dalnonia.recovery.sms.ui.OwnerViewModelStoreProvider;
import com.dalnonia.recovery.sms.ui.ViewModelStoreOwnerSupplier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

public final class CallLogHistoryFragment extends BaseFragmentVB<FragmentSessionHistoryBinding> implements OnClickNavigate {
    /**
     * All three providers call requireActivity, so getMainVM must not run before the fragment is
     * attached.
     */
    public final Lazy mainVMLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityViewModelStoreProvider(this), new ActivityCreationExtrasProvider(null, this), new ActivityViewModelFactoryProvider(this));
    /**
     * Built in the constructor from an owner lazy created with LazyThreadSafetyMode.NONE, which
     * has no locking, so it must be read from a single thread.
     */
    public final Lazy callLogVMLazy;
    // True until the first view creation has triggered the history load.
    public boolean pendingInitialLoad;
    /**
     * Null until onViewCreated runs; each toggling method checks for null, so calls made before
     * the view exists do nothing.
     */
    public OnBackPressedCallback backPressedCallback;

    public CallLogHistoryFragment() {
        FragmentSupplier ownerProducer = new FragmentSupplier(this);
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerSupplier(ownerProducer));
        this.callLogVMLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CallLogHistoryVM.class), new OwnerViewModelStoreProvider(ownerLazy), new OwnerCreationExtrasProvider(null, ownerLazy), new OwnerViewModelFactoryProvider(this, ownerLazy));
        this.pendingInitialLoad = true;
    }

    private final MainViewModel getMainVM() {
        return (MainViewModel)this.mainVMLazy.getValue();
    }

    public final CallLogHistoryVM getCallLogVM() {
        return (CallLogHistoryVM)this.callLogVMLazy.getValue();
    }

    @Override
    public void onPause() {
        super.onPause();
        OnBackPressedCallback callback = this.backPressedCallback;
        if (callback != null) {
            callback.setEnabled(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables only when MainViewModel reports MainFragment as the current id; a null or
        // different id leaves the callback as onPause set it.
        Integer id = getMainVM().getFragmentId().getValue();
        int mainFragmentId = R.id.MainFragment;
        if (id != null && id == mainFragmentId) {
            OnBackPressedCallback callback = this.backPressedCallback;
            if (callback != null) {
                callback.setEnabled(true);
            }
        }

    }

    @Override
    public void onTabActive() {
        // While its tab is active, this fragment intercepts back presses.
        OnBackPressedCallback callback = this.backPressedCallback;
        if (callback != null) {
            callback.setEnabled(true);
        }

    }

    @Override
    public void onTabInactive() {
        // While another tab is shown, back presses pass to other dispatcher callbacks.
        OnBackPressedCallback callback = this.backPressedCallback;
        if (callback != null) {
            callback.setEnabled(false);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The on-screen button sends a back press through the dispatcher, so it follows the same
        // enabled callback as the system back key.
        this.getBinding().btnSessionHistoryBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CallLogHistoryFragment.navigateBack(CallLogHistoryFragment.this, it);
            }
        });
        this.getBinding().tvHistoryPath.setText(this.getString(R.string.calllog_recovery_path));
        CallLogHistoryAdapter adapter = new CallLogHistoryAdapter();
        this.getBinding().rvSessionHistory.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.getBinding().rvSessionHistory.setAdapter(adapter);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not collect duplicates.
        LiveData sessionsData = this.getCallLogVM().exports();
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        Function1 sessionsObserver = new Function1() {
            @Override
            public final Unit invoke(Object sessions) {
                return bindSessions(adapter, (List) sessions);
            }
        };
        sessionsData.observe(lifecycleOwner, new LiveDataFunctionObserver(sessionsObserver));
        // Only the first view creation loads; later views get the latest list that LiveData
        // redelivers to the new observer.
        if (this.pendingInitialLoad) {
            this.getCallLogVM().loadExports();
        }

        // Created enabled and then disabled at once, so it navigates up only after onResume or
        // onTabActive enables it.
        this.backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentKt.findNavController(CallLogHistoryFragment.this).navigateUp();
            }
        };
        OnBackPressedCallback newCallback = this.backPressedCallback;
        newCallback.setEnabled(false);
        OnBackPressedDispatcher dispatcher = this.requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        OnBackPressedCallback callback = this.backPressedCallback;
        Intrinsics.checkNotNull(callback);
        // Tying the callback to the view lifecycle removes it with the view, so recreated views do
        // not stack callbacks.
        dispatcher.addCallback(viewLifecycleOwner, callback);
        this.pendingInitialLoad = false;
    }

    public static final void navigateBack(CallLogHistoryFragment fragment, View it) {
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Passes each emitted list to the adapter through setNewInstance; Unit is returned to satisfy
     * Function1.
     */
    public static final Unit bindSessions(CallLogHistoryAdapter adapter, List sessions) {
        adapter.setNewInstance(sessions);
        return Unit.INSTANCE;
    }
}
