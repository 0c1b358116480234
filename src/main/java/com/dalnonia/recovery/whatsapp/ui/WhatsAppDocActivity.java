/*
 * Shows recovered WhatsApp documents grouped under per-day header rows, lets the user pick files,
 * and exports the picks through the view model, with a progress panel, billing dialogs and
 * permission dialogs along the way. initData takes the file list from the ParcelableTransfer
 * singleton, and groupByDate turns it into the adapter's combined list of header rows and file
 * rows. selectedFiles is kept in step with the adapter's check set. The export button, the
 * permission callbacks and the purchase path all pass selectedFiles to viewModel.loadFiles
 * together with recoverListener. recoverListener drives recoverState, the slide and spin
 * animations and the result dialogs, and the back key asks for confirmation only while progress is
 * being reported.
 */
package com.dalnonia.recovery.whatsapp.ui;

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
import com.dalnonia.recovery.doc.ui.DocHistoryActivity;
import com.dalnonia.recovery.video.ui.SearchActivity;
import com.dalnonia.recovery.whatsapp.adapter.WhatsAppDocListAdapter;
import com.dalnonia.recovery.whatsapp.vm.WhatsAppDocVM;
import com.dalnonia.search.model.DocFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import com.dalnonia.recovery.common.utils.ReceiveCollectionList;
import com.dalnonia.recovery.common.event.EventUtils;
import com.dalnonia.recovery.common.utils.LogWriter;
import unnamed.BillingManager;
import unnamed.BillingProductConfig;
import unnamed.CheckListChangeListener;
import com.dalnonia.recovery.common.utils.DateFormatUtil;
import com.dalnonia.recovery.common.utils.ReviewUtils;
import unnamed.FreeChanceHelper;
import com.dalnonia.recovery.common.utils.PermissionUtil;
import unnamed.PriceCallback;
import unnamed.PurchaseCallback;
import com.dalnonia.gpay.model.OrderInfo;
import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener;
import unnamed.RecoverManager;
import com.dalnonia.recovery.common.utils.ParcelableTransfer;

/**
 * Registered as the click listener for the toolbar buttons and the check row; onClick dispatches
 * on the view id.
 */
