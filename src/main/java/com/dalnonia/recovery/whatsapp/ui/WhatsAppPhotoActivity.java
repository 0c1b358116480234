/*
 * Shows a three-column grid of photos that the launching screen left in ParcelableTransfer,
 * grouped under date header rows, and lets the user select photos and export them through
 * WhatsAppPhotoVM. The view model reports back through recoverListener. Its callbacks reach the UI
 * thread either by runOnUiThread or, for progress, through progressHandler, and they lock the
 * controls, run the scan animation, update the progress text and open the finish, storage,
 * permission or billing dialogs. selectedList follows the adapter's checked set and is passed to
 * loadFiles on every export attempt, including retries after a permission grant or a purchase.
 * recoverState records the recovery phase so that back navigation asks for confirmation once
 * progress has started arriving.
 */
package com.dalnonia.recovery.whatsapp.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.base.component.BaseActivity;
import com.dalnonia.base.dialog.BaseDialog;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.MultipleCheckBox;
import com.dalnonia.recovery.common.view.RecoverSeekBar;
import com.dalnonia.recovery.common.view.pop.PopEasyMenu;
import com.dalnonia.recovery.photo.ui.PhotoHistoryActivity;
import com.dalnonia.recovery.whatsapp.adapter.WhatsAppPhotoListAdapter;
import com.dalnonia.recovery.whatsapp.vm.WhatsAppPhotoVM;
import com.dalnonia.search.model.PhotoFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import com.dalnonia.recovery.common.utils.DateFormatUtil;
import unnamed.RecoverManager;
import com.dalnonia.recovery.common.event.EventUtils;
import com.dalnonia.recovery.common.utils.LogWriter;
import com.dalnonia.recovery.common.utils.PermissionUtil;
import unnamed.BillingManager;
import unnamed.BillingProductConfig;
import unnamed.PurchaseCallback;
import com.dalnonia.gpay.model.OrderInfo;
import com.dalnonia.recovery.common.utils.ReceiveCollectionList;
import unnamed.PriceCallback;
import com.dalnonia.recovery.common.utils.ReviewUtils;
import unnamed.FreeChanceHelper;
import unnamed.CheckListChangeListener;
import unnamed.ItemClickListener;
import com.dalnonia.recovery.common.utils.ParcelableTransfer;
import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener;

/**
 * Implements View.OnClickListener itself, so every button wired in initViews goes through onClick
 * and is told apart by its view id.
 */
