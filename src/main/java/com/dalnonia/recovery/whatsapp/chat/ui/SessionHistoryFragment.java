/*
 * Shows a list of past recovery sessions and handles back presses while it is on screen.
 * onViewCreated wires up the adapter, subscribes to the session LiveData, and then asks the view
 * model to load; each emitted list replaces the adapter's contents on the UI thread. Tapping a
 * session opens the history display screen. A back callback registered against the view lifecycle
 * pops the navigation stack. It is enabled only by onResume on the main page and by tab
 * activation, and disabled on pause or tab deactivation.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnonia.base.component.BaseFragmentVB;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.interfaces.OnClickNavigate;
import com.dalnonia.recovery.common.utils.DataHelper;
import com.dalnonia.recovery.databinding.FragmentSessionHistoryBinding;
import com.dalnonia.recovery.main.vm.MainViewModel;
import com.dalnonia.recovery.whatsapp.chat.adapter.SessionHistoryAdapter;
import com.dalnonia.recovery.whatsapp.chat.vm.SessionHistoryVM;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import com.dalnonia.recovery.whatsapp.chat.ui.decrypt.FunctionObserver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlin.Unit;
import unnamed.WhatsappConstants.WhatsappType;

public final class SessionHistoryFragment extends BaseFragmentVB<FragmentSessionHistoryBinding> implements OnClickNavigate {

    public SessionHistoryAdapter adapter;
    public SessionHistoryVM historyVM;

    /**
     * Resolved lazily on the first getMainVM call, not when the fragment is constructed.
     */
    public final Lazy mainVMLazy = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(MainViewModel.class),
            new ViewModelStoreProvider(this),
            new CreationExtrasProvider(null, this),
            new ViewModelFactoryProvider(this)
    );

    /**
     * Stays null until onViewCreated, which is why every enable or disable site checks it for null
     * first.
     */
    public OnBackPressedCallback backPressedCallback;

    private final MainViewModel getMainVM() {
        return (MainViewModel) mainVMLazy.getValue();
    }

    private void openHistoryDisplay() {
        Activity act = getActivity();
        if (act != null) {
            // launchSingleTop keeps repeated taps from stacking duplicate display screens on top
            // of the back stack; with a null activity, such as after detachment, no navigation
            // happens.
            act.runOnUiThread(() -> FragmentKt.findNavController(this)
                    .navigate(R.id.HistoryDisplayFragment, null, new NavOptions.Builder().setLaunchSingleTop(true).build()));
        }
    }

    private void onBackClicked() {
        // Going through the dispatcher means the registered back callback, when enabled, handles
        // this button exactly like a system back press.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (backPressedCallback != null) {
            backPressedCallback.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back handling is only active while the main page is shown
        Integer pageId = getMainVM().getFragmentId().getValue();
        // A null page id or any other page leaves the callback as it was, which is disabled after
        // onPause.
        if (pageId != null && pageId == R.id.MainFragment && backPressedCallback != null) {
            backPressedCallback.setEnabled(true);
        }
    }

    @Override
    public void onTabActive() {
        if (backPressedCallback != null) {
            backPressedCallback.setEnabled(true);
        }
    }

    @Override
    public void onTabInactive() {
        if (backPressedCallback != null) {
            backPressedCallback.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // For the business type, every occurrence of the product name in the path text is swapped
        // for the business name, matching case exactly because ignoreCase is false.
        if (DataHelper.Companion.getInstance().getWhatsappType(requireContext()) == WhatsappType.WHATSAPP_BUSINESS) {
            TextView tvHistoryPath = getBinding().tvHistoryPath;
            String string = getString(R.string.recovery_path);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            tvHistoryPath.setText(StringsKt.replace(string, "WhatsApp", "WhatsApp Business", false));
        }

        getBinding().rvSessionHistory.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The list starts empty, and the click lambda ignores which row was tapped, so every row
        // opens the same display screen.
        adapter = new SessionHistoryAdapter(new ArrayList(), () -> {
            openHistoryDisplay();
            return Unit.INSTANCE;
        });

        getBinding().rvSessionHistory.setAdapter(adapter);
        getBinding().btnSessionHistoryBack.setOnClickListener(v -> onBackClicked());

        // Scoped to this fragment, so the loaded sessions survive configuration changes but are
        // cleared once the fragment is destroyed for good.
        historyVM = new ViewModelProvider(this).get(SessionHistoryVM.class);

        Function1 sessionsObserver = sessions -> {
            Activity act = getActivity();
            if (act != null) {
                // Each emission replaces the whole adapter list through setNewInstance; the cast
                // expects the LiveData to carry a List.
                act.runOnUiThread(() -> adapter.setNewInstance((List) sessions));
            }
            return Unit.INSTANCE;
        };
        // Observing with the view lifecycle stops delivery once the view is destroyed, even though
        // the fragment itself may live on.
        historyVM.getSessionsData().observe(getViewLifecycleOwner(), new FunctionObserver(sessionsObserver));

        historyVM.loadSessions(requireContext());

        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                NavController navController = FragmentKt.findNavController(SessionHistoryFragment.this);
                navController.navigateUp();
            }
        };
        // Created enabled and then disabled at once, so back is not intercepted until onResume or
        // onTabActive turns it on.
        backPressedCallback.setEnabled(false);

        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "getViewLifecycleOwner(...)");
        OnBackPressedCallback callback = backPressedCallback;
        Intrinsics.checkNotNull(callback);
        // Binding the callback to the view lifecycle removes it from the dispatcher when the view
        // is destroyed, so a recreated view registers a fresh one.
        dispatcher.addCallback(lifecycleOwner, callback);
    }
}
