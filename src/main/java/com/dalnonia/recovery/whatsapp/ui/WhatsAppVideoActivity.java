/*
 * Shows a list of recoverable video files handed over through the ParcelableTransfer singleton,
 * with one header item per day, and lets the user select files and export them through
 * WhatsAppVideoVM. Ticks flow from the adapter's check-list listener into selectedFiles, and
 * updateCheckStatus turns them back into the three-state select-all box. Export hands
 * selectedFiles and recoverCallback to the view model. The callback reports start, progress,
 * cancel, finish, billing, permission and storage events, and each one is moved onto the main
 * thread before it touches views. A billing dialog can spend free chances or start a purchase, and
 * a successful purchase clicks export again. Search runs in another activity and returns its
 * matches as file names through the same shared holder.
 */
package com.dalnonia.recovery.whatsapp.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dalnonia.recovery.video.ui.VideoHistoryActivity;
import com.dalnonia.recovery.video.ui.SearchActivity;
import com.dalnonia.recovery.whatsapp.adapter.WhatsAppVideoListAdapter;
import com.dalnonia.recovery.whatsapp.vm.WhatsAppVideoVM;
import com.dalnonia.search.model.VideoFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import com.dalnonia.recovery.common.event.EventUtils;
import com.dalnonia.recovery.common.utils.LogWriter;
import com.dalnonia.recovery.common.utils.ReceiveCollectionList;
import unnamed.BillingManager;
import unnamed.BillingProductConfig;
import unnamed.CheckListChangeListener;
import com.dalnonia.recovery.common.utils.DateFormatUtil;
import com.dalnonia.recovery.common.utils.ReviewUtils;
import unnamed.FreeChanceHelper;
import unnamed.ItemClickListener;
import com.dalnonia.recovery.common.utils.PermissionUtil;
import unnamed.PriceCallback;
import unnamed.PurchaseCallback;
import com.dalnonia.gpay.model.OrderInfo;
import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener;
import unnamed.RecoverManager;
import com.dalnonia.recovery.common.utils.ParcelableTransfer;

public class WhatsAppVideoActivity extends BaseActivity implements View.OnClickListener {