public class WhatsAppPhotoActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton exportButton;

    private ImageButton menuButton;

    private LinearLayout checkLayout;

    private MultipleCheckBox checkBox;

    private WhatsAppPhotoListAdapter adapter;
    /**
     * Mirrors the adapter's checked set and is replaced as a whole on each change. It is the list
     * handed to loadFiles, and its size is the total shown when recovery starts.
     */
    private List<PhotoFile> selectedList = new ArrayList<>();
    /**
     * Flat copy of every loaded photo, with no header rows, used by updateCheckStatus as the
     * reference set. The local list with the same name in groupPhotosByDate is a different list
     * that also holds header rows.
     */
    private List<PhotoFile> allList = new ArrayList<>();
    //是否加载了BillingDialog
    private boolean billingShown = false;
    //免费赠品数量
    private int freeCount;
    //点击了history按钮
    private Boolean historyOpened = false;

    /**
     * Shows the "current of total" count through R.string.recover_number, both at start and on
     * every progress message.
     */
    private TextView sizeText;
    private WhatsAppPhotoVM viewModel;
    private TextView stateText;
    /**
     * Takes setProgress(total, current). Cancel and finish reset it with (100, 0).
     */
    private RecoverSeekBar seekBar;
    //1开始 2恢复中 3完成 4取消
    private int recoverState;
    //扫描滚动动画
    private ObjectAnimator rotationAnimator;
    private ImageView scanIcon;
    /**
     * Slid up by scan_content_height while recovery runs and back down when it ends, through
     * animateScanContent.
     */
    private LinearLayout scanContentLayout;
    /**
     * Built with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that constructed the activity. onChange posts progress here instead of calling
     * runOnUiThread.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The only message kind, sent by onChange. obj is int[]{total, current}.
            if (msg.what == 1) {
                int[] result = (int[]) msg.obj;
                int count = result[0];
                int index = result[1];
                //更新百分比
                if (count != 0) {
                    // Integer percent; for example total 8 and current 3 give 300 / 8 = 37, shown
                    // as "37%". The count != 0 guard avoids division by zero, and the bar and the
                    // count text still update when the total is 0.
                    int percent = index * 100 / count;
                    stateText.setText(getString(R.string.recover_percent, percent + "%"));
                }
                //更新进度条
                seekBar.setProgress(count, index);
                //更新数量显示
                sizeText.setText(getString(R.string.recover_number, String.valueOf(index), String.valueOf(count)));
            }
        }
    };
    /**
     * Receives callbacks from viewModel.loadFiles. It sets recoverState to 1 on start, 2 on each
     * progress change, 3 on finish and 4 on cancel. Every callback that touches views switches to
     * the UI thread first.
     */
    private OnRecoverProgressChangeListener recoverListener = new OnRecoverProgressChangeListener() {
        @Override
        public void onRecoverStart() {
            LogWriter.append("onRecoverStart");
            recoverState = 1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setControlsEnabled(false);
                    animateScanContent(true);
                    resumeScanAnimation();
                    //更新百分比
                    stateText.setText(getString(R.string.recover_percent, "0%"));
                    // The total shown depends on whether the billing dialog has run in this
                    // activity. When it has, free chances remain and the selection is at least
                    // that large, the total is freeCount, the same number the free button passes
                    // to loadMore. For example, 5 free chances with 12 selected shows 5 as the
                    // total; otherwise the total is the selection size.
                    if (billingShown) {
                        if (freeCount > 0 && selectedList.size() >= freeCount) {
                            sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(freeCount)));
                        } else {
                            sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(selectedList.size())));
                        }
                    } else {
                        sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(selectedList.size())));

                    }
                    EventUtils.INSTANCE.logEvent(WhatsAppPhotoActivity.this, "WhatsAppRecover", "WhatsApp_Recovering", "Photos", null);

                }
            });
        }

        @Override
        public void onRecoverCancel() {
            LogWriter.append("onRecoverCancel");
            // Re-enables the controls and pauses the rotation rather than ending it, so a later
            // resumeScanAnimation continues the same animator. The content then slides back down.
            recoverState = 4;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setControlsEnabled(true);
                    pauseScanAnimation();
                    animateScanContent(false);
                    //Seek bar
                    seekBar.setProgress(100, 0);
                }
            });
        }

        @Override
        public void onStorageSizeNotEnough(int i) {
            // The value logged and the value shown in the dialog are both one greater than the
            // callback argument.
            LogWriter.append("onStroageSizeNotEnough" + (i + 1));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showStorageNotEnoughDialog(i + 1);
                }
            });
        }

        @Override
        public void onRecoverFinish(int i) {
            // i is the count shown in the finish dialog and logged as the export number.
            LogWriter.append("onRecoverFinish");
            recoverState = 3;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setControlsEnabled(true);
                    pauseScanAnimation();
                    animateScanContent(false);
                    seekBar.setProgress(100, 0);
                    showRecoverFinishDialog(i);
                    //本次恢复照片到手机的数量
                    EventUtils.INSTANCE.logEvent(WhatsAppPhotoActivity.this, "ExportNumber", "ExpNumWhatsAppPhotos", String.valueOf(i), null);
                    EventUtils.INSTANCE.logEvent(WhatsAppPhotoActivity.this, "WhatsAppRecover", "WhatsApp_ExportSucc", "Photos", null);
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
        public void onLaunchBilling(boolean b, boolean isPurchased) {
            // Every call opens the billing dialog. A successful purchase there presses the export
            // button again, which returns to loadFiles with the same selection.
            LogWriter.append("onLaunchBilling");
            //弹出billing框
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBillingDialog();
                    EventUtils.INSTANCE.logEvent(WhatsAppPhotoActivity.this, "Whtasapp_Pay_Intent", "WA_Photos_Buy", "WA_Photos_Buy_Dialog", null);
                }
            });
        }

        @Override
        public void onChange(int i, int progress, int current, String src, String dest) {
            // progress is the total and current is the number done, matching the int[] order that
            // handleMessage reads. Setting state 2 here is what makes handleCancelRecovery ask
            // before leaving.
            LogWriter.append("onChange" + current + " soure: " + src + " dest: " + dest);
            //通知进度更新
            recoverState = 2;
            Message message = Message.obtain();
            message.what = 1;
            message.obj = new int[]{progress, current};
            progressHandler.sendMessage(message);
        }

        @Override
        public void onStoragePermission() {
            // Request code 4391 is shared with onRequestPermissionsResult, onActivityResult and
            // the retry button of the permission dialog, so each path ends in the same retry of
            // loadFiles.
            LogWriter.append("onStroagePermission");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PermissionUtil.requestStoragePermission(WhatsAppPhotoActivity.this,
                            4391, null);
                }
            });
        }
    };

    /**
     * Called with false while recovery runs and with true on cancel or finish. Besides disabling
     * them, it dims the export button and the check row to half alpha, and setSelectable stops
     * selection changes in the grid. The back and menu buttons are left untouched.
     */
    private void setControlsEnabled(boolean b) {
        exportButton.setEnabled(b);
        checkLayout.setEnabled(b);
        checkBox.setEnabled(b);
        adapter.setSelectable(b);
        exportButton.setAlpha(b ? 1.0f : 0.5f);
        checkLayout.setAlpha(b ? 1.0f : 0.5f);
    }

    /**
     * initViews must run before initViewModel, because groupPhotosByDate writes to the adapter and
     * the checkbox that initViews creates.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        setContentView(R.layout.act_whatsapp_photo_list);
        initViews();
        initViewModel();
        EventUtils.INSTANCE.logEvent(this, "WhatsAppRecover", "WhatsApp_Photo_Home", "", null);
    }

    /**
     * Copies the list left in the ParcelableTransfer singleton, groups it by day and then releases
     * the transfer. On any exception, including a null payload rejected by addAll, the stack trace
     * is printed, release is not reached and the grid stays empty.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(WhatsAppPhotoVM.class);
        try {
            List<PhotoFile> list = new ArrayList<>();
            list.addAll((List) ParcelableTransfer.getInstance().getData());
            groupPhotosByDate(list);
            ParcelableTransfer.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initViews() {
        findViewById(R.id.whatsapp_photo_list_back_btn).setOnClickListener(this);
        exportButton = findViewById(R.id.whatsapp_photo_list_export_btn);
        exportButton.setOnClickListener(this);
        menuButton = findViewById(R.id.whatsapp_photo_list_menu_btn);
        menuButton.setOnClickListener(this);
        checkLayout = findViewById(R.id.whatsapp_photo_list_check_ll);
        checkLayout.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.whatsapp_photo_list_rv);
        // Starts empty; groupPhotosByDate fills it through setList.
        adapter = new WhatsAppPhotoListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(View.inflate(this, R.layout.view_rv_empty, null));
        // Each change replaces selectedList with the adapter's checked set and then recomputes the
        // tri-state checkbox against allList.
        adapter.setOnCheckListChangeListener(new CheckListChangeListener<PhotoFile>() {
            @Override
            public void onCheckListChanged(Set<PhotoFile> checkItemSet) {
                selectedList.clear();
                selectedList.addAll(checkItemSet);
                updateCheckStatus(selectedList);
            }
        });
        adapter.setOnItemClickPreviewListener(new ItemClickListener<PhotoFile>() {
            @Override
            public void onItemClick(int index, PhotoFile data) {
                // Opens a preview of the tapped photo only; selection is handled separately
                // through the check listener.
                WhatsAppPhotoPreviewActivity.launch(WhatsAppPhotoActivity.this, data, false);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        //占位View
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int index) {
                if (adapter.getData().isEmpty()) {
                    return 3;
                }
                return 2 == adapter.getItemViewType(index) ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The same padding is applied on all four sides of every item, headers included, so
        // adjacent cells are separated by twice this value.
        final int padding = (int) getResources().getDimension(R.dimen.recycle_padding);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(padding, padding, padding, padding);
            }
        });
        DragScrollBar dragScrollBar = findViewById(R.id.whatsapp_photo_list_scroll);
        dragScrollBar.setRecycleView(recyclerView);
        checkBox = findViewById(R.id.whatsapp_photo_list_check);
        //初始全不选
        checkBox.setCheckStatus(1);
        checkBox.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener() {
            @Override
            public void fresh() {
            }

            @Override
            public void onChecked(int i) {
                // Status 1 clears the adapter's selection and 3 selects everything. Any other
                // status leaves the selection as it is.
                if (i == 1) {
                    adapter.deselectAll();
                } else if (i == 3) {
                    adapter.selectAll();
                }
            }
        });
        scanContentLayout = findViewById(R.id.whatsapp_scan_content_ll);
        scanIcon = findViewById(R.id.whatsapp_scan_animat_icon);
        seekBar = findViewById(R.id.whatsapp_photo_recover_seek);
        stateText = findViewById(R.id.whatsapp_photo_state_tv);
        sizeText = findViewById(R.id.whatsapp_list_size_tv);
    }


    /**
     * b true slides the layout from 0 up to -height over 300 ms, and false slides it from -height
     * back to 0. Both directions start from fixed values, so a call made mid-animation jumps to
     * that start.
     */
    private void animateScanContent(boolean b) {
        final float height = getResources().getDimension(R.dimen.scan_content_height);
        ObjectAnimator animator;
        if (b) {
            animator = ObjectAnimator.ofFloat(scanContentLayout, "translationY", 0f, -height);
        } else {
            animator = ObjectAnimator.ofFloat(scanContentLayout, "translationY", -height, 0f);
        }
        animator.setDuration(300L);
        animator.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.whatsapp_photo_list_back_btn:
                // Uses the same path as the hardware back key, so an in-progress recovery asks for
                // confirmation either way.
                handleCancelRecovery();
                break;
            case R.id.whatsapp_photo_list_check_ll:
                // Forwards the row tap to the checkbox so that its own listener performs the
                // toggle and onChecked.
                checkBox.performClick();
                break;
            case R.id.whatsapp_photo_list_export_btn:
                if (null != viewModel) {
                    // Starts or retries export with the current selection. The outcome comes back
                    // through recoverListener rather than from this call.
                    viewModel.loadFiles(selectedList, recoverListener);
                }
                EventUtils.INSTANCE.logEvent(this, "WhatsAppRecover", "WhatsApp_ExportClick", "Photos", null);

                break;
            case R.id.whatsapp_photo_list_menu_btn:
                // The callback returns Unit.INSTANCE because PopEasyMenu takes a Kotlin function
                // type. It opens the history screen with the whatsapp flag.
                new PopEasyMenu(this, menuButton, () -> {
                    startActivity(new Intent(this, PhotoHistoryActivity.class).putExtra("whatsapp", true));
                    return Unit.INSTANCE;
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission is granted, export is retried with the same selectedList. When it is
        // refused, the explanation dialog offers a retry that requests it again.
        if (requestCode == 4391) {
            if (PermissionUtil.hasStoragePermission(this)) {
                if (null != viewModel) {
                    viewModel.loadFiles(selectedList, recoverListener);
                }
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is checked only on API level R and above; on older levels this request code
        // is ignored here. A granted permission retries the export and a refusal shows the
        // permission dialog.
        if (requestCode == 4391) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (PermissionUtil.hasStoragePermission(this)) {
                    if (null != viewModel) {
                        viewModel.loadFiles(selectedList, recoverListener);
                    }
                } else {
                    showPermissionDialog();
                }
            }
        }
    }

    /**
     * Builds the purchase dialog, fills the price asynchronously, records freeCount and
     * billingShown, and wires the free and buy buttons. Each button dismisses the dialog before
     * acting.
     */
    private void showBillingDialog() {
        View view = View.inflate(this, R.layout.dialog_billing_launch, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        BaseDialog dialog = builder.build();

        TextView freeButton = view.findViewById(R.id.dialog_billing_free_btn);
        TextView priceText = view.findViewById(R.id.billing_price_tv);
        BillingManager.INSTANCE.queryPrice(BillingProductConfig.getInstance().getProductId(), new PriceCallback() {
            @Override
            public void onPrice(String s, String s1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The price callback may arrive off the UI thread, so the text is set
                        // through runOnUiThread. An empty price string falls back to the literal
                        // shown.
                        String price1 = TextUtils.isEmpty(s) ? "$4.99" : s;
                        priceText.setText(price1);
                    }
                });
            }
        });
        //是否还有剩余免费赠送
        freeCount = FreeChanceHelper.getFreeChances(getApplication());
        // Once set, this stays true for the activity's life, so every later onRecoverStart uses
        // the freeCount rule when choosing the displayed total.
        billingShown = true;
        // With no chances left, only the text changes here. A click still dismisses the dialog and
        // logs the event but skips loadMore, because of the check inside the listener.
        if (freeCount > 0) {
            freeButton.setText(getString(R.string.dialog_billing_content_free_recover,
                    freeCount));
            freeButton.setEnabled(true);
        } else {
            freeButton.setText(R.string.billing_dailog_content_no_chance);
        }
        freeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //免费恢复
                dialog.dismiss();
                if (freeCount > 0) {
                    // Passes the number of free chances read above to the view model.
                    viewModel.loadMore(freeCount);
                }
                EventUtils.INSTANCE.logEvent(WhatsAppPhotoActivity.this, "Whtasapp_Pay_Intent", "WA_Photos_Buy", "WA_Photos_Buy_Cancel", null);
            }
        });
        view.findViewById(R.id.dialog_billing_buy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //立即购买
                BillingManager.INSTANCE.launchPurchase(WhatsAppPhotoActivity.this, BillingProductConfig.getInstance().getProductId(), new PurchaseCallback() {
                    @Override
                    public void onFailed(String s) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToastRes(R.string.pay_failed);
                                EventUtils.INSTANCE.logEvent(WhatsAppPhotoActivity.this, "Pay_Event", "pay_event_failed", "WhatsAppPhotos", null);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<OrderInfo> orders) {
                        //成功， 开始恢复文件
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Re-runs the export click path, so loadFiles is called again with
                                // the same selectedList. markPurchased is called after that click
                                // in this sequence.
                                exportButton.performClick();
                                EventUtils.INSTANCE.logEvent(WhatsAppPhotoActivity.this, "Pay_Event", "pay_event_sucess", "WhatsAppPhotos", null);
                                BillingProductConfig.getInstance().markPurchased(WhatsAppPhotoActivity.this);
                            }
                        });
                    }
                });
                EventUtils.INSTANCE.logEvent(WhatsAppPhotoActivity.this, "Whtasapp_Pay_Intent", "WA_Photos_Buy", "WA_Photos_Buy_BuyNow", null);
                EventUtils.INSTANCE.logEvent(WhatsAppPhotoActivity.this, "Pay_Event", "pay_event_click", "WhatsAppPhotos", null);

            }
        });
        dialog.showDialog();
    }

    /**
     * The OK button only closes the dialog. Retry asks for storage permission again with 4391,
     * which leads back to onRequestPermissionsResult.
     */
    private void showPermissionDialog() {
        View view = View.inflate(this, R.layout.dialog_permission_access, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        BaseDialog dialog = builder.build();
        view.findViewById(R.id.dialog_access_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_access_retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PermissionUtil.requestStoragePermission(WhatsAppPhotoActivity.this,
                        4391, null);
            }
        });
        dialog.showDialog();
    }

    private void showRecoverFinishDialog(int photoCount) {
        View view = View.inflate(this, R.layout.dialog_recover_finish, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(view);
        // The review prompt appears on dismissal unless the history button was used. historyOpened
        // is only ever set to true, so after one visit to history this activity never shows the
        // prompt again.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!historyOpened) {
                    ReviewUtils.INSTANCE.reviewDialog(WhatsAppPhotoActivity.this);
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
                // Set before dismiss so that the dismiss listener already sees it and skips the
                // review prompt.
                historyOpened = true;
                dialog.dismiss();
                Intent intent = new Intent(WhatsAppPhotoActivity.this,
                        PhotoHistoryActivity.class);
                intent.putExtra("whatsapp", true);
                intent.putExtra("list", 1);
                startActivity(intent);
            }
        });
        ((TextView) view.findViewById(R.id.dialog_recover_count)).setText(String.valueOf(photoCount));
        dialog.showDialog();
    }

    /**
     * reco is the number already increased by one in onStorageSizeNotEnough, inserted into
     * storage_not_enough_tips.
     */
    private void showStorageNotEnoughDialog(int reco) {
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
        String content = getString(R.string.storage_not_enough_tips,
                String.valueOf(reco));
        ((TextView) view.findViewById(R.id.dialog_not_enough_content)).setText(content);
        dialog.showDialog();
    }

    /**
     * The first call creates an endless 1.2-second linear rotation, and later calls resume the
     * paused animator from its current angle. The icon resource is set on every call.
     */
    private void resumeScanAnimation() {
        if (null == scanIcon) {
            return;
        }
        scanIcon.setImageResource(R.mipmap.recover_icon);
        if (null != rotationAnimator) {
            rotationAnimator.resume();
        } else {
            // With a single value, ObjectAnimator animates from the view's current rotation to 360
            // degrees.
            rotationAnimator = ObjectAnimator.ofFloat(scanIcon, "rotation", 360f);
            rotationAnimator.setDuration(1200L);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.start();
        }
    }

    /**
     * Pauses rather than cancels, keeping the animator so that resumeScanAnimation can continue
     * it.
     */
    private void pauseScanAnimation() {
        if (null != rotationAnimator) {
            rotationAnimator.pause();
        }
    }

    /**
     * Compares the checked list with allList through receiveCollectionList. It picks status 1 when
     * the returned list is empty, 3 when its size equals allList's size, and 2 otherwise. With an
     * empty allList and an empty selection, the first branch wins.
     */
    private void updateCheckStatus(List<PhotoFile> checkList) {
        List<PhotoFile> unCheckList = (List) ReceiveCollectionList.INSTANCE.receiveCollectionList(allList, checkList);
        if (unCheckList.size() == 0) {
            checkBox.setCheckStatus(1);
        } else if (unCheckList.size() == allList.size()) {
            checkBox.setCheckStatus(3);
        } else {
            checkBox.setCheckStatus(2);
        }
    }

    /**
     * Stores the flat list in the allList field, then builds a display list in which a header row
     * is inserted before the first photo of each day. Each header carries a status that summarises
     * the photos of its day.
     */
    public void groupPhotosByDate(List<PhotoFile> list) {
        allList.clear();
        allList.addAll(list);
        final List<PhotoFile> photoList = new ArrayList<>(list);
        // Sorted in PhotoFile's natural order. A new header is started whenever the day differs
        // from the previous photo's day, so photos of the same day must be adjacent in that order
        // or the day gets more than one header.
        Collections.sort(photoList);
        final List<PhotoFile> allList
                = new ArrayList<>();
        Map<String, PhotoFile> dateMap = new HashMap<>();
        Map<String, List<PhotoFile>> listMap = new HashMap<>();
        List<PhotoFile> listByDate = new ArrayList<>();
        String dateStr1;
        // last starts at 0, so the first photo always opens a header, since a parsed yyyyMMdd
        // string is never 0.
        long last = 0L;
        String prevKey = "";
        int dateFC = 0;
        for (PhotoFile photoFile : photoList) {
            // The day key is the modification time formatted as eight digits. It serves both as
            // the map key and, parsed as a long, as the value compared with the previous photo's
            // day.
            dateStr1 = DateFormatUtil.getStrByDate("yyyyMMdd", new Date(photoFile.getDateModified()));
            long date1 = Long.parseLong(dateStr1);
            if (date1 != last) {
                //日期标题项
                PhotoFile title = new PhotoFile();
                title.setType(2);
                title.setDateModified(photoFile.getDateModified());
                allList.add(title);
                // Closes the previous day before starting a new one. The status is 1 when none of
                // its photos have status 3, 3 when all of them do, and 2 otherwise. For example, a
                // day of 4 photos with 1 at status 3 gets a header status of 2.
                if (!prevKey.equals("")) {
                    if (dateFC == 0) {
                        dateMap.get(prevKey).setStatus(1);
                    } else if (dateFC == listByDate.size()) {
                        dateMap.get(prevKey).setStatus(3);
                    } else {
                        dateMap.get(prevKey).setStatus(2);
                    }
                }
                dateFC = 0;
                // A new list object is created so that the one already stored in listMap for the
                // previous day is not changed.
                listByDate = new ArrayList<>();
                dateMap.put(dateStr1, title);
                listMap.put(dateStr1, listByDate);
                prevKey = dateStr1;
                last = date1;
            }
            listByDate.add(photoFile);
            if (photoFile.getStatus() == 3) {
                dateFC++;
            }
            allList.add(photoFile);
        }
        // The loop only closes a day when the next one begins, so the last day is closed here. An
        // empty prevKey means the input was empty and no header exists.
        if (!prevKey.equals("")) {
            if (dateFC == 0) {
                dateMap.get(prevKey).setStatus(1);
            } else if (dateFC == listByDate.size()) {
                dateMap.get(prevKey).setStatus(3);
            } else {
                dateMap.get(prevKey).setStatus(2);
            }
        }
        // The adapter receives a map from day to photos, a map from day to header, and the flat
        // list with headers for display.
        adapter.setGroupedPhotos(listMap);
        adapter.setDateHeaderFiles(dateMap);
        adapter.setList(allList);
        // The tri-state checkbox is recomputed against the new allList using the current
        // selection.
        updateCheckStatus(selectedList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleCancelRecovery();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //处理取消恢复状态
    private void handleCancelRecovery() {
        // Only state 2, reached once progress has arrived, asks for confirmation. States 0, 1, 3
        // and 4 go straight back.
        if (recoverState == 2) {
            View view = View.inflate(this, R.layout.dialog_cancel_recovery, null);
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.setCustomView(view);
            BaseDialog dialog = builder.build();

            view.findViewById(R.id.btn_cancel_recovery_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Confirming dismisses the dialog and calls RecoverManager.release, and the
                    // activity stays open; leaving needs another back press.
                    RecoverManager.getInstance().release();
                }
            });
            view.findViewById(R.id.btn_cancel_recovery_no).setOnClickListener(new View.OnClickListener() {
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
    public void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            adapter.deselectAll();
        }
        if (null != viewModel) {
            viewModel.stop();
        }
    }


}
