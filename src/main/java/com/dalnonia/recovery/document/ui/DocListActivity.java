/*
 * Runs a document scan through DocVM, shows the found files grouped by day, lets the user filter
 * and select them, and passes the selection to a recovery step whose progress drives an animated
 * panel. Scan events arrive through LiveData observers that observeViewModel registers, and it
 * runs only once storage permission is held; until then viewModel is null, and the methods that
 * use it check for that. A filter change enters at applyTypeFilter and passes through the type,
 * time and size observers before groupFilesByDate sorts and groups the result on one background
 * thread and posts it to the adapter. The selection lives in selectedFiles, fed by the adapter's
 * check listener or by the search screen's result, and export hands it to recover together with
 * recoverCallback, whose view updates each go through runOnUiThread or the handler.
 */
package com.dalnonia.recovery.document.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.base.component.BaseActivity;
import com.dalnonia.base.dialog.BaseDialog;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.MultipleCheckBox;
import com.dalnonia.recovery.common.view.RecoverSeekBar;
import com.dalnonia.recovery.common.view.pop.PopEasyMenu;
import com.dalnonia.recovery.doc.ui.DocHistoryActivity;
import com.dalnonia.recovery.document.adapter.DocListAdapter;
import com.dalnonia.recovery.document.vm.DocVM;
import com.dalnonia.recovery.video.ui.SearchActivity;
import com.dalnonia.search.model.BaseFile;
import com.dalnonia.search.model.DocFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

import com.dalnonia.recovery.common.event.EventUtils;
import com.dalnonia.recovery.common.utils.LogWriter;
import com.dalnonia.recovery.common.utils.ReceiveCollectionList;
import unnamed.BillingManager;
import unnamed.BillingProductConfig;
import unnamed.CheckListChangeListener;
import com.dalnonia.recovery.common.utils.DateFormatUtil;
import com.dalnonia.recovery.common.utils.ReviewUtils;
import unnamed.FilterPopup;
import unnamed.FreeChanceHelper;
import unnamed.ItemClickListener;
import com.dalnonia.recovery.common.utils.PermissionUtil;
import unnamed.PriceCallback;
import unnamed.PurchaseCallback;
import com.dalnonia.gpay.model.OrderInfo;
import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener;
import unnamed.RecoverManager;
import com.dalnonia.recovery.common.utils.ParcelableTransfer;

