/*
 * Shows the messages of one chat session, taken from the shared DataHelper singleton when the
 * fragment is constructed, in a list where the user can select messages and start recovery.
 * onViewCreated runs initView to build the SessionDetailAdapter and wire its photo, video,
 * contacts and selection callbacks, then runs initVM, then registers a back callback. Selection
 * changes come back through onSelectionChanged, which updates the session's select state and the
 * recover bar. Both export buttons lead to onRecoverClick, which hands the session to DetailVM.
 * The back callback is enabled on resume only when MainViewModel reports MainFragment as the
 * current fragment, or when the tab becomes active, and it is disabled on pause or when the tab
 * becomes inactive.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.base.dialog.BaseDialog;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.event.EventUtils;
import com.dalnonia.recovery.common.interfaces.OnClickNavigate;
import com.dalnonia.recovery.common.utils.DataHelper;
import com.dalnonia.recovery.common.utils.TextSpanUtils;
import com.dalnonia.recovery.common.utils.ViewExpansion;
import com.dalnonia.recovery.common.view.pop.PopChatMenu;
import com.dalnonia.recovery.databinding.FragmentWhatsappSessionDetailBinding;
import com.dalnonia.recovery.main.vm.MainViewModel;
import com.dalnonia.recovery.whatsapp.chat.adapter.ContactsAdapter;
import com.dalnonia.recovery.whatsapp.chat.adapter.SessionDetailAdapter;
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionDetail;
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo;
import com.dalnonia.recovery.whatsapp.chat.vm.DetailVM;
import com.dalnonia.search.model.PhotoFile;
import com.dalnonia.search.model.VideoFile;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Reflection;
import unnamed.CheckStatus;
import kotlin.Unit;

public final class SessionDetailFragment extends BaseRecoveryFragment<FragmentWhatsappSessionDetailBinding> implements OnClickNavigate {
    /**
     * Set in initView, so it stays null until the view is created; each accessor throws an
     * uninitialized-property exception before then, and onDestroy releases it.
     */
    public SessionDetailAdapter adapter;
    public DetailVM detailVM;
    /**
     * Built and registered in onViewCreated; the pause, resume and tab hooks only toggle its
     * enabled flag and skip it while it is still null.
     */
    public OnBackPressedCallback backPressedCallback;
    /**
     * Resolved on the first getMainVM call, which happens in onResume.
     */
    public final Lazy mainVMLazy;

    /**
     * Read once at construction from the DataHelper singleton and may be null, so every use checks
     * it; onSelectionChanged writes its select state and onRecoverClick passes it to
     * DetailVM.recover.
     */
    public final SessionInfo.ChatSession chatSession;

    public SessionDetailFragment() {
        mainVMLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));
        chatSession = DataHelper.Companion.getInstance().getChatSession();
    }

    /**
     * Maps the selection count against the message list: a count equal to the list size gives ALL,
     * an empty set gives NORMAL, and anything else gives PART. With 5 messages, 5 selected gives
     * ALL, 2 gives PART and 0 gives NORMAL; with an empty list, 0 equals 0, so ALL is chosen
     * because the size test runs first.
     */
    public static final Unit onSelectionChanged(List list, SessionDetailFragment sessionDetailFragment, Set selectedSet) {
        Intrinsics.checkNotNullParameter(selectedSet, "it");
        int size = selectedSet.size();
        // The list is null when the session, its detail or its messages are missing; in that case
        // this throws on the first selection change.
        Intrinsics.checkNotNull(list);
        if (size == list.size()) {
            SessionInfo.ChatSession chatSession = sessionDetailFragment.chatSession;
            if (chatSession != null) {
                chatSession.setSelectState(CheckStatus.ALL.getValue());
            }
        } else if (selectedSet.isEmpty()) {
            SessionInfo.ChatSession chatSession2 = sessionDetailFragment.chatSession;
            if (chatSession2 != null) {
                chatSession2.setSelectState(CheckStatus.NORMAL.getValue());
            }
        } else {
            SessionInfo.ChatSession chatSession3 = sessionDetailFragment.chatSession;
            if (chatSession3 != null) {
                chatSession3.setSelectState(CheckStatus.PART.getValue());
            }
        }
        // The recover bar shows only while at least one item is selected.
        sessionDetailFragment.getBinding().llRecover.setVisibility(selectedSet.isEmpty() ^ true ? View.VISIBLE : View.GONE);

        // The selected count is formatted into the label and passed again as the text to colour
        // with green_normal; for example, 3 selected items puts "3" in the string and highlights
        // it.
        String string = sessionDetailFragment.getString(R.string.recovery_choose_file_size, Integer.valueOf(selectedSet.size()));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        TextSpanUtils textSpanUtils = TextSpanUtils.INSTANCE;
        TextView tvSelectSize = sessionDetailFragment.getBinding().tvSelectSize;
        Intrinsics.checkNotNullExpressionValue(tvSelectSize, "tvSelectSize");
        Context requireContext = sessionDetailFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        textSpanUtils.setSpanColorText(tvSelectSize, requireContext, string, new String[]{String.valueOf(selectedSet.size())}, R.color.green_normal);
        return Unit.INSTANCE;
    }

    /**
     * Goes through the activity's dispatcher rather than navigating directly, so the on-screen
     * back button behaves like the system back key and reaches the registered callback when it is
     * enabled.
     */
    public static final void onBackClick(SessionDetailFragment sessionDetailFragment, View view) {
        sessionDetailFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The top export button and the bottom export button both run the same recovery path.
     */
    public static final Unit onExportClick(SessionDetailFragment sessionDetailFragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        sessionDetailFragment.onRecoverClick();
        return Unit.INSTANCE;
    }

    /**
     * Opens the chat menu anchored at the tapped view and gives it the adapter; if the adapter is
     * not yet set, the uninitialized-property exception is thrown before the popup is built.
     */
    public static final void showMenu(SessionDetailFragment sessionDetailFragment, View view) {
        Context requireContext = sessionDetailFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        Intrinsics.checkNotNull(view);
        SessionDetailAdapter sessionDetailAdapter = sessionDetailFragment.adapter;
        if (sessionDetailAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            sessionDetailAdapter = null;
        }
        new PopChatMenu(requireContext, view, sessionDetailAdapter).show();
    }

    public static final Unit onBottomExportClick(SessionDetailFragment sessionDetailFragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        sessionDetailFragment.onRecoverClick();
        return Unit.INSTANCE;
    }

    /**
     * The preview screen receives only a position through the bundle, so the files go through
     * DataHelper's shared photo list, which is cleared first so no earlier preview's items remain.
     * Navigation is posted to the UI thread; if the fragment has no activity, nothing navigates,
     * but the shared list has still been replaced.
     */
    public static final Unit openPhotoPreview(SessionDetailFragment sessionDetailFragment, List photoList, int position, boolean isHistory, int from) {
        Intrinsics.checkNotNullParameter(photoList, "photoList");
        List<PhotoFile> photoPreviewList = DataHelper.Companion.getInstance().getPhotoPreviewList();
        photoPreviewList.clear();
        photoPreviewList.addAll(photoList);
        Activity activity = sessionDetailFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> navigateToPhotoPreview(sessionDetailFragment, position, isHistory, from));
        }
        return Unit.INSTANCE;
    }

    public static final void navigateToPhotoPreview(SessionDetailFragment sessionDetailFragment, int position, boolean isHistory, int from) {
        NavController findNavController = FragmentKt.findNavController(sessionDetailFragment);
        Bundle bundle = new Bundle();
        // navigateFrom always records MainFragment, whatever screen actually opened the preview.
        bundle.putInt("navigateFrom", R.id.MainFragment);
        bundle.putInt("position", position);
        bundle.putBoolean("history", isHistory);
        bundle.putInt("from", from);
        // launchSingleTop keeps a second preview from stacking on top of one that is already at
        // the top of the back stack.
        findNavController.navigate(R.id.PhotoPreviewFragment, bundle, new NavOptions.Builder().setLaunchSingleTop(true).build());
    }

    /**
     * Same flow as openPhotoPreview, but it uses DataHelper's video preview list and the video
     * destination.
     */
    public static final Unit openVideoPreview(SessionDetailFragment sessionDetailFragment, List videoList, int position, boolean isHistory, int from) {
        Intrinsics.checkNotNullParameter(videoList, "videoList");
        List<VideoFile> videoPreviewList = DataHelper.Companion.getInstance().getVideoPreviewList();
        videoPreviewList.clear();
        videoPreviewList.addAll(videoList);
        Activity activity = sessionDetailFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> navigateToVideoPreview(sessionDetailFragment, position, isHistory, from));
        }
        return Unit.INSTANCE;
    }

    public static final void navigateToVideoPreview(SessionDetailFragment sessionDetailFragment, int position, boolean isHistory, int from) {
        NavController findNavController = FragmentKt.findNavController(sessionDetailFragment);
        Bundle bundle = new Bundle();
        bundle.putInt("navigateFrom", R.id.MainFragment);
        bundle.putInt("position", position);
        bundle.putBoolean("history", isHistory);
        bundle.putInt("from", from);
        findNavController.navigate(R.id.VideoPreviewFragment, bundle, new NavOptions.Builder().setLaunchSingleTop(true).build());
    }

    /**
     * Copies the adapter's list into a new mutable list before building the dialog.
     */
    public static final Unit showContactsDialogFromList(SessionDetailFragment sessionDetailFragment, List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        sessionDetailFragment.showContactsDialog(CollectionsKt.toMutableList(it));
        return Unit.INSTANCE;
    }

    private final void showContactsDialog(List contacts) {
        // Inflated without a parent because the dialog hosts the view; the dialog is built first,
        // and the RecyclerView is given its layout manager and ContactsAdapter before showDialog.
        View contactInfoView = View.inflate(getContext(), R.layout.dialog_contacts_info, null);
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        BaseDialog build = new BaseDialog.Builder(requireActivity).setCustomView(contactInfoView).build();
        RecyclerView recyclerView = contactInfoView.findViewById(R.id.rv_contacts_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ContactsAdapter(contacts));
        build.showDialog();
    }

    private final MainViewModel getMainVM() {
        return (MainViewModel) mainVMLazy.getValue();
    }

    /**
     * Scoped to this fragment, so selection and recovery state live only as long as this fragment
     * does.
     */
    private void initVM() {
        detailVM = new ViewModelProvider(this).get(DetailVM.class);
    }

    private void initView() {
        SessionDetail detail;
        List messages;

        SessionInfo.ChatSession chatSession = this.chatSession;
        // Copies the messages before reversing them, so the session's own list keeps its order;
        // list is null if any link in the chain is null.
        List list = (chatSession == null || (detail = chatSession.getSessionDetail()) == null || (messages = detail.getMessages()) == null) ? null : CollectionsKt.toMutableList(messages);
        if (list != null) {
            // Combined with the reverse layout below, the order on screen matches the original
            // order: messages [a, b, c] become [c, b, a], and with position 0 drawn at the bottom,
            // c ends up at the bottom and a at the top, with the list anchored to the bottom.
            CollectionsKt.reverse(list);
        }

        getBinding().tvUserName.setText(this.chatSession != null ? this.chatSession.getUserName() : null);

        getBinding().rvDetailDisplay.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        // The adapter is assigned in the same expression, so the null checks below only guard the
        // field's declared state; the preview lambdas unbox the position, history flag and source
        // code before forwarding them.
        getBinding().rvDetailDisplay.setAdapter(this.adapter = new SessionDetailAdapter(list, this.chatSession, false,
                (files, position, isHistory, from) -> SessionDetailFragment.openPhotoPreview(this, (List) files, (Integer) position, (Boolean) isHistory, (Integer) from),
                (files, position, isHistory, from) -> SessionDetailFragment.openVideoPreview(this, (List) files, (Integer) position, (Boolean) isHistory, (Integer) from)));

        SessionDetailAdapter sessionDetailAdapter = this.adapter;
        if (sessionDetailAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            sessionDetailAdapter = null;
        }
        sessionDetailAdapter.setOnContactsClickListener(contacts -> SessionDetailFragment.showContactsDialogFromList(this, (List) contacts));

        SessionDetailAdapter sessionDetailAdapter2 = this.adapter;
        if (sessionDetailAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            sessionDetailAdapter2 = null;
        }
        // The listener captures the same list reference the adapter received, so "all selected" is
        // measured against that list's size.
        sessionDetailAdapter2.setOnSelectChangedListener(selected -> SessionDetailFragment.onSelectionChanged(list, this, (Set) selected));

        getBinding().btnSessionDetailBack.setOnClickListener(view -> onBackClick(this, view));

        ViewExpansion viewExpansion = ViewExpansion.INSTANCE;
        ImageButton btnExportDetail = getBinding().btnExportDetail;
        Intrinsics.checkNotNullExpressionValue(btnExportDetail, "btnExportDetail");
        // Both export buttons are wired through ViewExpansion.setUnShakeClickListener, while the
        // back and menu buttons use plain click listeners.
        viewExpansion.setUnShakeClickListener(btnExportDetail, view -> SessionDetailFragment.onExportClick(this, (View) view));

        getBinding().btnDetailMenu.setOnClickListener(view -> showMenu(this, view));

        TextView btnBottomExport = getBinding().btnBottomExport;
        Intrinsics.checkNotNullExpressionValue(btnBottomExport, "btnBottomExport");
        viewExpansion.setUnShakeClickListener(btnBottomExport, view -> SessionDetailFragment.onBottomExportClick(this, (View) view));
    }

    /**
     * Delegates to DetailVM.reset; calling it before onViewCreated has run initVM throws.
     */
    @Override
    public void resetSelection() {
        DetailVM vm = detailVM;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detailVM");
            vm = null;
        }
        vm.reset();
    }

    @Override
    public void onRecoverClick() {
        DetailVM detailVM = this.detailVM;
        if (detailVM == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detailVM");
            detailVM = null;
        }
        // Recovers the whole chat session held by this fragment, with the callback supplied by the
        // base class.
        detailVM.recover(chatSession, getRecoveryCallback());

        EventUtils eventUtils = EventUtils.INSTANCE;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");

        // Logs the recover click as an analytics event with fixed labels once the recover request
        // has been handed to DetailVM.
        eventUtils.logMapEventNew(requireContext, "DataRecovery", "Click_Recover",
            eventUtils.getCore_func_name(),
            MapsKt.mapOf(
                TuplesKt.to("Label1", "Finish"),
                TuplesKt.to("Label2", "1"),
                    TuplesKt.to("Label3", "Preview")
            ));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's resources are released when the fragment is destroyed, not when its view
        // is; if the view was never created there is nothing to release.
        if (this.adapter != null) {
            this.adapter.release();
        }
    }

    @Override
    public void onPause() {
        // Disabling here keeps a paused fragment from taking back presses meant for other screens.
        super.onPause();
        OnBackPressedCallback onBackPressedCallback = backPressedCallback;
        if (onBackPressedCallback != null) {
            onBackPressedCallback.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null fragment id, or any id other than MainFragment, leaves the callback disabled.
        Integer num = getMainVM().getFragmentId().getValue();
        if (num != null && num.intValue() == R.id.MainFragment) {
            OnBackPressedCallback onBackPressedCallback = backPressedCallback;
            if (onBackPressedCallback != null) {
                onBackPressedCallback.setEnabled(true);
            }
        }
    }

    @Override
    public void onTabActive() {
        OnBackPressedCallback onBackPressedCallback = backPressedCallback;
        if (onBackPressedCallback != null) {
            onBackPressedCallback.setEnabled(true);
        }
    }

    @Override
    public void onTabInactive() {
        OnBackPressedCallback onBackPressedCallback = backPressedCallback;
        if (onBackPressedCallback != null) {
            onBackPressedCallback.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        initView();
        initVM();

        // Starts disabled; enabled while this tab is active
        this.backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Enabled back presses pop one destination in the navigation graph instead of
                // reaching the activity's default handling.
                FragmentKt.findNavController(SessionDetailFragment.this).navigateUp();
            }
        };
        backPressedCallback.setEnabled(false);

        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        OnBackPressedCallback onBackPressedCallback = backPressedCallback;
        Intrinsics.checkNotNull(onBackPressedCallback);
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback);
    }
}