public class WhatsAppDocActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Null until initData runs; the export, permission and destroy paths check for null before
     * using it.
     */
    public WhatsAppDocVM viewModel;

    public MultipleCheckBox checkBox;
    public ImageButton searchButton;
    public ImageButton exportButton;
    public ImageButton menuButton;
    public LinearLayout checkLayout;

    public WhatsAppDocListAdapter listAdapter;
    
    /**
     * The files currently checked, refilled from the adapter's check set on each change and from
     * search results; this is the list handed to the export.
     */
    public ArrayList<DocFile> selectedFiles = new ArrayList<>();
    /**
     * Every file received through ParcelableTransfer, without the date header rows;
     * refreshCheckStatus measures selections against it and the search screen receives it.
     */
    public List<DocFile> allFiles = new ArrayList<>();

    public LinearLayout scanContentLayout;
    public ImageView scanIcon;
    public RecoverSeekBar recoverSeekBar;
    public TextView stateText, sizeText;
    public ObjectAnimator rotateAnimator;
    /**
     * Set by recoverListener to 1 on start, 2 on each progress report, 3 on finish and 4 on
     * cancel; only state 2 makes back ask before leaving.
     */
    public int recoverState; // 用于标记WhatsApp 的恢复阶段

    /**
     * Set when the finish dialog's history button opens the history screen; while true, dismissing
     * a finish dialog skips the review prompt, and the shown code never clears it.
     */
    public Boolean historyOpened = false;
    
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) 
        {
            super.handleMessage(msg);
            int total, cur;
            if (msg.what == 1)
            {
                int[] counts = (int[])msg.obj;
                total = counts[0];
                cur = counts[1];
                float percent;
                // A zero total leaves the percent text as it was, which avoids dividing by zero;
                // the bar and the count text still update.
                if (total != 0)
                {
                    // cur * 100 / total is computed in int before widening to float, so 3 of 8
                    // gives 300 / 8 = 37 and the label reads 37%.
                    percent = cur * 100 / total;
                    stateText.setText(getString(R.string.recover_percent, (int)percent + "%"));
                }

                recoverSeekBar.setProgress(total, cur);
                sizeText.setText(getString(R.string.recover_number, String.valueOf(cur),String.valueOf(total)));
            }
        }
    };
    
    /**
     * Callbacks from the recovery run started by viewModel.loadFiles; every callback except
     * onChange moves its view work onto the UI thread with runOnUiThread, and onChange goes
     * through messageHandler.
     */
    public OnRecoverProgressChangeListener recoverListener =  new OnRecoverProgressChangeListener()
    {
        @Override
        public void onRecoverStart()
        {
            LogWriter.append("onRecoverStart");
            recoverState = 1;
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Locks selection and export, slides the progress panel up and starts the
                    // spinning icon for the length of the run.
                    setControlsEnabled(false);
                    setScanAnimated(true);
                    startScanAnimation();

                    stateText.setText(getString(R.string.recover_percent, 0 + "%"));

                    // Once the billing dialog has been shown, a positive freeChances no larger
                    // than the selection caps the total: 10 selected with 3 chances shows 0 of 3,
                    // 2 selected with 3 chances shows 0 of 2, and 0 chances shows the full
                    // selection size.
                    if (billingOpened)
                    {
                        if (freeChances <= 0 || selectedFiles.size() < freeChances)
                        {
                            sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(selectedFiles.size())));
                        }
                        else
                        {
                            sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(freeChances)));
                    
                        }                    
                    }
                    else
                    {
                        sizeText.setText(getString(R.string.recover_number, "0", String.valueOf(selectedFiles.size())));
                    }
                    EventUtils.INSTANCE.logEvent(WhatsAppDocActivity.this, "WhatsAppRecover", "WhatsApp_Recovering", "Documents", null);
                }
            });
        }
    
        @Override
        public void onRecoverCancel()
        {
            LogWriter.append("onRecoverCancel");
            recoverState = 4;
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Cancel and finish both restore the controls, pause the icon, slide the panel
                    // back and reset the bar to 0 of 100.
                    setControlsEnabled(true);
                    pauseScanAnimation();
                    setScanAnimated(false);
                    recoverSeekBar.setProgress(100, 0);
                }
            });
        }

        /**
         * 处理恢复过程中因为存储空间不足而发生的事件
         */
        @Override
        public void onStorageSizeNotEnough(int index)
        {
            // The index arrives zero-based and is shown one-based, so index 0 appears as item 1 in
            // the storage dialog.
            LogWriter.append("onStroageSizeNotEnough" + (index + 1) );
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    showStorageDialog(index + 1);
                }
            });
        }

        @Override
        public void onRecoverFinish(int finishCount)
        {
            LogWriter.append("onRecoverFinish");
            recoverState = 3;
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    setControlsEnabled(true);
                    pauseScanAnimation();
                    setScanAnimated(false);
                    recoverSeekBar.setProgress(100, 0);
                    // The finish dialog shows the count reported by the recovery, and the same
                    // count is logged as the export number.
                    showRecoverFinishDialog(finishCount);

                    EventUtils.INSTANCE.logEvent(WhatsAppDocActivity.this, "ExportNumber", "ExpNumWhatsAppDocuments", String.valueOf(finishCount), null);
                    EventUtils.INSTANCE.logEvent(WhatsAppDocActivity.this, "WhatsAppRecover", "WhatsApp_ExportSucc", "Documents", null);
                }
            });
        }

        @Override
        public void onSelectEmpty()
        {
            LogWriter.append("onSelectEmpty");
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    showToastRes(R.string.empty_select_toast);
                }
            });
        }

        /**
         * 处理恢复过程中因为没有存储权限而引起的事件
         */
        @Override
        public void onStoragePermission()
        {
            LogWriter.append("onStroagePermission");
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Requests storage access with REQUEST_STORAGE_PERMISSION_CODE; the answer
                    // returns through onRequestPermissionsResult or onActivityResult, and both
                    // restart the export when access is granted.
                    PermissionUtil.requestStoragePermission(WhatsAppDocActivity.this, REQUEST_STORAGE_PERMISSION_CODE, null);
                }
            });
        }

        @Override
        public void onLaunchBilling(boolean isFree, boolean isPurchased)
        {
            LogWriter.append("onLaunchBilling");
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The billing dialog sets billingOpened and freeChances, and the next
                    // onRecoverStart reads both.
                    showBillingDialog();
                    EventUtils.INSTANCE.logEvent(WhatsAppDocActivity.this, "Whtasapp_Pay_Intent", "WA_Docmt_Buy", "WA_Docmt_Buy_Dialog", null);
                }
            });
        }

        @Override
        public void onChange(int type, int max, int progress, String source, String dest)
        {
            LogWriter.append("onChange" + progress + " soure: " + source + " dest: " + dest);
            // recoverState becomes 2 on the calling thread at once, so back asks for confirmation
            // from the first progress report, even before the handler updates the views.
            recoverState = 2;
            // Message.obtain draws from the platform's message pool rather than allocating each
            // time.
            Message message = Message.obtain();
            message.what = 1;
            message.obj = new int[] {max, progress};
            messageHandler.sendMessage(message);
        }
    };

    /**
     * Request code matched in onActivityResult for the search screen's answer.
     */
    private static final int REQUEST_ALBUM_CHECK_CODE = 276;
    /**
     * Request code shared by the runtime permission prompt and the activity-result path, so both
     * end up retrying the export.
     */
    private static final int REQUEST_STORAGE_PERMISSION_CODE = 4400;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) 
        {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        // initViews must come before initData, because groupByDate writes into listAdapter.
        setContentView(R.layout.act_whatsapp_doc);
        initViews();
        initData();
        EventUtils.INSTANCE.logEvent(WhatsAppDocActivity.this, "WhatsAppRecover", "WhatsApp_Docmt_Home", "", null);
    }

    public final void initData()
    {
        // ViewModelProvider scopes the view model to this activity, so it outlives configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(WhatsAppDocVM.class);
        try {
            // allFiles is always an ArrayList of its own, separate from the singleton's list; if
            // anything in the block throws, the exception is printed, and the grouping and the
            // release are skipped.
            List<DocFile> files = new ArrayList<>();
            files.addAll((List) ParcelableTransfer.getInstance().getData());
            allFiles.clear();
            allFiles.addAll(files);
            groupByDate(files);
            ParcelableTransfer.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews()
    {
        findViewById(R.id.whatsapp_doc_list_back_btn).setOnClickListener(this);
        searchButton = findViewById(R.id.whatsapp_doc_list_search_btn);
        searchButton.setOnClickListener(this);
        exportButton = findViewById(R.id.whatsapp_doc_list_export_btn);
        exportButton.setOnClickListener(this);
        menuButton = findViewById(R.id.whatsapp_doc_list_menu_btn);
        menuButton.setOnClickListener(this);
        checkLayout = findViewById(R.id.whatsapp_doc_list_check_ll);
        checkLayout.setOnClickListener(this);
        checkBox = findViewById(R.id.whatsapp_doc_list_check);

        RecyclerView recyclerView = findViewById(R.id.whatsapp_doc_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and groupByDate supplies its rows later; the footer and empty
        // views are inflated without a parent.
        listAdapter = new WhatsAppDocListAdapter(new ArrayList<DocFile>());
        recyclerView.setAdapter(listAdapter);
        listAdapter.addFooterView(View.inflate(this, R.layout.rv_foot, null));        
        listAdapter.setEmptyView(View.inflate(this, R.layout.view_rv_empty, null));
        // Each change to the adapter's check set replaces selectedFiles and recomputes the top
        // check box.
        listAdapter.setOnCheckListChangeListener(new CheckListChangeListener<DocFile>()
            {
                @Override
                public void onCheckListChanged(Set<DocFile> checks) 
                {
                    selectedFiles.clear();
                    selectedFiles.addAll(checks);
                    refreshCheckStatus(selectedFiles);
                }
            });
        ((DragScrollBar) findViewById(R.id.whatsapp_doc_list_scroll)).setRecycleView(recyclerView);
        // Status 1 is the unchecked state, matching the empty selection at start.
        checkBox.setCheckStatus(1);
        checkBox.setOnCheckChangeListener(new MultipleCheckBox.OnCheckChangeListener()
            {
                @Override
                public void fresh() {
                }

                // Status 1 clears every check and 3 checks every file; status 2, the partial
                // state, triggers nothing here.
                @Override
                public void onChecked(int checkStatus) 
                {
                    //全不选
                    if(checkStatus == 1)
                    {
                        listAdapter.deselectAll();
                    }
                    else if (checkStatus == 3) 
                    {
                        listAdapter.selectAll();
                    }
                }
            });

        scanContentLayout = findViewById(R.id.whatsapp_doc_scan_content_ll);
        scanIcon = findViewById(R.id.whatsapp_doc_scan_animat_icon);
        recoverSeekBar = findViewById(R.id.whatsapp_doc_recover_seek);
        stateText = findViewById(R.id.whatsapp_doc_state_tv);
        sizeText = findViewById(R.id.whatsapp_doc_list_size_tv);
    }

    /**
     * Gates every control that changes the selection or starts another export while a recovery
     * runs; the menu button stays active, and disabled controls are dimmed to half opacity.
     */
    public final void setControlsEnabled(boolean enable)
    {
        exportButton.setEnabled(enable);
        searchButton.setEnabled(enable);
        checkLayout.setEnabled(enable);
        checkBox.setEnabled(enable);

        listAdapter.setCheckable(enable);
        
        exportButton.setAlpha(enable ? 1.0f : 0.5f);
        searchButton.setAlpha(enable ? 1.0f : 0.5f);
        checkLayout.setAlpha(enable ? 1.0f : 0.5f);
    }

    public final void setScanAnimated(boolean up) 
    {
        // With up true the panel moves from 0 to minus its dimension height over 300 ms, and false
        // plays the reverse; each call builds a new animator.
        float distance = getResources().getDimension(R.dimen.scan_content_height);
        ObjectAnimator objectAnimator;
        if (up) {
            objectAnimator = ObjectAnimator.ofFloat(scanContentLayout, "translationY", 0, -distance);
        } else 
        {
            objectAnimator = ObjectAnimator.ofFloat(scanContentLayout, "translationY", -distance, 0);
        }
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Back is consumed here so that it goes through the same confirmation as the toolbar back
        // button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackRequest();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public final void handleBackRequest() 
    {
        // Only state 2 asks; a run that has started but not yet reported progress, or any other
        // state, leaves directly.
        if (recoverState == 2) {
            final View dialogView = View.inflate(this, R.layout.dialog_cancel_recovery, null);
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.setCustomView(dialogView);
            BaseDialog cancelRecoverDialog = builder.build();
            dialogView.findViewById(R.id.btn_cancel_recovery_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        cancelRecoverDialog.dismiss();
                        // Confirming releases the RecoverManager singleton, and the activity stays
                        // open.
                        RecoverManager.getInstance().release();
                    }
                });
            dialogView.findViewById(R.id.btn_cancel_recovery_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) 
                    {
                        cancelRecoverDialog.dismiss();
                    }
                });
            cancelRecoverDialog.showDialog();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listAdapter != null) {
            listAdapter.deselectAll();
        }

        if (viewModel != null)
        {
            viewModel.stop();
        }
    }

    /**
     * Shown when storage access is still missing after a request; retry asks again with the same
     * code, so the cycle repeats until access is granted or the dialog is dismissed.
     */
    public final void showPermissionDialog()
    {
        final View dialogView = View.inflate(this, R.layout.dialog_permission_access, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(dialogView);
        final BaseDialog permissionDialog = builder.build();

        dialogView.findViewById(R.id.dialog_access_ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) 
                {
                    permissionDialog.dismiss();                    
                }
            });
        dialogView.findViewById(R.id.dialog_access_retry_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) 
                {
                    permissionDialog.dismiss();
                    PermissionUtil.requestStoragePermission(WhatsAppDocActivity.this, REQUEST_STORAGE_PERMISSION_CODE, null);
                }
            });
        permissionDialog.showDialog();
    }

    public final void showRecoverFinishDialog(int count)
    {
        final View dialogView = View.inflate(this, R.layout.dialog_recover_finish, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(dialogView);
        // The review prompt follows any dismissal, from the done button or otherwise, unless
        // history has been opened.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    if (!historyOpened)
                    {
                        ReviewUtils.INSTANCE.reviewDialog(WhatsAppDocActivity.this);
                    }
                }
            });
        final BaseDialog recoverFinishDialog = builder.build();
        dialogView.findViewById(R.id.dialog_recover_finish_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) 
                {
                    recoverFinishDialog.dismiss();                    
                }
            });
        dialogView.findViewById(R.id.dialog_recover_history_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) 
                {       
                    // The flag is set before dismiss because dismissing fires the listener above,
                    // which reads it.
                    historyOpened = true;
                    recoverFinishDialog.dismiss();
                    Intent historyIntent = new Intent(WhatsAppDocActivity.this, DocHistoryActivity.class);
                    // These extras go to DocHistoryActivity, whereas the menu path passes only
                    // whatsapp.
                    historyIntent.putExtra("whatsapp", true);
                    historyIntent.putExtra("list", 1);
                    startActivity(historyIntent);
                }
            });
        ((TextView) dialogView.findViewById(R.id.dialog_recover_count)).setText(String.valueOf(count));
        recoverFinishDialog.showDialog();
    }

    /**
     * index is already one-based when it arrives from onStorageSizeNotEnough, and it fills the tip
     * string.
     */
    public final void showStorageDialog(int index)
    {
        final View dialogView = View.inflate(this, R.layout.dialog_stroage_not_enough, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(dialogView);
        final BaseDialog notEnoughDialog = builder.build();
        dialogView.findViewById(R.id.dialog_not_enough_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    notEnoughDialog.dismiss();
                }
            });

        ((TextView)dialogView.findViewById(R.id.dialog_not_enough_content)).setText(getString(R.string.storage_not_enough_tips, String.valueOf(index)));
        notEnoughDialog.showDialog();
    }
    
    public final void startScanAnimation()
    {
        if (scanIcon == null)
        {
            return;
        }

        // The icon image is set again on every start.
        scanIcon.setImageResource(R.mipmap.recover_icon);
        // An existing animator is resumed rather than rebuilt, so it keeps the angle it had when
        // pauseScanAnimation stopped it.
        if (rotateAnimator != null)
        {
            rotateAnimator.resume();
            return;
        }

        // A single target of 360 animates from the current rotation; repeating forever with a
        // linear interpolator gives one steady turn every 1200 ms.
        rotateAnimator = ObjectAnimator.ofFloat(scanIcon, "rotation", 360);
        rotateAnimator.setDuration(1200);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
    }

    public final void pauseScanAnimation()
    {
        // Pausing keeps the animator, so the next startScanAnimation resumes it.
        if (rotateAnimator != null)
        {
            rotateAnimator.pause();
        }
    }

    /**
     * The status follows the size of what ReceiveCollectionList returns for allFiles and the
     * checked list: size 0 gives 1, a size equal to allFiles gives 3, and anything else gives 2.
     */
    public final void refreshCheckStatus(List<DocFile> checkedFiles) 
    {
        List<DocFile> intersected = (List) ReceiveCollectionList.INSTANCE.receiveCollectionList(allFiles, checkedFiles);
        if (intersected.size() == 0) {
            checkBox.setCheckStatus(1);
        } else if (intersected.size() == allFiles.size()) {
            checkBox.setCheckStatus(3);
        } else {
            checkBox.setCheckStatus(2);
        }
    }
    
    /**
     * Builds the adapter rows: each run of files sharing a calendar day gets a header row first,
     * and each header's check state is set from how many of its files have status 3.
     */
    public void groupByDate(List<DocFile> docFiles) {

        List<DocFile> combineFileList = new ArrayList<>();
        List<DocFile> sortedFiles = new ArrayList<>(docFiles);
        // A group closes whenever the day changes, so the grouping relies on the DocFile ordering
        // placing files of the same day next to each other.
        Collections.sort(sortedFiles);
    
        //记录每组文件组的日期标题项
        Map<String, DocFile> iconFileMap = new HashMap<>();
    
        //记录文件组
        Map<String, List<DocFile>> dateGroups = new HashMap<>();
    
        //记录当前组
        List<DocFile> curFiles = new ArrayList<>();
   // curDay starts empty and curDayLong starts at 0, so the first file always opens a group and no
   // earlier group is closed.
   String curDay = "";
        long curDayLong = 0;
        int addCount = 0;
        for (DocFile baseFile : sortedFiles) {
            // The day key is the yyyyMMdd text of the modified time, parsed to a long for the
            // change test; two files modified on different calendar days get different keys and
            // therefore different headers.
            String targetDay = DateFormatUtil.getStrByDate("yyyyMMdd", new Date(baseFile.getDateModified()));
            long targetDayLong = Long.parseLong(targetDay);
   if (targetDayLong != curDayLong) {
                // A header is a new DocFile of type 2 carrying the first file's modified time, and
                // it is added ahead of the files it heads.
                DocFile iconFile = new DocFile();
                iconFile.setType(2);
                iconFile.setDateModified(baseFile.getDateModified());
                combineFileList.add(iconFile);
   // This closes the previous group: its header becomes 1 when none of its files has status 3, 3
   // when all do, and 2 otherwise, so a day of 4 files with 1 checked gets 2.
   if (!curDay.equals("")) {
                    if (addCount == 0) {
                    iconFileMap.get(curDay).setStatus(1);
                    } else if (addCount == curFiles.size()) {
                    iconFileMap.get(curDay).setStatus(3);
                    } else {
                        iconFileMap.get(curDay).setStatus(2);
                    }
                }
   addCount = 0;
                curFiles = new ArrayList<>();
                // Both maps are keyed by the day string, so a day key that appears again later
                // replaces the earlier entry.
                iconFileMap.put(targetDay, iconFile);
                dateGroups.put(targetDay, curFiles);
                curDay = targetDay;
                curDayLong = targetDayLong;
            }
            curFiles.add(baseFile);
            // Only status 3 counts as checked toward the header state.
            if (baseFile.getStatus() == 3) {
                addCount++;
            }
            combineFileList.add(baseFile);
        }
   // The last group never meets a day change inside the loop, so its header is set here; empty
   // input leaves curDay untouched and skips this step.
   if (!curDay.equals("")) {
            if (addCount == 0) {
            iconFileMap.get(curDay).setStatus(1);
            } else if (addCount == curFiles.size()) {
            iconFileMap.get(curDay).setStatus(3);
            } else {
                iconFileMap.get(curDay).setStatus(2);
            }
        }
        // The adapter receives the groups, their headers and the combined rows, and then the top
        // check box is recomputed from selectedFiles.
        listAdapter.setDateGroups(dateGroups);
        listAdapter.setDateRepresentatives(iconFileMap);
	    listAdapter.setList(combineFileList);
        refreshCheckStatus(selectedFiles);
	}

    @Override
    public void onClick(View v) 
    {
        switch (v.getId()) {
            case R.id.whatsapp_doc_list_back_btn:
                handleBackRequest();
                break;
            case R.id.whatsapp_doc_list_search_btn:
                // The full list goes through the ParcelableTransfer singleton, SearchActivity
                // answers through onActivityResult with REQUEST_ALBUM_CHECK_CODE, and type 9 is
                // passed as it stands.
                ParcelableTransfer.getInstance().setData(allFiles);
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("type", 9);
                startActivityForResult(intent, REQUEST_ALBUM_CHECK_CODE);
                break;
            case R.id.whatsapp_doc_list_export_btn:
                if (viewModel != null) {
                    // Export passes the current selection and recoverListener to the view model;
                    // the outcome comes back through the listener's callbacks.
                    viewModel.loadFiles(selectedFiles, recoverListener);
                    
                }
                EventUtils.INSTANCE.logEvent(WhatsAppDocActivity.this, "WhatsAppRecover", "WhatsApp_ExportClick", "Documents", null);
                break;
            case R.id.whatsapp_doc_list_check_ll:
                // A tap on the row is forwarded to the check box, so both hit areas behave alike.
                checkBox.performClick();
                break;
            case R.id.whatsapp_doc_list_menu_btn:
                // The menu callback is a Kotlin function type, so the lambda must return
                // Unit.INSTANCE.
                new PopEasyMenu(this, menuButton, () -> {
                    startActivity(new Intent(this, DocHistoryActivity.class).putExtra("whatsapp", true));
                    return Unit.INSTANCE;
                }).show();
                break;
        }
    }

    /**
     * Becomes true once the billing dialog has been shown and stays true; after that,
     * onRecoverStart lets freeChances cap the count it shows.
     */
    public boolean billingOpened;

    /**
     * Free recoveries left, read from FreeChanceHelper each time the billing dialog opens.
     */
    public int freeChances;
    
    public final void showBillingDialog()
    {
        final View dialogView = View.inflate(this, R.layout.dialog_billing_launch, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(dialogView);
        final BaseDialog billingDialog = builder.build();
        final TextView freeButton = dialogView.findViewById(R.id.dialog_billing_free_btn);
        final TextView priceView = dialogView.findViewById(R.id.billing_price_tv);
        // The price query answers through a callback; the label is set on the UI thread and falls
        // back to a fixed text when the returned price is empty.
        BillingManager.INSTANCE.queryPrice(BillingProductConfig.getInstance().getProductId(), new PriceCallback(){
                @Override
                public void onPrice(final String price, final String info) 
                {
                    runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                String show = price;
                                if (TextUtils.isEmpty(show))
                                {
                                    show = "$4.99";
                                }
                                priceView.setText(show);
                            }
                        });
                }
            });
            
        billingOpened = true;
        // With chances left, the free button shows the count and is enabled; with none, it gets
        // the no-chance text and its enabled state is left as it was.
        freeChances =  FreeChanceHelper.getFreeChances(getApplication());
        if (freeChances > 0)
        {
            freeButton.setText(getString(R.string.dialog_billing_content_free_recover, freeChances));
            freeButton.setEnabled(true);
        }
        else
        {
            freeButton.setText(R.string.billing_dailog_content_no_chance);
        }
        freeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) 
                {
                    billingDialog.dismiss();                    
                    // Any positive freeChances is passed to viewModel.loadMore; either way the
                    // dialog closes and the cancel is logged.
                    if (freeChances > 0)
                    {
                        viewModel.loadMore(freeChances);
                    }
                    EventUtils.INSTANCE.logEvent(WhatsAppDocActivity.this, "Whtasapp_Pay_Intent", "WA_Docmt_Buy", "WA_Docmt_Buy_Cancel", null);
                }
            });
        dialogView.findViewById(R.id.dialog_billing_buy_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) 
                {
                    billingDialog.dismiss();   
                    // Both purchase results switch to the UI thread before touching views.
                    BillingManager.INSTANCE.launchPurchase(WhatsAppDocActivity.this, BillingProductConfig.getInstance().getProductId(), new PurchaseCallback(){
                            @Override
                            public void onFailed(String message) 
                            {
                                runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            showToastRes(R.string.pay_failed);
                                            EventUtils.INSTANCE.logEvent(WhatsAppDocActivity.this, "Pay_Event", "pay_event_failed", "WhatsAppDocuments", null);
                                        }
                            });
                            }

                            @Override
                            public void onSuccess(List<OrderInfo> orders) 
                            {
                                runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // On success the export starts again through the
                                            // export button, and only after that is the purchase
                                            // recorded with markPurchased.
                                            exportButton.performClick();
                                            EventUtils.INSTANCE.logEvent(WhatsAppDocActivity.this, "Pay_Event", "pay_event_sucess", "WhatsAppDocuments", null);
                                            BillingProductConfig.getInstance().markPurchased(WhatsAppDocActivity.this);
                                        }
                                    });
                            }
                        });
                    EventUtils.INSTANCE.logEvent(WhatsAppDocActivity.this, "Whtasapp_Pay_Intent", "WA_Docmt_Buy", "WA_Docmt_Buy_BuyNow", null);
                    EventUtils.INSTANCE.logEvent(WhatsAppDocActivity.this, "Pay_Event", "pay_event_click", "WhatsAppDocuments", null);
                }
        });
        billingDialog.showDialog();        
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // For a search result, ParcelableTransfer now holds the names picked on the search screen.
        if (requestCode == REQUEST_ALBUM_CHECK_CODE && resultCode == RESULT_OK && data != null) 
            {
                List<String> checkedFileList = (List) ParcelableTransfer.getInstance().getData();
                if(checkedFileList != null){
                    selectedFiles.clear();
                    // Every file is reset to type 1, and each file whose name equals a returned
                    // entry gets status 3 and joins selectedFiles, while unmatched files keep
                    // their previous status; with 5 files and 2 matching names, selectedFiles ends
                    // with those 2.
                    for (DocFile file : allFiles) {
                        file.setType(1);
                        for (String path : checkedFileList) {
                            if (file.getFileName().equals(path)) {
                                file.setStatus(3);
                                selectedFiles.add(file);
                                break;
                            }
                        }
                    }
                }
                ParcelableTransfer.getInstance().release();
                // The adapter's checks are replaced, then allFiles is regrouped, so the headers
                // are rebuilt from the updated statuses.
                listAdapter.setCheckedFiles(selectedFiles);
                groupByDate(allFiles);
                // A true export flag in the result starts the export at once.
                if (data.getBooleanExtra("export", false)) {
                    exportButton.performClick();
                }
            } else if (requestCode == REQUEST_STORAGE_PERMISSION_CODE)
            {
            // From API level R on, storage access is checked again on return, and either the
            // export is retried or the explanation dialog is shown; lower levels do nothing here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    if (PermissionUtil.hasStoragePermission(this))
                    {
                        if (viewModel != null)
                        {
                            viewModel.loadFiles(selectedFiles, recoverListener);
                        }
                    }
                    else
                    {
                        showPermissionDialog();
                    }
                }
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For the runtime prompt's answer, granted access retries the export with the same
        // selection; otherwise the explanation dialog offers another request.
        if (requestCode == REQUEST_STORAGE_PERMISSION_CODE)
        {
            if (PermissionUtil.hasStoragePermission(this))
            {
                if (viewModel != null)
                {
                    viewModel.loadFiles(selectedFiles, recoverListener);
                }            
            }
            else
            {
                showPermissionDialog();
            }
        }
    }
}
