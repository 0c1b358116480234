/*
 * Shows the entries of the chat session that DataHelper holds when the fragment is constructed,
 * and routes the adapter's photo, video and contact taps to preview screens or a contacts dialog.
 * Photo and video taps copy their items into DataHelper's shared preview lists before navigating,
 * so the navigation bundle carries only an index and flags. A back-press callback tied to the view
 * lifecycle stays disabled except while the fragment is resumed with MainViewModel reporting the
 * main fragment id, or while its tab is active. MainViewModel comes from the activity's store, so
 * every fragment built this way shares one instance.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.base.component.BaseFragmentVB;
import com.dalnonia.base.dialog.BaseDialog;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.interfaces.OnClickNavigate;
import com.dalnonia.recovery.common.utils.DataHelper;
import com.dalnonia.recovery.common.view.pop.PopHistoryMenu;
import com.dalnonia.recovery.databinding.FragmentHistoryDetailBinding;
import com.dalnonia.recovery.main.vm.MainViewModel;
import com.dalnonia.recovery.whatsapp.chat.adapter.ContactsAdapter;
import com.dalnonia.recovery.whatsapp.chat.adapter.SessionDetailAdapter;
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionDetail;
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class HistoryDetailFragment extends BaseFragmentVB<FragmentHistoryDetailBinding> implements OnClickNavigate {
    /**
     * Read once in the constructor. A session chosen later in DataHelper is not picked up by an
     * existing instance, and null is tolerated throughout initView.
     */
    public final SessionInfo.ChatSession chatSession;

    /**
     * Null until the view is created; every lifecycle hook null-checks it before toggling it.
     */
    public OnBackPressedCallback backPressedCallback;
    /**
     * Resolved on first getValue() through the activity's ViewModelStore, using the activity's
     * default factory and extras, so the fragment does not own the ViewModel.
     */
    public final Lazy mainViewModelLazy;
    public SessionDetailAdapter adapter;

    public HistoryDetailFragment() {
        mainViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(MainViewModel.class),
                new ViewModelStoreProvider(HistoryDetailFragment.this),
                new CreationExtrasProvider(null, HistoryDetailFragment.this),
                new ViewModelFactoryProvider(HistoryDetailFragment.this)
        );

        chatSession = DataHelper.Companion.getInstance().getChatSession();
    }

    private final MainViewModel getMainVM() {
        return (MainViewModel) mainViewModelLazy.getValue();
    }

    /**
     * Builds the list and click handlers from chatSession. A null session or a session without
     * items leaves the adapter with a null list and the title with null text.
     */
    private final void initView() {
        SessionDetail sessionDetail = chatSession != null ? chatSession.getSessionDetail() : null;
        List sessionList = sessionDetail != null ? sessionDetail.getItems() : null;
        // Mutable copy of the session entries, reversed in place
        List sessionDetailList = sessionList != null ? CollectionsKt.toMutableList(sessionList) : null;

        if(sessionDetailList != null) {
            // The list is reversed because the layout manager below lays out from the bottom. For
            // items [a, b, c], the reversed list [c, b, a] puts c at position 0, drawn at the
            // bottom, so the screen still reads a, b, c from top to bottom but starts anchored at
            // the last item.
            CollectionsKt.reverse(sessionDetailList);
        }
        getBinding().tvHistoryUserName.setText(chatSession != null ? chatSession.getUserName() : null);
        getBinding().rvHistoryDetailDisplay.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true));
        getBinding().rvHistoryDetailDisplay.setAdapter(
                adapter = new SessionDetailAdapter(
                        sessionDetailList,chatSession,true,
                        (photoList, index, isHistory, from) -> openPhotoPreview(
                                HistoryDetailFragment.this, (List) photoList, (Integer) index, (Boolean) isHistory, (Integer) from),
                        (videoList, index, isHistory, from) -> openVideoPreview(
                                HistoryDetailFragment.this, (List) videoList, (Integer) index, (Boolean) isHistory, (Integer) from)
                ));
        // The adapter's contact list is copied before use, so the dialog never holds the adapter's
        // own list.
        adapter.setOnContactsClick(it -> onContactsSelected(HistoryDetailFragment.this, (List) it));

        // The back button does not navigate by itself. It goes through the dispatcher, so an
        // enabled callback gets first chance to handle it.
        getBinding().btnHistoryDetailBack.setOnClickListener(it -> onBackClick(HistoryDetailFragment.this, it));
        getBinding().btnHistoryDetailMenu.setOnClickListener(it ->  onMenuClick(HistoryDetailFragment.this, it));

        // This callback navigates up in the fragment's NavController, but only while it is
        // enabled.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentKt.findNavController(HistoryDetailFragment.this).navigateUp();
            }
        };


        // It starts disabled. onResume and onTabActive decide when it may consume back presses.
        backPressedCallback.setEnabled(false);
        OnBackPressedDispatcher backPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "getViewLifecycleOwner(...)");
        OnBackPressedCallback backPressedCallback = this.backPressedCallback;
        Intrinsics.checkNotNull(backPressedCallback);
        // Registering with the view lifecycle owner removes the callback from the dispatcher when
        // the view is destroyed.
        backPressedDispatcher.addCallback(lifecycleOwner, backPressedCallback);
    }

    public static final void onBackClick(HistoryDetailFragment fragment, View it) {
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The popup is anchored to the tapped menu button.
     */
    public static final void onMenuClick(HistoryDetailFragment fragment, View it) {
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        PopHistoryMenu popMenu = new PopHistoryMenu(context, it);
        popMenu.show();
    }

    /**
     * The layout is inflated with no parent and becomes the dialog's custom view. Its RecyclerView
     * is found after the dialog is built and filled with the given contacts.
     */
    private final void showContactsDialog(List contacts) {
        View contactsInfoView = View.inflate(getContext(), R.layout.dialog_contacts_info, null);

        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        BaseDialog.Builder builder = (BaseDialog.Builder)(new BaseDialog.Builder(activity)).setCustomView(contactsInfoView);

        BaseDialog dialog = builder.build();
        RecyclerView rvContactsInfo = contactsInfoView.findViewById(R.id.rv_contacts_info);
        rvContactsInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContactsInfo.setAdapter(new ContactsAdapter(contacts));
        dialog.showDialog();
    }

    /**
     * Returns Unit because the adapter expects a Kotlin function value. Kotlin's null check
     * rejects a null contact list before the dialog opens.
     */
    public static final Unit onContactsSelected(HistoryDetailFragment fragment, List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.showContactsDialog(CollectionsKt.toMutableList(it));
        return Unit.INSTANCE;
    }

    /**
     * Clears the shared preview list and refills it, so stale items from an earlier preview never
     * remain. Navigation is posted to the UI thread and is skipped when the fragment is no longer
     * attached to an activity.
     */
    public static final Unit openPhotoPreview(HistoryDetailFragment fragment, List photoList, int index, boolean isHistory, int from) {
        Intrinsics.checkNotNullParameter(photoList, "photoList");
        List list = DataHelper.Companion.getInstance().getPhotoPreviewList();
        list.clear();
        list.addAll(photoList);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                navigateToPhotoPreview( fragment, index, isHistory, from);
            });
        }
        return Unit.INSTANCE;
    }

    /**
     * navigateFrom is always the main fragment's id, whatever screen is showing. Launching
     * single-top avoids stacking a second preview on top of an existing one.
     */
    public static final void navigateToPhotoPreview(HistoryDetailFragment fragment, int index, boolean isHistory, int from) {
        NavController navController = FragmentKt.findNavController(fragment);
        Bundle bundle = new Bundle();
        bundle.putInt("navigateFrom", R.id.MainFragment);
        bundle.putInt("position", index);
        bundle.putBoolean("history", isHistory);
        bundle.putInt("from", from);
        Unit unitResult = Unit.INSTANCE;
        NavOptions navOptions = (new NavOptions.Builder()).setLaunchSingleTop(true).build();
        navController.navigate(R.id.PhotoPreviewFragment, bundle, navOptions);
    }

    /**
     * Works like openPhotoPreview but fills DataHelper's video preview list and opens the video
     * preview screen.
     */
    public static final Unit openVideoPreview(HistoryDetailFragment fragment, List videoList, int index, boolean isHistory, int from) {
        Intrinsics.checkNotNullParameter(videoList, "videoList");
        List list = DataHelper.Companion.getInstance().getVideoPreviewList();
        list.clear();
        list.addAll(videoList);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                navigateToVideoPreview( fragment, index, isHistory, from);
            });
        }
        return Unit.INSTANCE;
    }

    /**
     * Uses the same bundle keys as the photo route, so both preview screens receive position,
     * history and from in the same form.
     */
    public static final void navigateToVideoPreview(HistoryDetailFragment fragment, int index, boolean isHistory, int from) {
        NavController navController = FragmentKt.findNavController(fragment);
        Bundle bundle = new Bundle();
        bundle.putInt("navigateFrom", R.id.MainFragment);
        bundle.putInt("position", index);
        bundle.putBoolean("history", isHistory);
        bundle.putInt("from", from);
        Unit unitResult = Unit.INSTANCE;
        NavOptions navOptions = (new NavOptions.Builder()).setLaunchSingleTop(true).build();
        navController.navigate(R.id.VideoPreviewFragment, bundle, navOptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is only set in initView; if the view was never created there is nothing to
        // release.
        if (this.adapter != null) {
            this.adapter.release();
        }
    }

    /**
     * Disabling the callback on pause keeps a backgrounded fragment from consuming back presses.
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
        // The callback is enabled only when MainViewModel's current fragment id is the main
        // fragment. The null check comes first because the comparison unboxes curId, and a null id
        // leaves the callback disabled.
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
     * This tab hook enables the callback without the fragment-id check that onResume performs.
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
     * initView runs before the callback below is built and registered, and the field ends up
     * holding the callback created here.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initView();

        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentKt.findNavController(HistoryDetailFragment.this).navigateUp();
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
