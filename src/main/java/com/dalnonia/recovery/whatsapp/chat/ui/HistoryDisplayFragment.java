/*
 * Lists the stored chat sessions that DataHelper holds when the fragment is constructed and
 * navigates to either the session detail screen or the history detail screen, depending on which
 * adapter callback fires. The title is adjusted for the business variant of the messenger. Back
 * handling mirrors the detail screen: a callback registered against the view lifecycle is enabled
 * only while resumed with MainViewModel reporting the main fragment id, or while the tab is
 * active. MainViewModel is taken from the activity's store and shared with other fragments that
 * create it the same way.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.base.component.BaseFragmentVB;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.interfaces.OnClickNavigate;
import com.dalnonia.recovery.common.utils.DataHelper;
import com.dalnonia.recovery.common.view.pop.PopHistoryMenu;
import com.dalnonia.recovery.common.view.pop.PopHistoryTips;
import com.dalnonia.recovery.databinding.FragmentHistoryDisplayBinding;
import com.dalnonia.recovery.main.vm.MainViewModel;
import com.dalnonia.recovery.whatsapp.chat.adapter.SessionAdapter;

import java.util.List;

import unnamed.WhatsappConstants;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class HistoryDisplayFragment extends BaseFragmentVB<FragmentHistoryDisplayBinding> implements OnClickNavigate {
    /**
     * Captured once in the constructor and handed straight to the adapter, so the adapter shows
     * whatever this list contains.
     */
    public final List sessionData;

    public OnBackPressedCallback backPressedCallback;
    public final Lazy mainViewModelLazy;
    public SessionAdapter adapter;

    public HistoryDisplayFragment() {
        mainViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(MainViewModel.class),
                new ViewModelStoreProvider(HistoryDisplayFragment.this),
                new CreationExtrasProvider(null, HistoryDisplayFragment.this),
                new ViewModelFactoryProvider(HistoryDisplayFragment.this)
        );

        sessionData = DataHelper.Companion.getInstance().getSessionData();
    }

    public static final void onMenuClick(HistoryDisplayFragment fragment, View it) {
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        PopHistoryMenu popMenu = new PopHistoryMenu(context, it);
        popMenu.show();
    }

    public static final void onTipsClick(HistoryDisplayFragment fragment, View it) {
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        PopHistoryTips popMenu = new PopHistoryTips(context, it);
        popMenu.show();
    }

    /**
     * Resolves lazily through the activity-scoped store, so the first call returns the activity's
     * shared instance.
     */
    private final MainViewModel getMainVM() {
        return (MainViewModel) mainViewModelLazy.getValue();
    }

    private final void initView() {
        WhatsappConstants.WhatsappType whatsAppType = DataHelper.Companion.getInstance().getWhatsappType(requireContext());
        if(whatsAppType == WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS) {
          // Replace "WhatsApp" with "WhatsApp Business" in the title
          getBinding().tvHistoryPath.setText(StringsKt.replace(getString(R.string.whatsapp_chat_history_title), "WhatsApp", "WhatsApp Business", false));
        }

        getBinding().rvHistoryDisplay.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The second argument is false, and the adapter's first callback opens session detail
        // while the second opens history detail.
        getBinding().rvHistoryDisplay.setAdapter(
                adapter = new SessionAdapter(sessionData,false,
                        () -> onSessionDetailClick(HistoryDisplayFragment.this),
                        () -> onHistoryDetailClick(HistoryDisplayFragment.this)));
        getBinding().btnHistoryDisplayBack.setOnClickListener(it -> onBackClick(HistoryDisplayFragment.this, it));
        getBinding().btnHistoryDisplayMenu.setOnClickListener(it -> onMenuClick(HistoryDisplayFragment.this, it));
        getBinding().ibChatHistoryTips.setOnClickListener(it -> onTipsClick(HistoryDisplayFragment.this,it));
    }

    /**
     * Returns Unit so it can serve as the adapter's Kotlin callback. Navigation is posted to the
     * UI thread and dropped when the fragment is detached.
     */
    public static final Unit onSessionDetailClick(HistoryDisplayFragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                navigateToSessionDetail(fragment);
            });
        }
        return Unit.INSTANCE;
    }

    /**
     * Passes only navigateFrom, always set to the main fragment's id. Single-top prevents a
     * duplicate destination on top of an existing one.
     */
    public static final void navigateToSessionDetail(HistoryDisplayFragment fragment) {
        NavController navController = FragmentKt.findNavController(fragment);
        Bundle bundle = new Bundle();
        bundle.putInt("navigateFrom", R.id.MainFragment);
        Unit unitResult = Unit.INSTANCE;
        NavOptions navOptions = (new NavOptions.Builder()).setLaunchSingleTop(true).build();
        navController.navigate(R.id.SessionDetailFragment, bundle, navOptions);
    }

    public static final Unit onHistoryDetailClick(HistoryDisplayFragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                HistoryDisplayFragment.navigateToHistoryDetail( fragment);
            });
        }
        return Unit.INSTANCE;
    }

    /**
     * No arguments are passed. HistoryDetailFragment reads its session from DataHelper in its
     * constructor, so the selected session must already be stored there when this runs.
     */
    public static final void navigateToHistoryDetail(HistoryDisplayFragment fragment) {
        NavController navController = FragmentKt.findNavController(fragment);
        NavOptions.Builder optionsBuilder = (new NavOptions.Builder()).setLaunchSingleTop(true);
        NavOptions navOptions = optionsBuilder.build();
        navController.navigate(R.id.HistoryDetailFragment, null, navOptions);
    }

    /**
     * Routes through the dispatcher, so the fragment's own callback handles the press when it is
     * enabled.
     */
    public static final void onBackClick(HistoryDisplayFragment fragment, View it) {
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Disabling on pause stops this fragment from intercepting back presses meant for whatever
     * screen is now in front.
     */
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
        // Enables the callback only when MainViewModel reports the main fragment id. A null id
        // returns early before the unboxing comparison can run.
        Integer curId = getMainVM().getFragmentId().getValue();
        if (curId == null || curId != R.id.MainFragment) {
            return;
        }

        OnBackPressedCallback callback = this.backPressedCallback;
        if (callback != null) {
            callback.setEnabled(true);
        }
    }

    /**
     * The tab hooks toggle the callback directly, without consulting MainViewModel.
     */
    @Override
    public void onTabActive() {
        OnBackPressedCallback callback = this.backPressedCallback;
        if (callback != null) {
            callback.setEnabled(true);
        }
    }

    @Override
    public void onTabInactive() {
        OnBackPressedCallback callback = this.backPressedCallback;
        if (callback != null) {
            callback.setEnabled(false);
        }
    }

    /**
     * Builds the views first, then creates the callback disabled and registers it with the view
     * lifecycle owner, so it is removed when the view is destroyed.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initView();

        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentKt.findNavController(HistoryDisplayFragment.this).navigateUp();
            }
        };

        backPressedCallback.setEnabled(false);
        OnBackPressedDispatcher backPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "getViewLifecycleOwner(...)");
        OnBackPressedCallback backPressedCallback = this.backPressedCallback;
        Intrinsics.checkNotNull(backPressedCallback);
        backPressedDispatcher.addCallback(lifecycleOwner, backPressedCallback);
    }
}
