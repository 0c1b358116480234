/*
 * Shows one recovered WhatsApp photo with its size and date, lets the user run an image
 * enhancement on it, and exports it through the view model. launch puts the photo and a history
 * flag in the intent; onCreate reads them, binds the views and then creates the view model, so
 * click handling relies on all three having run. Export clicks, the two permission-result handlers
 * and a successful purchase (through performClick) all reach viewModel.preparePreview with the
 * current photo and enhanced bitmap. The view model reports back through recoverCallback, which
 * opens the loading, billing, storage, permission or finish dialogs. enhancedBitmap is shared by
 * the enhance callback, both export paths and onDestroy, which recycles it.
 */
package com.dalnonia.recovery.whatsapp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dalnonia.base.component.BaseActivity;
import com.dalnonia.base.dialog.BaseDialog;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.utils.DataHelper;
import com.dalnonia.recovery.common.view.EnhanceButton;
import com.dalnonia.recovery.photo.adapter.BannerAdapter;
import com.dalnonia.recovery.photo.ui.EnhanceCallback;
import com.dalnonia.recovery.photo.ui.PhotoHistoryActivity;
import com.dalnonia.recovery.whatsapp.vm.WhatsAppPhotoPreviewVM;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.dalnonia.search.model.PhotoFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dalnonia.recovery.common.event.EventUtils;
import com.dalnonia.recovery.common.utils.LogWriter;
import unnamed.BillingManager;
import unnamed.BillingProductConfig;
import unnamed.DurationFormatter;
import unnamed.BitmapLoader;
import unnamed.EnhanceStateListener;
import com.dalnonia.recovery.common.utils.ReviewUtils;
import unnamed.FormatUtils;
import unnamed.FreeChanceHelper;
import com.bumptech.glide.Glide;
import com.dalnonia.recovery.common.utils.PermissionUtil;
import unnamed.PurchaseCallback;
import com.dalnonia.gpay.model.OrderInfo;
import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener;

public class WhatsAppPhotoPreviewActivity extends BaseActivity implements View.OnClickListener {

    public WhatsAppPhotoPreviewVM viewModel;
    public ImageButton exportButton;
    /**
     * Set to true when the user opens history from the finish dialog, and read by that dialog's
     * dismiss listener; it is never reset, so once history has been opened, later finish dialogs
     * on this screen skip the review prompt.
     */
    public Boolean historyOpened = false;
    /**
     * Written in the enhance callback's onStart and subtracted in onSuccess to get the elapsed
     * milliseconds for the timing event; zero until the first enhancement starts.
     */
    public long enhanceStartTime = 0l;
    public ImageButton enhanceSettingButton;
    public EnhanceButton enhanceButton;
    /**
     * Null until an enhancement succeeds, so preparePreview and previewMore get the enhanced image
     * only after onSuccess; recycled in onDestroy.
     */
    public Bitmap enhancedBitmap;
    public ImageView previewImage;
    public PhotoFile photo;
    /**
     * From the "history" extra, default false; when true the mask is hidden whatever the pay
     * status.
     */
    public boolean history;
    public ImageView maskView;

    /**
     * readIntent reads both extras back under the same "photo" and "history" keys, so the keys
     * here and there must stay in step.
     */
    public static void launch(Context context,PhotoFile file,boolean history){
        Intent intent = new Intent();
        intent.setClass(context,WhatsAppPhotoPreviewActivity.class);
        intent.putExtra("photo",file);
        intent.putExtra("history",history);
        context.startActivity(intent);
    }

    // Enhance button status: 1 = can enhance, 2 = enhancing, 3 = no enhancement needed
    public final void updateEnhanceButton() {
        // Shows the button only while the preview-enhance setting is on, then picks status 1 or 3
        // from whether the loader can decode the file. It never sets status 2, so it runs only
        // from initViews and from the settings dialog, whose button is disabled while an
        // enhancement is running.
        if(DataHelper.Companion.getInstance().getPreviewState(this)){
            enhanceButton.setVisibility(View.VISIBLE);
            if(BitmapLoader.Companion.getInstance().canDecode(photo.getFileName(),this)){
                enhanceButton.setStatus(1);
            }else{
                enhanceButton.setStatus(3);
            }
        }else{
            enhanceButton.setVisibility(View.GONE);
        }
    }