    public ImageButton searchButton, exportButton, menuButton;
    public LinearLayout checkLayout, scanContentLayout;
    public MultipleCheckBox checkBox;
    public RecoverSeekBar recoverSeekBar;
    public TextView stateText, sizeText;
    /**
     * Files currently ticked. The adapter listener and search results replace the whole list, and
     * it is passed unchanged to the view model on export.
     */
    public ArrayList<VideoFile> selectedFiles = new ArrayList<>();
    /**
     * Every loaded file, without date headers. It is the baseline for select-all counts, for
     * matching search results and for regrouping.
     */
    public List<VideoFile> allFiles = new ArrayList<>();
    public ObjectAnimator scanIconAnimator;
    public WhatsAppVideoListAdapter listAdapter;
    public ImageView scanAnimatIcon;
    /**
     * freeRecoverCount holds the free chances read when the billing dialog was last opened, and is
     * zero before that. recoverState tracks the run: 0 before any run, 1 started, 2 progress
     * reported, 3 finished, 4 cancelled.
     */
    public int freeRecoverCount, recoverState;
    public WhatsAppVideoVM viewModel;
    /**
     * Set when the billing dialog first appears and never cleared, so every later run in this
     * activity uses the free-chance rule in onRecoverStart.
     */
    public boolean billingShown = false;

    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled. Its obj is an int pair holding the total first and the
            // recovered count second.
            if (msg.what == 1) {
                int[] result = (int[]) msg.obj;
                int total = result[0];
                int start = result[1];
                // Guards the division. With total 8 and recovered 3, integer division gives 300 /
                // 8 = 37, shown as 37%. With total 0 the percent text keeps its previous value.
                if (total != 0) {
                    int percent = (start * 100) / total;
                    stateText.setText(getString(R.string.recover_percent, percent + "%"));
                }
                recoverSeekBar.setProgress(total, start);
                sizeText.setText(getString(R.string.recover_number, String.valueOf(start), String.valueOf(total)));
            }
        }
    };

    /**
     * Receives recovery events from the view model. Every UI change goes to the main thread,
     * through progressHandler for progress or runOnUiThread for the rest.
     */
    public OnRecoverProgressChangeListener recoverCallback = new OnRecoverProgressChangeListener() {
        @Override
        public void onChange(int index, int total, int recovered, String source, String dest) {
            LogWriter.append("onChange" + recovered + " soure: " + source + " dest: " + dest);
            // Only this state makes the back key ask before cancelling, so confirmation starts
            // with the first progress report.
            recoverState = 2;
            Message msg = Message.obtain();
            msg.what = 1;
            // Packs total before recovered, the order handleMessage unpacks.
            msg.obj = new int[]{total, recovered};
            progressHandler.sendMessage(msg);
        }

        @Override
        public void onRecoverStart() {
            LogWriter.append("onRecoverStart");
            recoverState = 1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Locks selection and export, slides the panel out and starts the spinning
                    // icon. The cancel and finish handlers undo all three.
                    setControlsEnabled(false);
                    animateScanContent(true);
                    startIconAnimation();
                    stateText.setText(getString(R.string.recover_percent, "0%"));
                    // The denominator is capped only after the billing dialog has appeared and
                    // free chances cover part of the selection. With 10 selected and 3 chances it
                    // starts at "0 of 3". With 0 chances, or 2 selected and 3 chances, it shows
                    // the selection size.
                    if (billingShown) {
                        if (freeRecoverCount > 0 && selectedFiles.size() >= freeRecoverCount) {
                            sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(freeRecoverCount)));
                        } else {
                            sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(selectedFiles.size())));
                        }
                    } else {
                        sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(selectedFiles.size())));
                    }
                    EventUtils.INSTANCE.logEvent(WhatsAppVideoActivity.this, "WhatsAppRecover", "WhatsApp_Recovering", "Videos", null);
                }
            });
        }

        @Override
        public void onRecoverCancel() {
            LogWriter.append("onRecoverCancel");
            recoverState = 4;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setControlsEnabled(true);
                    pauseIconAnimation();
                    animateScanContent(false);
                    // Resets the bar the same way the finish handler does, so the next run starts
                    // from an empty bar.
                    recoverSeekBar.setProgress(100, 0);
                }
            });
        }

        @Override
        public void onRecoverFinish(final int count) {
            LogWriter.append("onRecoverFinish");
            recoverState = 3;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setControlsEnabled(true);
                    pauseIconAnimation();
                    animateScanContent(false);
                    recoverSeekBar.setProgress(100, 0);
                    // Finish differs from cancel only by this result dialog and the logged export
                    // events.
                    showRecoverFinishDialog(count);
                    EventUtils.INSTANCE.logEvent(WhatsAppVideoActivity.this, "ExportNumber", "ExpNumWhatsAppVideos", String.valueOf(count), null);
                    EventUtils.INSTANCE.logEvent(WhatsAppVideoActivity.this, "WhatsAppRecover", "WhatsApp_ExportSucc", "Videos", null);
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
        public void onLaunchBilling(boolean fromHistory, boolean isPurchased) {
            LogWriter.append("onLaunchBilling");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBillingDialog();
                    EventUtils.INSTANCE.logEvent(WhatsAppVideoActivity.this, "Whtasapp_Pay_Intent", "WA_Videos_Buy", "WA_Videos_Buy_Dialog", null);
                }
            });
        }

        @Override
        public void onStoragePermission() {
            LogWriter.append("onStroagePermission");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Requests storage permission with code 4392. The answer returns in
                    // onRequestPermissionsResult, or in onActivityResult on API 30 and up, and
                    // both restart the export once permission is granted.
                    PermissionUtil.requestStoragePermission(WhatsAppVideoActivity.this, 4392, null);
                }
            });
        }

        @Override
        public void onStorageSizeNotEnough(final int count) {
            LogWriter.append("onStroageSizeNotEnough" + (count + 1));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog receives count plus one, the same value the log line above
                    // writes.
                    showStorageNotEnoughDialog(count + 1);
                }
            });
        }
    };

    /**
     * Used to lock the controls that change the selection or start another export while recovery
     * runs, dimming them to half opacity, and to unlock them afterwards.
     */
    public final void setControlsEnabled(boolean enable) {
        exportButton.setEnabled(enable);
        searchButton.setEnabled(enable);
        checkLayout.setEnabled(enable);
        checkBox.setEnabled(enable);
        // Stops the adapter from accepting ticks while disabled.
        listAdapter.setSelectable(enable);
        exportButton.setAlpha(enable ? 1.0f : 0.5f);
        searchButton.setAlpha(enable ? 1.0f : 0.5f);
        checkLayout.setAlpha(enable ? 1.0f : 0.5f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        setContentView(R.layout.act_whatsapp_video);
        // Must run before loadRecoverableFiles, because grouping writes into listAdapter and
        // checkBox.
        initViews();
        loadRecoverableFiles();
        EventUtils.INSTANCE.logEvent(this, "WhatsAppRecover", "WhatsApp_Video_Home", "", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listAdapter != null) {
            // Clears the adapter's selection and stops the view model when the screen goes away.
            listAdapter.deselectAll();
        }
        if (viewModel != null) {
            viewModel.stop();
        }
    }

    public final void loadRecoverableFiles() {
        // Obtained before the try, so export still has a view model when the handed-over list
        // cannot be read.
        viewModel = new ViewModelProvider(this).get(WhatsAppVideoVM.class);
        try {
            List<VideoFile> files = new ArrayList<>();
            // Raw cast, so the holder is taken to contain VideoFile items. If the list is null or
            // anything else fails, the error is printed and allFiles stays as it was, empty on
            // first load.
            files.addAll((List) ParcelableTransfer.getInstance().getData());
            allFiles.clear();
            allFiles.addAll(files);
            groupFilesByDate(files);
            // Empties the shared holder after copying. The search flow later puts its own data
            // there.
            ParcelableTransfer.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        findViewById(R.id.whatsapp_video_list_back_btn).setOnClickListener(this);
        searchButton = findViewById(R.id.whatsapp_video_list_search_btn);
        searchButton.setOnClickListener(this);
        exportButton = findViewById(R.id.whatsapp_video_list_export_btn);
        exportButton.setOnClickListener(this);
        menuButton = findViewById(R.id.whatsapp_video_list_menu_btn);
        menuButton.setOnClickListener(this);
        checkLayout = findViewById(R.id.whatsapp_video_list_check_ll);
        checkLayout.setOnClickListener(this);
        checkBox = findViewById(R.id.whatsapp_video_list_check);
        RecyclerView recyclerView = findViewById(R.id.whatsapp_video_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty. groupFilesByDate fills it with header and file items.
        listAdapter = new WhatsAppVideoListAdapter(new ArrayList<>());
        recyclerView.setAdapter(listAdapter);
        View footView = View.inflate(this, R.layout.rv_foot, null);
        listAdapter.addFooterView(footView);
        View emptyView = View.inflate(this, R.layout.view_rv_empty, null);
        listAdapter.setEmptyView(emptyView);
        listAdapter.setOnCheckListChangeListener(new CheckListChangeListener<VideoFile>() {
            @Override
            public void onCheckListChanged(Set<VideoFile> set) {
                selectedFiles.clear();
                selectedFiles.addAll(set);
                updateCheckStatus(selectedFiles);
            }
        });
        listAdapter.setOnItemClickPreviewListener(new ItemClickListener<VideoFile>() {
            @Override
            public void onItemClick(int position, VideoFile file) {
                WhatsAppVideoPreviewActivity.launch(WhatsAppVideoActivity.this, file, false);
            }
        });
        DragScrollBar dragScrollBar = findViewById(R.id.whatsapp_video_list_scroll);
        dragScrollBar.setRecycleView(recyclerView);
        // Starts unchecked (status 1), matching the empty selection.
        checkBox.setCheckStatus(1);
        checkBox.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
            @Override
            public void fresh() {
            }

            @Override
            public void onChecked(int state) {
                // Status 1 clears every tick and 3 ticks all of them. The partial status 2 is only
                // set by updateCheckStatus and does nothing here.
                if (state == 1) {
                    listAdapter.deselectAll();
                } else if (state == 3) {
                    listAdapter.selectAll();
                }
            }
        });
        scanContentLayout = findViewById(R.id.whatsapp_video_scan_content_ll);
        scanAnimatIcon = findViewById(R.id.whatsapp_video_scan_animat_icon);
        recoverSeekBar = findViewById(R.id.whatsapp_video_recover_seek);
        stateText = findViewById(R.id.whatsapp_video_state_tv);
        sizeText = findViewById(R.id.whatsapp_video_list_size_tv);
    }

    /**
     * Slides the scan panel up by the scan_content_height dimension when out is true, and back to
     * zero otherwise, over 300 ms. Recovery start passes true; cancel and finish pass false.
     */
    public final void animateScanContent(boolean out) {
        float length = getResources().getDimension(R.dimen.scan_content_height);
        ObjectAnimator animator;
        if (out) {
            animator = ObjectAnimator.ofFloat(scanContentLayout, "translationY", 0, -length);
        } else {
            animator = ObjectAnimator.ofFloat(scanContentLayout, "translationY", -length, 0);
        }
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.whatsapp_video_list_search_btn:
                // Puts allFiles in the shared holder for the search screen, which answers with
                // request code 276 in onActivityResult.
                ParcelableTransfer.getInstance().setData(allFiles);
                Intent intent = new Intent(WhatsAppVideoActivity.this, SearchActivity.class);
                intent.putExtra("type", 7);
                startActivityForResult(intent, 276);
                break;
            case R.id.whatsapp_video_list_export_btn:
                if (viewModel != null) {
                    // Does nothing when viewModel is null. The view model's replies come back
                    // through recoverCallback as empty-selection, permission, billing, storage or
                    // progress events.
                    viewModel.loadFiles(selectedFiles, recoverCallback);
                }
                EventUtils.INSTANCE.logEvent(this, "WhatsAppRecover", "WhatsApp_ExportClick", "Videos", null);
                break;
            case R.id.whatsapp_video_list_back_btn:
                confirmCancelOrExit();
                break;
            case R.id.whatsapp_video_list_check_ll:
                // Taps on the row are forwarded to the checkbox so its own listener changes the
                // selection.
                checkBox.performClick();
                break;
            case R.id.whatsapp_video_list_menu_btn:
                // The menu action is a Kotlin function type, which is why it returns Unit. It
                // opens the history screen with a boolean extra.
                new PopEasyMenu(this, menuButton, () -> {
                    startActivity(new Intent(this, VideoHistoryActivity.class).putExtra("whatsapp", true));
                    return Unit.INSTANCE;
                }).show();
                break;
        }
    }

    /**
     * Asks for confirmation only in state 2. In every other state, including 1 before the first
     * progress report, back leaves the screen directly. Confirming releases RecoverManager;
     * declining just closes the dialog.
     */
    public final void confirmCancelOrExit() {
        if (recoverState == 2) {
            View cancelDialogView = View.inflate(this, R.layout.dialog_cancel_recovery, null);
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.setCustomView(cancelDialogView);
            BaseDialog dialog = builder.build();
            cancelDialogView.findViewById(R.id.btn_cancel_recovery_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    RecoverManager.getInstance().release();
                }
            });
            cancelDialogView.findViewById(R.id.btn_cancel_recovery_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.showDialog();
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so every back press goes through confirmCancelOrExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmCancelOrExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void showBillingDialog() {
        View view = View.inflate(this, R.layout.dialog_billing_launch, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        BaseDialog dialog = builder.build();
        TextView freeButton = view.findViewById(R.id.dialog_billing_free_btn);
        TextView priceText = view.findViewById(R.id.billing_price_tv);
        // The price arrives asynchronously and may land after the dialog is shown. An empty in-app
        // price falls back to "$4.99", and the subscription price is not used.
        BillingManager.INSTANCE.queryPrice(BillingProductConfig.getInstance().getProductId(), new PriceCallback() {
            @Override
            public void onPrice(final String inAppPrice, final String subsPrice) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String price = TextUtils.isEmpty(inAppPrice) ? "$4.99" : inAppPrice;
                        priceText.setText(price);
                    }
                });
            }
        });
        // Set before the user chooses, so onRecoverStart applies the free-chance cap even after a
        // purchase.
        billingShown = true;
        // Read fresh each time the dialog opens. The free button and onRecoverStart both use this
        // value.
        freeRecoverCount = FreeChanceHelper.getFreeChances(getApplication());
        if (freeRecoverCount > 0) {
            freeButton.setText(getString(R.string.dialog_billing_content_free_recover, freeRecoverCount));
            freeButton.setEnabled(true);
        } else {
            freeButton.setText(R.string.billing_dailog_content_no_chance);
        }
        freeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // With no chances left the button only closes the dialog. Otherwise the chance
                // count is passed to viewModel.loadMore.
                if (freeRecoverCount > 0) {
                    viewModel.loadMore(freeRecoverCount);
                }
                EventUtils.INSTANCE.logEvent(WhatsAppVideoActivity.this, "Whtasapp_Pay_Intent", "WA_Videos_Buy", "WA_Videos_Buy_Cancel", null);
            }
        });
        view.findViewById(R.id.dialog_billing_buy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Both purchase results are posted to the main thread before they touch views.
                BillingManager.INSTANCE.launchPurchase(WhatsAppVideoActivity.this, BillingProductConfig.getInstance().getProductId(), new PurchaseCallback() {
                    @Override
                    public void onFailed(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToastRes(R.string.pay_failed);
                                EventUtils.INSTANCE.logEvent(WhatsAppVideoActivity.this, "Pay_Event", "pay_event_failed", "WhatsAppVideos", null);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<OrderInfo> orders) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //点击去支付后恢复选定的文件
                                exportButton.performClick();
                                EventUtils.INSTANCE.logEvent(WhatsAppVideoActivity.this, "Pay_Event", "pay_event_sucess", "WhatsAppVideos", null);
                                // Runs after the export click has been triggered in the same
                                // main-thread task.
                                BillingProductConfig.getInstance().markPurchased(WhatsAppVideoActivity.this);
                            }
                        });
                    }
                });
                EventUtils.INSTANCE.logEvent(WhatsAppVideoActivity.this, "Whtasapp_Pay_Intent", "WA_Videos_Buy", "WA_Videos_Buy_BuyNow", null);
                EventUtils.INSTANCE.logEvent(WhatsAppVideoActivity.this, "Pay_Event", "pay_event_click", "WhatsAppVideos", null);
            }
        });
        dialog.showDialog();
    }

    public final void showPermissionDialog() {
        View view = View.inflate(this, R.layout.dialog_permission_access, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        BaseDialog dialog = builder.build();
        // OK only closes the dialog. Retry requests permission again with the same code, which
        // leads back into the same result handlers.
        view.findViewById(R.id.dialog_access_ok_btn).setOnClickListener(view1 -> dialog.dismiss());
        view.findViewById(R.id.dialog_access_retry_btn).setOnClickListener(view1 -> {
            dialog.dismiss();
            PermissionUtil.requestStoragePermission(this, 4392, null);
        });
        dialog.showDialog();
    }

    /**
     * Set when the user opens history from the finish dialog and never reset. From then on the
     * review prompt is skipped for the rest of this activity.
     */
    public Boolean historyOpened = Boolean.FALSE;

    public final void showRecoverFinishDialog(final int count) {
        View view = View.inflate(this, R.layout.dialog_recover_finish, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        // Runs on every dismissal, whichever button or gesture closes the dialog.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!historyOpened) {
                    ReviewUtils.INSTANCE.reviewDialog(WhatsAppVideoActivity.this);
                }
            }
        });
        BaseDialog dialog = builder.build();
        view.findViewById(R.id.dialog_recover_finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_recover_history_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss so the dismiss listener already sees it and skips the review
                // prompt.
                historyOpened = Boolean.TRUE;
                dialog.dismiss();
                Intent intent = new Intent(WhatsAppVideoActivity.this, VideoHistoryActivity.class);
                intent.putExtra("whatsapp", true);
                intent.putExtra("list", 1);
                startActivity(intent);
            }
        });
        TextView countText = view.findViewById(R.id.dialog_recover_count);
        countText.setText(String.valueOf(count));
        dialog.showDialog();
    }

    public final void showStorageNotEnoughDialog(int number) {
        View view = View.inflate(this, R.layout.dialog_stroage_not_enough, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        BaseDialog dialog = builder.build();
        view.findViewById(R.id.dialog_not_enough_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView contentText = view.findViewById(R.id.dialog_not_enough_content);
        // Shows the number in the storage message. The recovery callback passes the reported count
        // plus one.
        contentText.setText(getString(R.string.storage_not_enough_tips, String.valueOf(number)));
        dialog.showDialog();
    }

    public final void startIconAnimation() {
        // Does nothing until the views are bound.
        if (scanAnimatIcon == null) return;
        scanAnimatIcon.setImageResource(R.mipmap.recover_icon);
        // Resumes the paused animator, so the icon continues from its current angle instead of
        // restarting.
        if (scanIconAnimator != null) {
            scanIconAnimator.resume();
            return;
        }
        // With a single value, the animator runs from the current rotation to 360 degrees. That is
        // one turn per 1200 ms at constant speed, repeated until paused.
        scanIconAnimator = ObjectAnimator.ofFloat(scanAnimatIcon, "rotation", 360);
        scanIconAnimator.setDuration(1200);
        scanIconAnimator.setInterpolator(new LinearInterpolator());
        scanIconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanIconAnimator.start();
    }

    public final void pauseIconAnimation() {
        if (scanIconAnimator != null) {
            // Pausing keeps the animator for startIconAnimation to resume.
            scanIconAnimator.pause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 276 && resultCode == RESULT_OK && data != null) {
            // After a search, the holder carries the file names chosen on the search screen
            // instead of VideoFile items.
            List<String> srcFiles = (List) ParcelableTransfer.getInstance().getData();
            if (srcFiles != null) {
                selectedFiles.clear();
                // Every file gets type 1. Files whose name equals a returned entry get status 3
                // and join selectedFiles; for example, returning names a and c from files a, b and
                // c selects two files. The inner break stops at the first match.
                for (VideoFile file : allFiles) {
                    file.setType(1);
                    for (String filePath : srcFiles) {
                        if (file.getFileName().equals(filePath)) {
                            file.setStatus(3);
                            selectedFiles.add((file));
                            break;
                        }
                    }
                }
            }
            // Released whether or not any names came back.
            ParcelableTransfer.getInstance().release();
            listAdapter.setCheckedFiles(selectedFiles);
            // Regrouping recomputes each day header's status from the new ticks and also refreshes
            // the select-all box.
            groupFilesByDate(allFiles);
            boolean isExport = data.getBooleanExtra("export", false);
            // When the search screen asks for an export, the normal export path runs with the new
            // selection.
            if (isExport) {
                exportButton.performClick();
            }
        } else if (requestCode == 4392 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!PermissionUtil.hasStoragePermission(this)) {
                showPermissionDialog();
            } else {
                if (viewModel != null) {
                    viewModel.loadFiles(selectedFiles, recoverCallback);
                }
            }
        }
    }

    //更新Check状态
    public final void updateCheckStatus(List<VideoFile> selectedFiles) {
        // The size of the returned list decides the box state: 0 gives unchecked (1), a size equal
        // to allFiles gives all (3), anything else gives partial (2). The parameter shadows the
        // field of the same name.
        List<VideoFile> checkedFiles = (List) ReceiveCollectionList.INSTANCE.receiveCollectionList(allFiles, selectedFiles);
        if (checkedFiles.size() == 0) {
            checkBox.setCheckStatus(1);
        } else if (checkedFiles.size() == allFiles.size()) {
            checkBox.setCheckStatus(3);
        } else {
            checkBox.setCheckStatus(2);
        }
    }

    /**
     * Builds the adapter's flat list: a synthetic header item of type 2 before each day's files,
     * plus maps from day key to header and to that day's files. Each header's status follows its
     * files: none with status 3 gives 1, all gives 3, otherwise 2. For example, a day with 3 files
     * of which 2 are ticked gets 2.
     */
    public void groupFilesByDate(List<VideoFile> fileList){
       // Sorts a copy, so the caller's list keeps its order.
       List<VideoFile> temp = new ArrayList<>(fileList);
       List<VideoFile> result = new ArrayList<>();
       // One header per day needs same-day files to sit next to each other, and this relies on
       // VideoFile's natural ordering to do that.
       Collections.sort(temp);
       Map<String, VideoFile> dateHeaderFiles = new HashMap<>();
       Map<String, List<VideoFile>> groupedVideos = new HashMap<>();
       long lastDateStamp = 0;
       String lastDateStr = "";
       List<VideoFile> groupFiles = new ArrayList<>();
       int checkedCount = 0;

       for (VideoFile file : temp) {
           // The yyyyMMdd string serves as the map key and, parsed as a number, is compared with
           // the previous day. The starting value 0 never matches, so the first file always opens
           // a group.
           String currentDateStr = DateFormatUtil.getStrByDate("yyyyMMdd", new Date(file.getDateModified()));
           long date = Long.parseLong(currentDateStr);
           if (date != lastDateStamp) {
               // a header item opens each day's group
               VideoFile dateItem = new VideoFile();
               dateItem.setType(2);
               // The header copies the timestamp of the first file of its day.
               dateItem.setDateModified(file.getDateModified());
               result.add(dateItem);
               // Closes the previous day before starting a new one. It is skipped for the first
               // group, while lastDateStr is still empty.
               if (!lastDateStr.equals("")) {
                   if (checkedCount == 0) {
                       dateHeaderFiles.get(lastDateStr).setStatus(1);
                   } else if (checkedCount == groupFiles.size()) {
                       dateHeaderFiles.get(lastDateStr).setStatus(3);
                   } else {
                       dateHeaderFiles.get(lastDateStr).setStatus(2);
                   }
               }
               // A fresh list each day, so groupedVideos holds one list per day.
               groupFiles = new ArrayList<>();
               dateHeaderFiles.put(currentDateStr, dateItem);
               groupedVideos.put(currentDateStr, groupFiles);
               lastDateStr = currentDateStr;
               lastDateStamp = date;
               checkedCount = 0;
           }
           groupFiles.add(file);
           if (file.getStatus() == 3) {
               checkedCount++;
           }
           result.add(file);
       }

       // The last day has no following header to close it, so its status is set here. Empty input
       // skips this and produces an empty list.
       if (!lastDateStr.equals("")) {
           if (checkedCount == 0) {
               dateHeaderFiles.get(lastDateStr).setStatus(1);
           } else if (checkedCount == groupFiles.size()) {
               dateHeaderFiles.get(lastDateStr).setStatus(3);
           } else {
               dateHeaderFiles.get(lastDateStr).setStatus(2);
           }
       }

       this.listAdapter.setGroupedVideos(groupedVideos);
       this.listAdapter.setDateHeaderFiles(dateHeaderFiles);
       this.listAdapter.setList(result);
        // Refreshes the select-all box from the current selection after every regroup.
        updateCheckStatus(this.selectedFiles);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same handling as request 4392 in onActivityResult: the explanation dialog if permission
        // is still missing, otherwise the export restarts with the current selection.
        if (requestCode == 4392) {
            if (!PermissionUtil.hasStoragePermission(this)) {
                showPermissionDialog();
            } else {
                if (viewModel != null) {
                    viewModel.loadFiles(selectedFiles, recoverCallback);
                }
            }
        }
    }

}