public class DocListActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton searchButton;
    private ImageButton exportButton;
    private ImageButton menuButton;
    private LinearLayout checkLayout;
    private MultipleCheckBox checkBox;
    private LinearLayout scanAnimLayout;
    private ImageButton scanControlButton;
    private ImageView scanAnimImage;
    private ImageView scanPointImage;
    private RecoverSeekBar recoverSeekBar;
    private TextView sizeText;
    private TextView stateText;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator alphaAnimator;

    private DocListAdapter adapter;
    private DocVM viewModel;
    /**
     * Every file from the latest scan result. The scan observer refills it, and it is the input of
     * each filter pass and the data shared with the search screen.
     */
    private final List<DocFile> scannedFiles = new ArrayList<>();
    /**
     * Files the user has checked, kept in step with the adapter's check listener or rebuilt from
     * the search result. Export passes this list to recover.
     */
    private final List<DocFile> selectedFiles = new ArrayList<>();
    /**
     * The list last handed to groupFilesByDate, which is what the screen currently shows.
     * updateCheckStatus measures the select-all box against it rather than against all scanned
     * files.
     */
    private final List<DocFile> displayFiles = new ArrayList<>();
    /**
     * Last value from the view model's scan state. The control button resumes in state 2 and
     * pauses in states 1 and 3, and states 4 and 5 slide the scan panel back.
     */
    private int scanState;
    /**
     * Set only by recoverCallback: 1 on start, 2 while progress events arrive, 3 on finish and 4
     * on cancel. showExitDialog offers to cancel recovery only while it is 2.
     */
    private int recoverState;

    private LinearLayout filterLayout;
    private RadioButton typeAllRadio;
    private View anchorView;
    private FrameLayout shadowLayout;
    private HorizontalScrollView filterScroll;
    /**
     * The three filter fields hold the radio button ids currently chosen for type, time and size,
     * all starting at the "all" buttons. Every pass of the filter chain reads them to pick which
     * view model filter to run.
     */
    private int typeFilterId = R.id.rb_doc_type_all;
    private int timeFilterId = R.id.rb_doc_time_all;
    private int sizeFilterId = R.id.rb_doc_size_all;
    /**
     * Id of the filter button the user has just changed. A filter stage logs its analytics event
     * only when this equals its own current id, so re-running the chain without a new choice logs
     * nothing; 0 matches no resource id.
     */
    private int pendingFilterId;
    /**
     * Set when the type row is checked from code rather than by the user. The type listener then
     * clears pendingFilterId so that no analytics event is logged, and resets this flag.
     */
    private boolean filterDirty = false;
    /**
     * billingShowing and freeChances are filled by showBillingDialog and read by onRecoverStart to
     * choose the total shown in the progress text.
     */
    private boolean billingShowing = false;
    private int freeChances;
    /**
     * True from the moment a grouping job is queued until its result has been applied on the UI
     * thread. While it is set, the scan observer skips regrouping for intermediate results.
     */
    private volatile boolean loading = false;
    /**
     * Boxed Boolean set once the user opens history from the recover-finish dialog. Nothing here
     * clears it, so from then on dismissing that dialog no longer triggers the review prompt.
     */
    private Boolean fromHistory = false;
    /**
     * One worker thread runs the grouping jobs one at a time in the order they were queued. Each
     * job posts its result to the UI thread in the same order, so the last grouping requested is
     * also the last one applied.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity, the
     * main thread, and handleMessage can touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Progress arrives from the recover callback via handler messages, so the views are
            // updated on the thread that owns this handler. counts[0] is the total and counts[1] is the
            // number done. For example, 3 of 12 gives 3 * 100 / 12 = 25%. A zero total skips the
            // percentage to avoid dividing by zero.
            if (msg.what == 1) {
                // obj holds {total, current}
                int[] counts = (int[]) msg.obj;
                if (counts[0] != 0) {
                    int progress = counts[1] * 100 / counts[0];
                    stateText.setText(getString(R.string.recover_percent, progress + "%"));
                }

                // The seek bar and the "done of total" text are updated even when the total is
                // zero; only the percentage is skipped.
                recoverSeekBar.setProgress(counts[0], counts[1]);
                sizeText.setText(getString(R.string.recover_number, String.valueOf(counts[1]), String.valueOf(counts[0])));
            }
        }
    };

    /**
     * Receives the events of a recovery run started by viewModel.recover. Most methods post their
     * view work with runOnUiThread. onChange instead sends a message to the handler, so frequent
     * progress updates go through one queued path.
     */
    private OnRecoverProgressChangeListener recoverCallback = new OnRecoverProgressChangeListener() {
        @Override
        public void onRecoverStart() {
            LogWriter.append("onRecoverStart");
            // recoverState is set on the callback's own thread, before the posted view work runs.
            recoverState = 1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starting recovery locks the selection controls and switches the panel to its
                    // recover look: setScanningUi(false) shows the recover icon and hides the scan
                    // control button and point, while the rotation keeps running.
                    setControlsEnabled(false);
                    slideScanPanel(true);
                    setScanningUi(false);
                    stateText.setText(getString(R.string.recover_percent, "0%"));
                    // Once the billing dialog has been shown, a selection at least as large as the
                    // free chances shows freeChances as the total. For example, 5 selected with 3
                    // chances starts at "0 of 3", while 2 selected with 3 chances starts at "0 of
                    // 2".
                    if (billingShowing) {
                        if (freeChances > 0 && selectedFiles.size() >= freeChances) {
                            sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(freeChances)));
                        } else {
                            sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(selectedFiles.size())));
                        }
                    } else {
                        sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(selectedFiles.size())));
                    }
                    EventUtils.INSTANCE.logEvent(DocListActivity.this, "DocumentsRecover", "Documents_Recovering", "", null);
                }
            });
        }

        @Override
        public void onRecoverCancel() {
            LogWriter.append("onRecoverCancel");
            // Cancel and finish undo the start step: controls are enabled again, the animations
            // are paused, the panel slides back and the seek bar is reset.
            recoverState = 4;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setControlsEnabled(true);
                    pauseScanAnimation();
                    slideScanPanel(false);
                    recoverSeekBar.setProgress(100, 0);
                    // If the scan was paused while recovery ran, the panel is given its paused
                    // scan look again, with the loading icon, the control button and the scanned
                    // count, and slideScanPanel(true) is run once more.
                    if (scanState == 2) {
                        scanAnimImage.setImageResource(R.mipmap.scan_loading_icon);
                        scanPointImage.setVisibility(View.VISIBLE);
                        scanControlButton.setVisibility(View.VISIBLE);
                        stateText.setText(R.string.stop);
                        sizeText.setText(getString(R.string.files_found, String.valueOf(scannedFiles.size())));
                        slideScanPanel(true);
                    }
                }
            });
        }

        @Override
        public void onStorageSizeNotEnough(int size) {
            // The reported size is shown plus one, so a report of 41 appears as 42 in both the log
            // line and the dialog.
            LogWriter.append("onStroageSizeNotEnough" + (size + 1));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showStorageNotEnoughDialog(size + 1);
                }
            });
        }

        @Override
        public void onRecoverFinish(int count) {
            LogWriter.append("onRecoverFinish");
            recoverState = 3;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setControlsEnabled(true);
                    pauseScanAnimation();
                    slideScanPanel(false);
                    recoverSeekBar.setProgress(100, 0);
                    // The finish dialog opens before the paused scan look is restored. count is
                    // the number the callback reports, and it is used for the dialog and for the
                    // export-number event.
                    showRecoverFinishDialog(count);
                    if (scanState == 2) {
                        scanAnimImage.setImageResource(R.mipmap.scan_loading_icon);
                        scanPointImage.setVisibility(View.VISIBLE);
                        scanControlButton.setVisibility(View.VISIBLE);
                        stateText.setText(R.string.stop);
                        sizeText.setText(getString(R.string.files_found, String.valueOf(scannedFiles.size())));
                        slideScanPanel(true);
                    }
                    EventUtils.INSTANCE.logEvent(DocListActivity.this, "ExportNumber", "ExpNumDocs", String.valueOf(count), null);
                    EventUtils.INSTANCE.logEvent(DocListActivity.this, "DocumentsRecover", "Documents_ExportSucc", "", null);
                }
            });
        }

        @Override
        public void onSelectEmpty() {
            LogWriter.append("onSelectEmpty");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToastRes(R.string.empty_select_toast);
                }
            });
        }

        @Override
        public void onLaunchBilling(boolean earlyStart, boolean isPurchased) {
            LogWriter.append("onLaunchBilling");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The billing dialog chooses between free chances and a purchase. isPurchased
                    // is not read here.
                    showBillingDialog(earlyStart);
                    EventUtils.INSTANCE.logEvent(DocListActivity.this, "DocumentsRecover", "Documents_Buy", "Documents_Buy_Dialog", null);
                }
            });
        }

        @Override
        public void onChange(int position, int total, int current, String source, String dest) {
            LogWriter.append("onChange" + current + " soure: " + source + " dest: " + dest);
            // recoverState 2 marks recovery as running, which is what makes the back key offer
            // cancellation instead of leaving.
            recoverState = 2;
            // Message.obtain takes a message from the shared pool rather than allocating a new one
            // for every progress event.
            Message message = Message.obtain();
            message.what = 1;
            message.obj = new int[]{total, current};
            handler.sendMessage(message);
        }

        @Override
        public void onStoragePermission() {
            LogWriter.append("onStroagePermission");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the recovery request code, so a grant re-runs recover with the current
                    // selection from onRequestPermissionsResult or onActivityResult.
                    PermissionUtil.requestStoragePermission(DocListActivity.this, 4393, null);
                }
            });
        }
    };

    /**
     * The views are built first so that the permission paths and the observers find them. Without
     * storage permission, only a request is made here; scanning starts from the permission result,
     * and until then viewModel stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        setContentView(R.layout.activity_document_list);

        initViews();

        if (PermissionUtil.hasStoragePermission(this)) {
            observeViewModel();
        } else {
            PermissionUtil.requestStoragePermission(this, 4389, null);
        }
    }

    /**
     * Stops a running scan when the screen is destroyed. The null check covers the case where
     * permission was never granted and no view model exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (viewModel != null) {
            viewModel.stopScan();
        }
    }

    /**
     * The back key never closes the screen directly. It opens showExitDialog, which either offers
     * to cancel a running recovery or asks before leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the search screen's result and, from Android R on, the two storage permission
     * request codes, which are also handled in onRequestPermissionsResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 275) {
            if (resultCode == RESULT_OK && data != null) {
                // The search screen returns the chosen file names through the ParcelableTransfer
                // singleton, not in the intent; the intent only carries the export flag.
                List<String> cache = (List) ParcelableTransfer.getInstance().getData();
                if (cache != null) {
                    // The selection is rebuilt from scratch. Each scanned file gets type 1, and
                    // those whose name equals a returned name get status 3 and join selectedFiles.
                    // break stops at the first match, so a file is added once even if its name
                    // appears twice.
                    selectedFiles.clear();
                    for (BaseFile file : scannedFiles) {
                        file.setType(1);
                        for (String path : cache) {
                            if (file.getFileName().equals(path)) {
                                file.setStatus(3);
                                selectedFiles.add((DocFile) file);
                                break;
                            }
                        }
                    }
                }
                // The transfer is released whether or not it held data, so a later search does not
                // see this result.
                ParcelableTransfer.getInstance().release();
                // The adapter gets the new selection before the filter chain rebuilds the list, so
                // the checks and the header states, which come from the statuses set above, agree.
                adapter.setSelectedFiles(selectedFiles);
                applyTypeFilter(scannedFiles);
                // An "export" extra set to true starts recovery at once, exactly as if the export
                // button had been tapped.
                if (data.getBooleanExtra("export", false)) {
                    exportButton.performClick();
                }
            }
        } else if (requestCode == 4389 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If the scan permission is still missing on this path, the screen closes.
            // onRequestPermissionsResult instead keeps it open with an empty list.
            if (PermissionUtil.hasStoragePermission(this)) {
                observeViewModel();
            } else {
                finish();
            }
        } else if (requestCode == 4393 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A granted recovery permission sends the current selection to recover; a refusal
            // opens the dialog that offers to ask again.
            if (PermissionUtil.hasStoragePermission(this)) {
                if (viewModel != null) {
                    viewModel.recover(selectedFiles, recoverCallback);
                }
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doc_list_back_btn:
                showExitDialog();
                break;
            case R.id.doc_list_search_btn: {
                ParcelableTransfer.getInstance().setData(scannedFiles);
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("type", 10);
                startActivityForResult(intent, 275);
            }
            break;
            case R.id.doc_list_export_btn:
                // An empty selection shows the empty-selection toast through the callback. recover
                // is then called either way, and with a null viewModel nothing is sent.
                if (selectedFiles == null || selectedFiles.isEmpty()) {
                    recoverCallback.onSelectEmpty();
                }
                if (viewModel != null) {
                    viewModel.recover(selectedFiles, recoverCallback);
                }
                EventUtils.INSTANCE.logEvent(this, "DocumentsRecover", "Documents_ExportClick", "", null);
                break;
            case R.id.doc_list_menu_btn:
                // PopEasyMenu takes a Kotlin function, so the lambda returns Unit.INSTANCE. Its
                // single action opens the document history screen.
                PopEasyMenu menu = new PopEasyMenu(this, menuButton, () -> {
                    startActivity(new Intent(this, DocHistoryActivity.class));
                    return Unit.INSTANCE;
                });
                menu.show();
                break;
            case R.id.doc_list_check_ll:
                // The row around the check box forwards its click, so tapping anywhere on the row
                // toggles select-all.
                checkBox.performClick();
                break;
            case R.id.btn_scan_doc_control:
                // In state 2 the button resumes the scan, and the time and size filters go back to
                // "all". filterDirty stops the type listener from logging an event. If the "all"
                // type button is already checked, setChecked would not fire the group listener, so
                // the chain is run directly.
                if (scanState == 2) {
                    viewModel.resumeScan();
                    scanControlButton.setImageResource(R.drawable.scan_continue_selector);
                    timeFilterId = R.id.rb_doc_time_all;
                    sizeFilterId = R.id.rb_doc_size_all;
                    filterDirty = true;
                    if (typeAllRadio.isChecked()) {
                        applyTypeFilter(scannedFiles);
                    } else {
                        typeAllRadio.setChecked(true);
                    }
                } else if (scanState == 1 || scanState == 3) {
                    // While scanning (state 1 or 3) the button pauses the scan. In the stopped
                    // states a tap does nothing.
                    viewModel.pauseScan();
                    scanControlButton.setImageResource(R.drawable.scan_stop_selector);
                }
                break;
            case R.id.ib_doc_drop_down:
                // The popup edits the three filter ids through the same listeners as the visible
                // type row. A dim layer covers the screen while it is open.
                FilterPopup popup = new FilterPopup(this, anchorView, typeFilterId, timeFilterId,
                        sizeFilterId, typeChangeListener, timeChangeListener, sizeChangeListener);
                popup.setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // On dismiss, the visible type row is synced with typeFilterId and
                        // scrolled to it, 10 pixels short of its left edge. filterDirty is set
                        // first so that, if checking the button fires the type listener, no
                        // analytics event is logged for it.
                        RadioButton radioButton = findViewById(typeFilterId);
                        filterDirty = true;
                        radioButton.setChecked(true);
                        filterScroll.scrollTo(radioButton.getLeft() - 10, 0);
                        shadowLayout.setVisibility(View.GONE);
                    }
                });
                popup.show();
                shadowLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4389) {
            // Scan permission result: a grant starts observing and scanning, a refusal leaves an
            // empty list view and slides the panel back to its resting offset.
            if (PermissionUtil.hasStoragePermission(this)) {
                observeViewModel();
            } else {
                adapter.setEmptyView(View.inflate(this, R.layout.view_rv_empty, null));
                slideScanPanel(false);
            }
        } else if (requestCode == 4393) {
            // Recovery permission result: a grant sends the current selection to recover, a
            // refusal opens a dialog that can ask again.
            if (PermissionUtil.hasStoragePermission(this)) {
                if (viewModel != null) {
                    viewModel.recover(selectedFiles, recoverCallback);
                }
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * Locks or unlocks search, export and selection together, and draws the locked controls at
     * half opacity. The menu and back buttons stay usable during recovery.
     */
    private void setControlsEnabled(boolean status) {
        searchButton.setEnabled(status);
        exportButton.setEnabled(status);
        checkLayout.setEnabled(status);
        checkBox.setEnabled(status);
        adapter.setSelectable(status);

        searchButton.setAlpha(status ? 1.0f : 0.5f);
        exportButton.setAlpha(status ? 1.0f : 0.5f);
        checkLayout.setAlpha(status ? 1.0f : 0.5f);
    }

    private void initViews() {
        RecyclerView recyclerView = findViewById(R.id.doc_list_rv);
        // The adapter starts empty with a loading view; groupFilesByDate fills it later.
        adapter = new DocListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(View.inflate(this, R.layout.view_rv_loading, null));

        // Any change of checks in the list replaces selectedFiles with the adapter's checked set,
        // then recomputes the select-all box from it.
        adapter.setOnCheckListChangeListener(new CheckListChangeListener<DocFile>() {
            @Override
            public void onCheckListChanged(Set<DocFile> checkedItems) {
                selectedFiles.clear();
                selectedFiles.addAll(checkedItems);
                updateCheckStatus(selectedFiles);
            }
        });

        adapter.setOnItemClickPreviewListener(new ItemClickListener<DocFile>() {
            @Override
            public void onItemClick(int position, DocFile item) {
                // Tapping an item never opens a preview; it only shows a toast.
                showToastRes(R.string.not_support_doc_preview);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DragScrollBar scrollBar = findViewById(R.id.doc_list_scroll);
        scrollBar.setRecycleView(recyclerView);

        findViewById(R.id.doc_list_back_btn).setOnClickListener(this);
        searchButton = findViewById(R.id.doc_list_search_btn);
        searchButton.setOnClickListener(this);
        exportButton = findViewById(R.id.doc_list_export_btn);
        exportButton.setOnClickListener(this);
        menuButton = findViewById(R.id.doc_list_menu_btn);
        menuButton.setOnClickListener(this);
        checkLayout = findViewById(R.id.doc_list_check_ll);
        checkLayout.setOnClickListener(this);
        checkBox = findViewById(R.id.doc_list_check);
        // The select-all box starts in state 1, nothing checked, which matches the empty
        // selection.
        checkBox.setCheckStatus(1);
        checkBox.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
            @Override
            public void fresh() {
            }

            @Override
            public void onChecked(int status) {
                // 1 = nothing checked, 3 = everything checked
                if (status == 1) {
                    adapter.deselectAll();
                } else if (status == 3) {
                    adapter.selectAll();
                }
            }
        });

        scanAnimLayout = findViewById(R.id.ll_doc_scan_anim);
        scanControlButton = findViewById(R.id.btn_scan_doc_control);
        // The control button starts with the image the scanning states use, since a scan starts as
        // soon as permission is granted.
        scanControlButton.setImageResource(R.drawable.scan_continue_selector);
        scanControlButton.setOnClickListener(this);
        scanAnimImage = findViewById(R.id.iv_scan_doc_anim);
        scanPointImage = findViewById(R.id.iv_scan_doc_point);
        recoverSeekBar = findViewById(R.id.doc_recover_seek);
        sizeText = findViewById(R.id.tv_doc_size);
        stateText = findViewById(R.id.tv_doc_state);

        filterLayout = findViewById(R.id.ll_filter_doc);
        RadioGroup group = findViewById(R.id.rg_doc_type);
        // Only the visible type row is wired here. The time and size listeners are handed to
        // FilterPopup each time it opens.
        group.setOnCheckedChangeListener(typeChangeListener);
        typeAllRadio = findViewById(R.id.rb_doc_type_all);
        ImageButton dropDown = findViewById(R.id.ib_doc_drop_down);
        dropDown.setOnClickListener(this);
        anchorView = findViewById(R.id.anchor_filter_doc);
        shadowLayout = findViewById(R.id.fl_shadow_doc);
        filterScroll = findViewById(R.id.scrollView_filter_doc);

        // On creation the scan panel is moved up by scan_content_height. Later calls with false
        // move it back to its original offset.
        slideScanPanel(true);
    }

    /**
     * Creates the view model and registers every observer before startScan is called at the end,
     * so all of them are in place when the scan begins.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(DocVM.class);

        viewModel.getScanResultData().observe(this, new Observer<Map<Integer, List<DocFile>>>() {
            @Override
            public void onChanged(Map<Integer, List<DocFile>> result) {
                if (result == null) {
                    return;
                }

                // Only the first entry of the map is read, since break ends the loop after it. Its
                // key gives the scan phase and its value replaces scannedFiles.
                for (Iterator<Map.Entry<Integer, List<DocFile>>> iterator = result.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<Integer, List<DocFile>> entry = iterator.next();
                    scannedFiles.clear();
                    scannedFiles.addAll(entry.getValue());
                    // The found count is updated on every result. A regroup happens only when no
                    // earlier grouping is pending or the scan has finished; it uses the full list
                    // and bypasses the filter chain.
                    sizeText.setText(getString(R.string.files_found, String.valueOf(scannedFiles.size())));
                    // key 4 marks a finished scan
                    if (!loading || entry.getKey() == 4) {
                        groupFilesByDate(scannedFiles);
                        if (entry.getKey() == 4) {
                            showScanFinishDialog(scannedFiles.size());
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "ScanNumber", "ScanNumDocs", String.valueOf(entry.getValue().size()), null);
                        }
                    }
                    break;
                }
            }
        });

        // Second stage of the filter chain: the type-filtered list is filtered again by the chosen
        // time range. The time event is logged only when that range is the choice just made.
        viewModel.getTypeFilterData().observe(this, new Observer<List<DocFile>>() {
            @Override
            public void onChanged(List<DocFile> docFiles) {
                switch (timeFilterId) {
                    case R.id.rb_doc_time_all:
                        viewModel.filterTimeAll(docFiles);
                        if (pendingFilterId == timeFilterId) {
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "USE", "Filter", "doc_time_All", null);
                        }
                        break;
                    case R.id.rb_doc_time_half_year:
                        viewModel.filterTimeHalfYear(docFiles);
                        if (pendingFilterId == timeFilterId) {
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "USE", "Filter", "doc_time_Half_a_year", null);
                        }
                        break;
                    case R.id.rb_doc_time_month:
                        viewModel.filterTimeMonth(docFiles);
                        if (pendingFilterId == timeFilterId) {
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "USE", "Filter", "doc_time_Month", null);
                        }
                        break;
                    case R.id.rb_doc_time_other:
                        viewModel.filterTimeOther(docFiles);
                        if (pendingFilterId == timeFilterId) {
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "USE", "Filter", "doc_time_other", null);
                        }
                        break;
                    case R.id.rb_doc_time_season:
                        viewModel.filterTimeSeason(docFiles);
                        if (pendingFilterId == timeFilterId) {
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "USE", "Filter", "doc_time_3months", null);
                        }
                        break;
                    case R.id.rb_doc_time_week:
                        viewModel.filterTimeWeek(docFiles);
                        if (pendingFilterId == timeFilterId) {
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "USE", "Filter", "doc_time_Week", null);
                        }
                        break;
                }
            }
        });

        // Third stage: the time-filtered list goes through the chosen size filter, which logs its
        // event under the same pending-choice rule.
        viewModel.getTimeFilterData().observe(this, new Observer<List<DocFile>>() {
            @Override
            public void onChanged(List<DocFile> docFiles) {
                switch (sizeFilterId) {
                    case R.id.rb_doc_size_all:
                        viewModel.filterSizeAll(docFiles);
                        if (pendingFilterId == sizeFilterId) {
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "USE", "Filter", "doc_size_All", null);
                        }
                        break;
                    case R.id.rb_doc_size_hundredmb:
                        viewModel.filterSizeHundredMb(docFiles);
                        if (pendingFilterId == sizeFilterId) {
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "USE", "Filter", "doc_size_100MB", null);
                        }
                        break;
                    case R.id.rb_doc_size_onemb:
                        viewModel.filterSizeOneMb(docFiles);
                        if (pendingFilterId == sizeFilterId) {
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "USE", "Filter", "doc_size_1MB", null);
                        }
                        break;
                    case R.id.rb_doc_size_other:
                        viewModel.filterSizeOther(docFiles);
                        if (pendingFilterId == sizeFilterId) {
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "USE", "Filter", "doc_size_other", null);
                        }
                        break;
                    case R.id.rb_doc_size_tenmb:
                        viewModel.filterSizeTenMb(docFiles);
                        if (pendingFilterId == sizeFilterId) {
                            EventUtils.INSTANCE.logEvent(DocListActivity.this, "USE", "Filter", "doc_size_10MB", null);
                        }
                        break;
                }
            }
        });

        // Last stage: the fully filtered list becomes the displayed, grouped list.
        viewModel.getSizeFilterData().observe(this, new Observer<List<DocFile>>() {
            @Override
            public void onChanged(List<DocFile> docFiles) {
                groupFilesByDate(docFiles);
            }
        });

        viewModel.getScanStateData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // scanState is stored before the switch, so the test inside the stopped case sees
                // the same value as state.
                scanState = state;
                switch (state) {
                    // scanning
                    case 1:
                    case 3:
                        setControlsEnabled(false);
                        scanControlButton.setImageResource(R.drawable.scan_continue_selector);
                        stateText.setText(R.string.scaning);
                        setScanningUi(true);
                        filterLayout.setVisibility(View.GONE);
                        // While scanning, the filter row is hidden and an empty list shows the
                        // loading view.
                        adapter.setEmptyView(View.inflate(DocListActivity.this, R.layout.view_rv_loading, null));
                        break;

                    // paused, finished or ended
                    case 2:
                    case 4:
                    case 5:
                        setControlsEnabled(true);
                        scanControlButton.setImageResource(R.drawable.scan_stop_selector);
                        stateText.setText(R.string.stop);
                        pauseScanAnimation();
                        filterLayout.setVisibility(View.VISIBLE);
                        adapter.setEmptyView(View.inflate(DocListActivity.this, R.layout.view_rv_empty, null));
                        // A stopped scan (4 or 5) slides the panel back. A pause (2) instead
                        // regroups the full scanned list, so any earlier filter is not applied to
                        // it.
                        if (scanState == 4 || scanState == 5) {
                            slideScanPanel(false);
                        } else {
                            groupFilesByDate(scannedFiles);
                        }
                        break;
                }
            }
        });

        viewModel.startScan();
    }

    /**
     * The box state follows the size of the list returned for displayFiles and the selection:
     * empty gives 1, the same size as displayFiles gives 3, anything else gives 2. With 4 shown
     * and a result of 2 the box is 2. With nothing shown and nothing selected it is 1, because the
     * empty test comes first.
     */
    private void updateCheckStatus(List<DocFile> selectedList) {
        List<?> tempList = (List) ReceiveCollectionList.INSTANCE.receiveCollectionList(displayFiles, selectedList);
        if (tempList.size() == 0) {
            checkBox.setCheckStatus(1);
        } else if (tempList.size() == displayFiles.size()) {
            checkBox.setCheckStatus(3);
        } else {
            checkBox.setCheckStatus(2);
        }
    }

    /**
     * Synchronized, so two callers cannot interleave the refill of displayFiles. The caller only
     * copies the list and queues a job; sorting and day grouping run on the executor, and the
     * result is applied with runOnUiThread. A null list is treated as empty and clears the screen.
     */
    public synchronized void groupFilesByDate(List<DocFile> files) {
        if (files == null) {
            files = new ArrayList<>();
        }

        displayFiles.clear();
        displayFiles.addAll(files);
        final List<DocFile> snapshot = new ArrayList<>(displayFiles);
        // loading is raised before the job is queued and lowered only in the UI step that applies
        // the result.
        loading = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Works on a copy taken on the calling thread, so the sort and grouping never touch
                // the list the UI thread may refill on the next call.
                List<DocFile> files = snapshot;
                // Files are sorted by DocFile's own ordering. Groups are built from runs of
                // consecutive files with the same day, so that ordering must keep same-day files
                // together.
                Collections.sort(files);
                List<BaseFile> groupedList = new ArrayList<>();
                Map<String, DocFile> groupHeaders = new HashMap<>();
                Map<String, List<DocFile>> groupedFiles = new HashMap<>();
                // date starts at 0, which no parsed yyyyMMdd value equals, so the first file
                // always opens a group.
                long date = 0;
                int selected = 0;
                List<DocFile> childFiles = new ArrayList<>();
                String text = "";
                for (DocFile docFile : files) {
                    // The day key is the modification time formatted as yyyyMMdd. Parsed as a
                    // number, it lets the check below notice a change of day with a single
                    // comparison.
                    String curText = DateFormatUtil.getStrByDate("yyyyMMdd", new Date(docFile.getDateModified()));
                    long curDate = Long.parseLong(curText);
                    if (curDate != date) {
                        // a new day starts: add a header item for it
                        DocFile titleFile = new DocFile();
                        // Header items are DocFile objects of type 2 that carry the day's
                        // modification time; they sit in groupedList just before their children.
                        titleFile.setType(2);
                        titleFile.setDateModified(docFile.getDateModified());
                        groupedList.add(titleFile);
                        // When a new day begins, the previous header gets its check state from its
                        // children: 1 if none has status 3, 3 if all do, and 2 otherwise. For
                        // example, a day with 3 files of which 1 is checked gets 2.
                        if (!text.equals("")) {
                            if (selected == 0) {
                                groupHeaders.get(text).setStatus(1);
                            } else if (selected == childFiles.size()) {
                                groupHeaders.get(text).setStatus(3);
                            } else {
                                groupHeaders.get(text).setStatus(2);
                            }
                        }
                        date = curDate;
                        text = curText;
                        childFiles = new ArrayList<>();
                        selected = 0;
                        // Headers and child lists are stored under the same day string in two
                        // maps, and both maps are handed to the adapter.
                        groupHeaders.put(text, titleFile);
                        groupedFiles.put(text, childFiles);
                    }
                    childFiles.add(docFile);
                    if (docFile.getStatus() == 3) {
                        selected++;
                    }
                    groupedList.add(docFile);
                }

                // The last group has no following day to close it, so its header state is set
                // after the loop. An empty input leaves text empty and sets nothing.
                if (!text.equals("")) {
                    if (selected == 0) {
                        groupHeaders.get(text).setStatus(1);
                    } else if (selected == childFiles.size()) {
                        groupHeaders.get(text).setStatus(3);
                    } else {
                        groupHeaders.get(text).setStatus(2);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // All three adapter inputs are set together on the UI thread. The
                        // select-all box is then recomputed against the displayFiles this call
                        // stored.
                        adapter.setFolderFiles(groupedFiles);
                        adapter.setGroupRepresentatives(groupHeaders);
                        adapter.setList((List) groupedList);
                        updateCheckStatus(selectedFiles);
                        loading = false;
                    }
                });
            }
        });

    }

    /**
     * While recoverState is 2, the cancel-recovery layout is shown. Its confirm button releases
     * the RecoverManager instance, and the screen stays open with either button.
     */
    private void showExitDialog() {
        if (recoverState == 2) {
            View view = View.inflate(this, R.layout.dialog_cancel_recovery, null);
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.setCustomView(view);
            final BaseDialog dialog = builder.build();
            view.findViewById(R.id.btn_cancel_recovery_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    RecoverManager.getInstance().release();
                }
            });
            view.findViewById(R.id.btn_cancel_recovery_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.showDialog();
        } else {
            // Otherwise a confirmation asks before leaving the screen.
            View dialogView = View.inflate(this, R.layout.dialog_back_tips, null);
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.setCustomView(dialogView);
            final BaseDialog dialog = builder.build();

            dialogView.findViewById(R.id.dialog_back_left_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // onBackPressed is called directly and does not pass through onKeyDown, so the
                    // default back handling runs instead of reopening this dialog.
                    onBackPressed();
                }
            });

            dialogView.findViewById(R.id.dialog_back_right_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.showDialog();
        }
    }

    /**
     * Shows how many files were recovered. Closing the dialog in any way triggers the review
     * prompt, unless the user chose history from this dialog or an earlier one.
     */
    private void showRecoverFinishDialog(int total) {
        View view = View.inflate(this, R.layout.dialog_recover_finish, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!fromHistory) {
                    ReviewUtils.INSTANCE.reviewDialog(DocListActivity.this);
                }
            }
        });
        final BaseDialog dialog = builder.build();
        view.findViewById(R.id.dialog_recover_finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.dialog_recover_history_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must come before dismiss, because dismissing runs the listener that reads this
                // flag.
                fromHistory = true;
                dialog.dismiss();
                Intent intent = new Intent(DocListActivity.this, DocHistoryActivity.class);
                intent.putExtra("list", 1);
                startActivity(intent);
            }
        });

        TextView sizeText = view.findViewById(R.id.dialog_recover_count);
        sizeText.setText(String.valueOf(total));
        dialog.showDialog();
    }

    /**
     * Shows the number of files the scan found, with one button that closes the dialog.
     */
    private void showScanFinishDialog(int total) {
        View view = View.inflate(this, R.layout.dialog_scan_finish, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        final BaseDialog dialog = builder.build();
        view.findViewById(R.id.dialog_scan_finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView sizeText = view.findViewById(R.id.dialog_scan_count);
        sizeText.setText(String.valueOf(total));
        dialog.showDialog();
    }

    /**
     * Shown after the recovery permission is refused. Retry asks again with the recovery request
     * code, which leads back to recover on a grant.
     */
    private void showPermissionDialog() {
        View view = View.inflate(this, R.layout.dialog_permission_access, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        final BaseDialog dialog = builder.build();
        view.findViewById(R.id.dialog_access_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.dialog_access_retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PermissionUtil.requestStoragePermission(DocListActivity.this, 4393, null);
            }
        });

        dialog.showDialog();
    }

    /**
     * Animates the panel's translationY over 300 ms: true moves it from 0 up by
     * scan_content_height, false moves it from that raised offset back to 0. Each call starts a
     * new animator from a fixed start value, wherever the panel is.
     */
    private void slideScanPanel(boolean state) {
        float scanHeight = getResources().getDimension(R.dimen.scan_content_height);
        ObjectAnimator anim;
        if (state) {
            anim = ObjectAnimator.ofFloat(scanAnimLayout, "translationY", 0, -scanHeight);
        } else {
            anim = ObjectAnimator.ofFloat(scanAnimLayout, "translationY", -scanHeight, 0);
        }

        anim.setDuration(300);
        anim.start();
    }

    /**
     * true sets the scanning look and false sets the recovering look. In both cases the looping
     * animations are then started, or resumed if they already exist.
     */
    private void setScanningUi(boolean state) {
        if (state) {
            recoverSeekBar.setProgress(100, 0);
            scanAnimImage.setImageResource(R.mipmap.scan_loading_icon);
            scanControlButton.setVisibility(View.VISIBLE);
            scanPointImage.setVisibility(View.VISIBLE);
        } else {
            scanAnimImage.setImageResource(R.mipmap.recover_icon);
            scanControlButton.setVisibility(View.GONE);
            scanPointImage.setVisibility(View.GONE);
        }

        if (scanAnimImage == null || scanPointImage == null) {
            return;
        }

        // The animators are built once and afterwards only paused and resumed, so the rotation
        // continues from where it stopped instead of jumping back.
        if (rotateAnimator != null && alphaAnimator != null) {
            rotateAnimator.resume();
            alphaAnimator.resume();
            return;
        }

        // One turn to 360 degrees every 1200 ms at constant speed, repeated without end.
        rotateAnimator = ObjectAnimator.ofFloat(scanAnimImage, "rotation", 360);
        rotateAnimator.setDuration(1200);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // The point fades from opaque to clear on the same period, so it blinks in step with the
        // rotation.
        alphaAnimator = ObjectAnimator.ofFloat(scanPointImage, "alpha", 1, 0);
        alphaAnimator.setDuration(1200);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        rotateAnimator.start();
        alphaAnimator.start();
    }

    /**
     * Leaves the animators in place for setScanningUi to resume. Before they are first built, it
     * does nothing.
     */
    private void pauseScanAnimation() {
        if (rotateAnimator != null && alphaAnimator != null) {
            rotateAnimator.pause();
            alphaAnimator.pause();
        }
    }

    /**
     * needMb arrives already raised by one in onStorageSizeNotEnough.
     */
    private void showStorageNotEnoughDialog(int needMb) {
        View view = View.inflate(this, R.layout.dialog_stroage_not_enough, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        final BaseDialog dialog = builder.build();
        view.findViewById(R.id.dialog_not_enough_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView textView = view.findViewById(R.id.dialog_not_enough_content);
        textView.setText(getString(R.string.storage_not_enough_tips, String.valueOf(needMb)));
        dialog.showDialog();
    }

    /**
     * The type, time and size listeners share one pattern: mark the id as pending if it differs
     * from the old one, store it, and rerun the whole chain from all scanned files.
     */
    private RadioGroup.OnCheckedChangeListener typeChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            if (typeFilterId != id) {
                pendingFilterId = id;
            }
            // Only the type listener honours filterDirty. A check made from code clears
            // pendingFilterId, so this pass of the chain logs no event.
            if (filterDirty) {
                pendingFilterId = 0;
            }
            filterDirty = false;
            typeFilterId = id;
            applyTypeFilter(scannedFiles);
        }
    };

    /**
     * Called from FilterPopup. A changed time range becomes the pending choice, so the time stage
     * logs it once.
     */
    private RadioGroup.OnCheckedChangeListener timeChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            if (timeFilterId != id) {
                pendingFilterId = id;
            }
            timeFilterId = id;
            applyTypeFilter(scannedFiles);
        }
    };

    /**
     * Called from FilterPopup. A changed size becomes the pending choice, so the size stage logs
     * it once.
     */
    private RadioGroup.OnCheckedChangeListener sizeChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            if (sizeFilterId != id) {
                pendingFilterId = id;
            }
            sizeFilterId = id;
            applyTypeFilter(scannedFiles);
        }
    };

    /**
     * First stage of the filter chain, always starting from the list it is given, which is all
     * scanned files at every call site. It does nothing until observeViewModel has created the
     * view model, and an unknown id runs no filter.
     */
    private void applyTypeFilter(List<DocFile> files) {
        if (viewModel == null) {
            return;
        }
        switch (typeFilterId) {
            case R.id.rb_doc_type_all:
                viewModel.filterTypeAll(files);
                if (pendingFilterId == typeFilterId) {
                    EventUtils.INSTANCE.logEvent(this, "USE", "Filter", "type_All", null);
                }
                break;
            case R.id.rb_doc_type_doc:
                // Named types go to filterByType with a string key, while "all" and "other" have
                // their own view model methods.
                viewModel.filterByType(files, "doc");
                if (pendingFilterId == typeFilterId) {
                    EventUtils.INSTANCE.logEvent(this, "USE", "Filter", "type_doc", null);
                }
                break;
            case R.id.rb_doc_type_txt:
                viewModel.filterByType(files, "txt");
                if (pendingFilterId == typeFilterId) {
                    EventUtils.INSTANCE.logEvent(this, "USE", "Filter", "type_txt", null);
                }
                break;
            case R.id.rb_doc_type_ppt:
                viewModel.filterByType(files, "ppt");
                if (pendingFilterId == typeFilterId) {
                    EventUtils.INSTANCE.logEvent(this, "USE", "Filter", "type_ppt", null);
                }
                break;
            case R.id.rb_doc_type_xls:
                viewModel.filterByType(files, "xls");
                if (pendingFilterId == typeFilterId) {
                    EventUtils.INSTANCE.logEvent(this, "USE", "Filter", "type_xls", null);
                }
                break;
            case R.id.rb_doc_type_rar:
                viewModel.filterByType(files, "rar");
                if (pendingFilterId == typeFilterId) {
                    EventUtils.INSTANCE.logEvent(this, "USE", "Filter", "type_rar", null);
                }
                break;
            case R.id.rb_doc_type_zip:
                viewModel.filterByType(files, "zip");
                if (pendingFilterId == typeFilterId) {
                    EventUtils.INSTANCE.logEvent(this, "USE", "Filter", "type_zip", null);
                }
                break;
            case R.id.rb_doc_type_apk:
                viewModel.filterByType(files, "apk");
                if (pendingFilterId == typeFilterId) {
                    EventUtils.INSTANCE.logEvent(this, "USE", "Filter", "type_apk", null);
                }
                break;
            case R.id.rb_doc_type_other:
                viewModel.filterTypeOther(files);
                if (pendingFilterId == typeFilterId) {
                    EventUtils.INSTANCE.logEvent(this, "USE", "Filter", "type_other", null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offers free recoveries or a purchase. The price text fills in asynchronously, and the two
     * buttons either use free chances or start the purchase flow.
     */
    private void showBillingDialog(boolean earlyStart) {
        View view = View.inflate(this, R.layout.dialog_billing_launch, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        final BaseDialog dialog = builder.build();
        final TextView freeButton = view.findViewById(R.id.dialog_billing_free_btn);
        final TextView priceText = view.findViewById(R.id.billing_price_tv);

        // The price query answers on its own callback, possibly after the dialog is shown. The
        // text is set on the UI thread, with a fixed default when the price comes back empty.
        BillingManager.INSTANCE.queryPrice(BillingProductConfig.getInstance().getProductId(), new PriceCallback() {
            @Override
            public void onPrice(final String price, String detail) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String shownPrice = TextUtils.isEmpty(price) ? "$4.99" : price;
                        priceText.setText(shownPrice);
                    }
                });
            }
        });

        // billingShowing stays true from here on, which changes how onRecoverStart picks its
        // total.
        billingShowing = true;
        freeChances = FreeChanceHelper.getFreeChances(getApplication());
        // Both halves of this test need freeChances above zero, so earlyStart does not change the
        // result.
        if ((earlyStart && freeChances > 0) || (!earlyStart && freeChances > 0)) {
            freeButton.setText(getString(R.string.dialog_billing_content_free_recover, freeChances));
            freeButton.setEnabled(true);
        } else {
            freeButton.setText(R.string.billing_dailog_content_no_chance);
        }

        freeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With free chances left, the view model is asked to recover using that count.
                // Otherwise the tap only closes the dialog and logs a cancel event.
                if (freeChances > 0) {
                    viewModel.recoverWithFreeChances(freeChances);
                } else {
                    EventUtils.INSTANCE.logEvent(DocListActivity.this, "DocumentsRecover", "Documents_Buy", "Documents_Buy_Cancel", null);
                }
            }
        });

        view.findViewById(R.id.dialog_billing_buy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After a successful purchase, the export button is clicked again, sending the
                // same selection to recover, and the purchase is then recorded. A failure only
                // shows a toast on the UI thread.
                BillingManager.INSTANCE.launchPurchase(DocListActivity.this, BillingProductConfig.getInstance().getProductId(), new PurchaseCallback() {
                    @Override
                    public void onFailed(String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToastRes(R.string.pay_failed);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<OrderInfo> orders) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                exportButton.performClick();
                                BillingProductConfig.getInstance().markPurchased(DocListActivity.this);
                            }
                        });
                    }
                });
                EventUtils.INSTANCE.logEvent(DocListActivity.this, "DocumentsRecover", "Documents_Buy", "Documents_Buy_BuyNow", null);
            }
        });

        dialog.showDialog();
    }
}