    public final void showEnhanceSettingDialog() {
        View dialogView = View.inflate(this,R.layout.dialog_enhance_setting,null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(dialogView);
        BaseDialog dialog = builder.build();
        dialogView.findViewById(R.id.enhance_setting_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // The three enhance tips turn in the dialog's banner, as on the photo preview screen.
        Banner banner = dialogView.findViewById(R.id.enhance_setting_banner);
        banner.setIndicator((IndicatorView) dialogView.findViewById(R.id.tutorial_indicator), false);
        banner.setAdapter(new BannerAdapter(this));
        Switch switch1 = dialogView.findViewById(R.id.enhance_setting_switch1);
        Switch switch2 = dialogView.findViewById(R.id.enhance_setting_switch2);
        // Switches are seeded from the stored settings before their listeners are attached, so
        // seeding does not write the values back or refresh the button.
        switch1.setChecked(DataHelper.Companion.getInstance().getPreviewState(this));
        switch2.setChecked(DataHelper.Companion.getInstance().getExportState(this));

        switch1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DataHelper.Companion.getInstance().savePreviewState(this, isChecked);
            // Toggling the preview setting takes effect at once: the enhance button shows or hides
            // without reopening the screen.
            updateEnhanceButton();
        });
        switch2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DataHelper.Companion.getInstance().saveExportState(this, isChecked);
        });
        dialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_preview_back_btn:
                // Back is refused while the enhance button is in status 2, so the screen stays
                // until onSuccess or onFailed moves it out of that status.
                if(enhanceButton.getStatus() == 2){
                    showToastRes(R.string.enhance_wait_text);
                }else{
                    onBackPressed();
                }
                break;
            case R.id.photo_preview_export_btn:
                // The export event below is logged whether or not preparePreview was called.
                if (viewModel != null) {
                    viewModel.preparePreview(photo,enhancedBitmap, recoverCallback);
                }
                EventUtils.INSTANCE.logEvent(this,
                        "WhatsAppRecover",
                        "WhatsApp_ExportClick",
                        "Photos", null);
                break;
            case R.id.enhance_btn:
                if(photo == null){
                    return;
                }
                // Status 3 and status 2 only show a toast; any other status re-checks that the
                // file can still be decoded before enhancing.
                if(enhanceButton.getStatus() == 3){
                    showToastRes(R.string.enhance_neednot_text);
                }else if(enhanceButton.getStatus() == 2){
                    showToastRes(R.string.enhance_wait_text);
                }else{
                   if(BitmapLoader.Companion.getInstance().canDecode(photo.getFileName(),this)){
                        // The loader may call these methods off the main thread, so each UI change
                        // is posted with runOnUiThread. onStart sets status 2 and disables export
                        // and settings; onSuccess and onFailed re-enable both and set status 3 or
                        // 1, so export cannot start while an enhancement is running.
                        EnhanceCallback enhanceCallback = new EnhanceCallback() {
                            @Override
                            public void onFailed() {
                                runOnUiThread(() -> {
                                    enhanceButton.setStatus(1);
                                    exportButton.setEnabled(true);
                                    enhanceSettingButton.setEnabled(true);

                                    EventUtils.INSTANCE.logEvent(WhatsAppPhotoPreviewActivity.this,
                                            "Enlarge",
                                            "Enlarge_Finish",
                                            "Failed", null);
                                });
                            }

                            @Override
                            public void onLoading() {
                                showToastRes(R.string.enhance_wait_text);
                            }

                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                // Stored before posting the UI update, so a later export or free
                                // recovery passes the enhanced bitmap instead of the original.
                                enhancedBitmap = bitmap;
                                runOnUiThread(() -> {
                                    Glide.with(WhatsAppPhotoPreviewActivity.this)
                                            .load(bitmap)
                                            .placeholder(R.mipmap.photo_error_icon)
                                            .error(R.mipmap.photo_error_icon)
                                            .into(previewImage);
                                    // Status 3 makes a second tap show the no-need toast instead
                                    // of enhancing again.
                                    enhanceButton.setStatus(3);
                                    exportButton.setEnabled(true);
                                    enhanceSettingButton.setEnabled(true);
                                    EventUtils.INSTANCE.logEvent(WhatsAppPhotoPreviewActivity.this,
                                            "Enlarge",
                                            "Enlarge_Finish",
                                            "Success", null);
                                    // Elapsed time is now minus enhanceStartTime; for example a
                                    // start at 1000 ms and success at 4500 ms gives 3500 ms, which
                                    // DurationFormatter turns into the event label together with
                                    // the bitmap.
                                    EventUtils.INSTANCE.logEvent(
                                            getApplication(),
                                            "Enlarge",
                                            "Enlarge_Time",
                                            DurationFormatter.format(System.currentTimeMillis() - enhanceStartTime,bitmap)
                                    , null);
                                });
                            }

                            @Override
                            public void onStart() {
                                // The start time is taken on the calling thread, before the UI
                                // update is posted, so the posting delay is counted in the
                                // measured time.
                                enhanceStartTime = System.currentTimeMillis();
                                runOnUiThread(() -> {
                                    enhanceButton.setStatus(2);
                                    exportButton.setEnabled(false);
                                    enhanceSettingButton.setEnabled(false);
                                    showToastRes(R.string.enhance_wait_text);
                                    EventUtils.INSTANCE.logEvent(
                                            getApplication(),
                                            "Enlarge",
                                            "Enlarge_Start",
                                            ""
                                    , null);
                                });
                            }
                        };
                        // The enhancement runs on the photo enhancer, off the main thread.
                        String path = photo.getFileName();
                        // The coroutine lives in the activity's lifecycle scope, so it is
                        // cancelled when the activity is destroyed; the lambda hands its
                        // continuation straight to loadAsync, which is how Java calls a suspend
                        // function. path is captured in a local so the coroutine does not read
                        // photo later.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                (scope, continuation) -> BitmapLoader.Companion.getInstance().loadAsync(path, this, enhanceCallback, continuation));
                    }else{
                        // A file that cannot be decoded at click time is treated like status 3.
                        showToastRes(R.string.enhance_neednot_text);
                    }
                }
                break;
            case R.id.photo_preview_enhance_setting_btn:
                showEnhanceSettingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Passed to every preparePreview and previewMore call. Methods that touch the UI post to the
     * main thread because the view model may call them from a background thread; onRecoverCancel
     * only logs and onChange does nothing.
     */
    public OnRecoverProgressChangeListener recoverCallback = new OnRecoverProgressChangeListener() {
        @Override
        public void onRecoverStart() {
            LogWriter.append("onRecoverStart");
            runOnUiThread(() -> {
                showLoading();

                EventUtils.INSTANCE.logEvent(WhatsAppPhotoPreviewActivity.this,
                        "WhatsAppRecover",
                        "WhatsApp_Recovering",
                        "Photos", null);
            });
        }

        @Override
        public void onRecoverCancel() {
            LogWriter.append("onRecoverCancel");
        }

        @Override
        public void onStorageSizeNotEnough(int needSpace) {
            // Both the log entry and the dialog use needSpace + 1, so a reported 10 shows as 11.
            LogWriter.append("onStroageSizeNotEnough" + (needSpace + 1));
            runOnUiThread(() -> showStorageNotEnoughDialog(needSpace + 1));
        }

        @Override
        public void onRecoverFinish(int count) {
            LogWriter.append("onRecoverFinish");
            runOnUiThread(() -> {
                // Open dialogs are closed first so the finish dialog with the count is the one
                // left on screen; the count is logged as a string.
                dismissDialogs();
                showRecoverFinishDialog(count);
                EventUtils.INSTANCE.logEvent(
                        WhatsAppPhotoPreviewActivity.this,
                        "ExportNumber",
                        "ExpNumWhatsAppPhotos",
                        String.valueOf(count), null);
                EventUtils.INSTANCE.logEvent(WhatsAppPhotoPreviewActivity.this,
                        "WhatsAppRecover",
                        "WhatsApp_ExportSucc",
                        "Photos", null);
            });
        }

        @Override
        public void onStoragePermission() {
            LogWriter.append("onStroagePermission");
            // The result comes back through onRequestPermissionsResult or onActivityResult, both
            // of which check the same request code 4403 and retry the export.
            runOnUiThread(() -> PermissionUtil.requestStoragePermission(WhatsAppPhotoPreviewActivity.this, 4403, null));
        }

        @Override
        public void onSelectEmpty() {
            LogWriter.append("onSelectEmpty");
            runOnUiThread(() -> showToastRes(R.string.empty_select_toast));
        }

        @Override
        public void onChange(int finished, int count, int progress, String type, String name) {

        }

        @Override
        public void onLaunchBilling(boolean purchasePhotos, boolean isPurchased) {
            LogWriter.append("onLaunchBilling");
            runOnUiThread(() -> {
                showBillingDialog();
                EventUtils.INSTANCE.logEvent(WhatsAppPhotoPreviewActivity.this,
                        "Whtasapp_Pay_Intent",
                        "WA_Photos_Buy",
                        "WA_Photos_Buy_Dialog", null);
            });
        }
    };

    /**
     * Builds the purchase dialog. The price arrives asynchronously and falls back to the fixed
     * text "$4.99" when the query returns an empty price. The free-chance count is read once when
     * the dialog is built and captured by the click lambda, so it cannot change while the dialog
     * is open.
     */
    public final void showBillingDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_billing_launch, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(dialogView);
        BaseDialog dialog = builder.build();
        TextView priceView = dialogView.findViewById(R.id.billing_price_tv);
        BillingManager.INSTANCE.queryPrice(BillingProductConfig.getInstance().getProductId(),
                (price, originalPrice) -> {
                    runOnUiThread(() -> priceView.setText(TextUtils.isEmpty(price) ? "$4.99" : price));
                });
        TextView freeBtn = dialogView.findViewById(R.id.dialog_billing_free_btn);
        int freeRecoverCount = FreeChanceHelper.getFreeChances(getApplication());
        // With zero chances the button shows the no-chance text, and a click only dismisses the
        // dialog and logs the cancel event.
        if (freeRecoverCount > 0) {
            freeBtn.setText(getString(R.string.dialog_billing_content_free_recover, freeRecoverCount));
            freeBtn.setEnabled(true);
        } else {
            freeBtn.setText(R.string.billing_dailog_content_no_chance);
        }
        freeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (freeRecoverCount > 0) {
                // Recovers using the remaining free chances, with the same photo, enhanced bitmap
                // and callback as a normal export.
                viewModel.previewMore(freeRecoverCount,photo,enhancedBitmap, recoverCallback);
            }
            EventUtils.INSTANCE.logEvent(WhatsAppPhotoPreviewActivity.this,
                    "Whtasapp_Pay_Intent",
                    "WA_Photos_Buy",
                    "WA_Photos_Buy_Cancel", null);
        });
        View buyBtn = dialogView.findViewById(R.id.dialog_billing_buy_btn);
        buyBtn.setOnClickListener(v -> {
            dialog.dismiss();
            BillingManager.INSTANCE.launchPurchase(this, BillingProductConfig.getInstance().getProductId(), new PurchaseCallback() {
                @Override
                public void onSuccess(List<OrderInfo> orders) {
                    runOnUiThread(() -> {
                        maskView.setVisibility(View.GONE);
                        // Re-runs the export through onClick once the purchase succeeds, which
                        // logs the export-click event a second time.
                        exportButton.performClick();
                        EventUtils.INSTANCE.logEvent(WhatsAppPhotoPreviewActivity.this,
                                "Pay_Event",
                                "pay_event_sucess",
                                "WhatsAppPhotos", null);
                        // The purchase is recorded after the export has been started on the UI
                        // thread.
                        BillingProductConfig.getInstance().markPurchased(WhatsAppPhotoPreviewActivity.this);
                    });
                }

                @Override
                public void onFailed(String errMsg) {
                    runOnUiThread(() -> {
                        showToastRes(R.string.pay_failed);
                        EventUtils.INSTANCE.logEvent(WhatsAppPhotoPreviewActivity.this,
                                "Pay_Event",
                                "pay_event_failed",
                                "WhatsAppPhotos", null);
                    });
                }
            });

            // These two events are logged as soon as launchPurchase returns, before its result
            // arrives.
            EventUtils.INSTANCE.logEvent(WhatsAppPhotoPreviewActivity.this,
                    "Whtasapp_Pay_Intent",
                    "WA_Photos_Buy",
                    "WA_Photos_Buy_BuyNow", null);

            EventUtils.INSTANCE.logEvent(WhatsAppPhotoPreviewActivity.this,
                    "Pay_Event",
                    "pay_event_click",
                    "WhatsAppPhotos", null);
        });
        dialog.showDialog();
    }

    public final void showStorageNotEnoughDialog(int needSpace) {
        View dialogView = View.inflate(this, R.layout.dialog_stroage_not_enough, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(dialogView);
        BaseDialog dialog = builder.build();
        dialogView.findViewById(R.id.dialog_not_enough_btn).setOnClickListener(v -> dialog.dismiss());
        TextView contentView = dialogView.findViewById(R.id.dialog_not_enough_content);
        // The space is passed as a string into the formatted tips text.
        contentView.setText(getString(R.string.storage_not_enough_tips, String.valueOf(needSpace)));
        dialog.showDialog();
    }

    public final void showRecoverFinishDialog(int recoverCount) {
        View dialogView = View.inflate(this, R.layout.dialog_recover_finish, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(dialogView);
        // Runs for both buttons, since both dismiss the dialog; the review prompt appears only if
        // history was not opened.
        builder.setOnDismissListener(dialog -> {
            if (!historyOpened) {
                ReviewUtils.INSTANCE.reviewDialog(WhatsAppPhotoPreviewActivity.this);
            }
        });

        BaseDialog dialog = builder.build();

        dialogView.findViewById(R.id.dialog_recover_finish_btn).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.dialog_recover_history_btn).setOnClickListener(v -> {
            // Set before dismiss so the dismiss listener already sees true and skips the review
            // prompt.
            historyOpened = true;
            dialog.dismiss();
            Intent intent = new Intent(WhatsAppPhotoPreviewActivity.this, PhotoHistoryActivity.class);
            intent.putExtra("whatsapp", true);
            intent.putExtra("list", 1);
            startActivity(intent);
        });
        TextView countView = dialogView.findViewById(R.id.dialog_recover_count);
        countView.setText(String.valueOf(recoverCount));
        dialog.showDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        // readIntent must run before initViews, which reads photo; the view model is created
        // afterwards.
        setContentView(R.layout.act_photo_preview);
        readIntent();
        initViews();
        initViewModel();
        EventUtils.INSTANCE.logEvent(this, "USE", "Preview", "WhatsAppPhotos", null);
    }

    /**
     * Logs the file extension as the text after the last dot: "IMG_1.jpg" gives "jpg" and
     * "a.b.png" gives "png", while an empty path or one with no dot logs the literal "null".
     */
    public final void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            photo = (PhotoFile) intent.getSerializableExtra("photo");
            history = intent.getBooleanExtra("history",false);
            String path = photo.getFileName();
            String extra = "null";
            if (!TextUtils.isEmpty(path) && path.contains(".")) {
                extra = path.substring(path.lastIndexOf(".") + 1);
            }
            EventUtils.INSTANCE.logEvent(
                    this,
                    "USE",
                    "PreviewFileFormat",
                    extra, null);
        }
    }

    public final void initViewModel() {
        // Scoped to this activity, so the provider returns the same view model instance across
        // configuration changes.
        this.viewModel = new ViewModelProvider(this).get(WhatsAppPhotoPreviewVM.class);
    }

    public final void initViews() {
        // The back button is bound before the null check so the user can still leave when no photo
        // was passed; every other view is left unbound in that case.
        findViewById(R.id.photo_preview_back_btn).setOnClickListener(this);
        if (photo == null) {
            return;
        }
        exportButton = findViewById(R.id.photo_preview_export_btn);
        exportButton.setOnClickListener(this);
        enhanceSettingButton = findViewById(R.id.photo_preview_enhance_setting_btn);
        enhanceSettingButton.setOnClickListener(this);
        enhanceButton = findViewById(R.id.enhance_btn);
        enhanceButton.setOnClickListener(this);
        updateEnhanceButton();
        previewImage = findViewById(R.id.photo_preview_iv);
        Glide.with(this)
                .load(photo.getFileName())
                .placeholder(R.mipmap.photo_error_icon)
                .error(R.mipmap.photo_error_icon)
                .into(previewImage);
        findViewById(R.id.photo_preview_buytag).setVisibility(photo.isFlagged() ? View.VISIBLE : View.GONE);
        TextView sizeView = findViewById(R.id.photo_preview_size);
        TextView dateView = findViewById(R.id.photo_preview_date);
        String size = FormatUtils.sINSTANCE.formatFileSize(photo.getSize());
        // In right-to-left locales the number and unit are swapped, so "2.5 MB" shows as "MB 2.5";
        // this expects formatFileSize to put a space between number and unit.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            String[] temp = size.split(" ");
            sizeView.setText(String.format("%s %s", temp[1], temp[0]));
        } else {
            sizeView.setText(size);
        }
        dateView.setText(FormatUtils.sINSTANCE.formatDate(photo.getDateModified()));
        maskView = findViewById(R.id.photo_preview_mask);
        // The pay status arrives asynchronously, so the mask keeps its layout visibility until
        // onResult posts the change.
        BillingManager.INSTANCE.queryPayStatus(new EnhanceStateListener() {
            @Override
            public void onResult(int state) {
                runOnUiThread(()->{
                    // The mask stays hidden for history items and when the state is 1
                    if (history || state == 1) {
                        maskView.setVisibility(View.GONE);
                    }else{
                        maskView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4403) {
            if (PermissionUtil.hasStoragePermission(this)) {
                if (viewModel != null) {
                    viewModel.preparePreview(photo,enhancedBitmap, recoverCallback);
                }
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * The OK button only dismisses; retry dismisses and requests permission again, so the user can
     * go round this loop until the permission is granted or they give up.
     */
    public final void showPermissionDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_permission_access, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCustomView(dialogView);
        BaseDialog dialog = builder.build();
        dialogView.findViewById(R.id.dialog_access_ok_btn).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.dialog_access_retry_btn).setOnClickListener(v -> {
            dialog.dismiss();
            PermissionUtil.requestStoragePermission(WhatsAppPhotoPreviewActivity.this, 4403, null);
        });
        dialog.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4403) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (PermissionUtil.hasStoragePermission(this)) {
                    if (viewModel != null) {
                        viewModel.preparePreview(photo,enhancedBitmap, recoverCallback);
                    }
                } else {
                    showPermissionDialog();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the enhanced bitmap's pixel memory; after this the bitmap must not be drawn or
        // exported.
        if(enhancedBitmap != null){
            enhancedBitmap.recycle();
        }
    }
}
