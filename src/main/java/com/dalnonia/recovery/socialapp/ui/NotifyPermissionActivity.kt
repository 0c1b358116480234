/*
 * Runs a permission setup screen where each button opens a system settings or folder picker screen
 * under its own request code from 1 to 5. onActivityResult reads that code back, re-checks the
 * matching permission through PermissionUtil and marks its button as granted. After each check
 * updateNextButton decides whether the next button is enabled. Analytics go through EventUtils: a
 * funnel step when the screen opens and when the required permissions are met, and a five-value
 * permission snapshot when the user leaves by back or next.
 */
package com.dalnonia.recovery.socialapp.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.Settings
import android.view.View

import androidx.documentfile.provider.DocumentFile

import com.dalnonia.base.component.BaseActivity
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.event.Node
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.databinding.PageFirstTipPermissionBinding
import com.dalnonia.recovery.socialapp.service.MonitorNotifyService

import unnamed.SavedTreeStore

class NotifyPermissionActivity : BaseActivity<PageFirstTipPermissionBinding>() {
    override var layoutRes: Int? = R.layout.page_first_tip_permission

    companion object {}
    override fun onViewCreated() {
        super.onViewCreated()
        initView()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.backBtn.setOnClickListener(::onBackClick)
        binding.pageTipNext.setOnClickListener(::onNextClick)
        binding.notifyPermissionBtn.setOnClickListener(::onNotificationListenerClick)
        binding.notifyTipPermissionBtn.setOnClickListener(::onNotificationTipClick)
        binding.storagePermissionBtn.setOnClickListener(::onStoragePermissionClick)
        binding.uriPermissionBtn.setOnClickListener(::onUriPermissionClick)
        binding.batteryPermissionBtn.setOnClickListener(::onBatteryPermissionClick)
    }

    private fun onBackClick(view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
        // The snapshot is logged after finish() has been requested, so it records the state at the
        // moment of leaving.
        logPermissionStatus()
    }

    private fun onNextClick(view: View) {
        setResult(Activity.RESULT_OK)
        finish()
        EventUtils.logEvent(
            this,
            "SocialAppAuthorization",
            "Authorization",
            "AuthorizationSucc"
        )
        logPermissionStatus()
    }

    private fun onNotificationListenerClick(view: View) {
        try {
            AdManager.getInstance().closeOpenAdNextTime()
            // Request code 1 is the one onActivityResult checks for the notification listener
            // permission.
            startActivityForResult(createNotificationListenerIntent(), 1)
        } catch (ignored: Exception) {
            // Any exception from building or starting the detail intent falls back to the general
            // listener list. It uses the same request code, and this fallback has no handler of
            // its own.
            startActivityForResult(
                Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"),
                1
            )
            ignored.printStackTrace()
        }
    }

    private fun onNotificationTipClick(view: View) {
        // Does nothing when app notifications are already enabled.
        if (!PermissionUtil.hasNotificationsEnabled(this)) {
            val intent = Intent()
            // Both branches use the same action; before O the package name and uid are passed
            // under the "app_package" and "app_uid" extras instead of EXTRA_APP_PACKAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
            AdManager.getInstance().closeOpenAdNextTime()
            startActivityForResult(intent, 2)
        }
    }

    private fun onStoragePermissionClick(view: View) {
        // Below API 30 the click does nothing, and a missing settings screen is only printed.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                AdManager.getInstance().closeOpenAdNextTime()
                // 29以下没有此权限
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, 3)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    private fun onUriPermissionClick(view: View) { //用于Android 路径授权
        val uriPermission: Intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        // Only API 31 gets the grant flags and an initial URI from DocumentFile.fromTreeUri; every
        // other version takes the Uri.Builder branch.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            uriPermission.flags =
                (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
            val uri = DocumentFile.fromTreeUri(
                this, Uri.parse(
                    "content://com.android.externalstorage.documents/tree/" +
                            "primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata"
                )
            );
            if (uri != null) {
                uriPermission.putExtra(
                    DocumentsContract.EXTRA_INITIAL_URI, uri.uri
                )
            }
        } else {
            val uri = Uri.Builder()
                .scheme("content")
                .authority("com.android.externalstorage.documents")
                .appendPath("tree")
                //Android/data 路径中插入了零宽空格
                .appendPath("primary:A\u200Bndroid/data")
                .appendPath("document")
                .appendPath("primary:A\u200Bndroid/data")
            // The builder is always created, but below O it is never attached to the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uriPermission.putExtra(
                    DocumentsContract.EXTRA_INITIAL_URI,
                    uri.build()
                )
            }
        }
        AdManager.getInstance().closeOpenAdNextTime()
        // Request code 4 leads to the tree URI being saved in onActivityResult.
        startActivityForResult(uriPermission, 4)
    }


    private fun onBatteryPermissionClick(view: View) {
        val intent = Intent()
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        intent.data = Uri.parse("package:$packageName")
        AdManager.getInstance().closeOpenAdNextTime()
        startActivityForResult(
            intent, 5
        )
    }

    private fun checkBatteryPermissionResult() {
        // This runs one second after returning from the battery screen, through the delay posted
        // in onActivityResult.
        if (PermissionUtil.hasIgnoringBatteryOptimizations(this)) {
            binding.batteryPermissionBtn.markGranted()
        }
        updateNextButton()
    }

    /**
     * The URI button is never marked here, so on each new start it looks ungranted even if a tree
     * was saved earlier.
     */
    private fun initView() {
        if (PermissionUtil.hasNotificationListenerPermission(this)) {
            binding.notifyPermissionBtn.markGranted()
        }
        if (PermissionUtil.hasNotificationsEnabled(this)) {
            binding.notifyTipPermissionBtn.markGranted()
        }
        if (PermissionUtil.hasStoragePermission(this)) {
            binding.storagePermissionBtn.markGranted()
        }
        if (PermissionUtil.hasIgnoringBatteryOptimizations(this)) {
            binding.batteryPermissionBtn.markGranted()
        }
        updateNextButton()
    }

    fun updateNextButton() {
        val canJump = PermissionUtil.hasNotifyNecessaryPermission(this)
        binding.pageTipNext.setEnabled(canJump)

        // The funnel step "4.AuthorizationSucc" is logged only when the last recorded node is
        // "3.Authorization".
        if (canJump) {
            if (EventUtils.lastNode == Node(
                    "SocialAppFirst",
                    "3.Authorization"
                )
            ) {
                EventUtils.logNodeEvent(
                    this,
                    "SocialAppFirst",
                    "4.AuthorizationSucc",
                    ""
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "3.Authorization" is logged only right after "2.Tutorial"; the plain Authorization event
        // below is logged on every create.
        if (EventUtils.lastNode == Node(
                "SocialAppFirst",
                "2.Tutorial"
            )
        ) {
            EventUtils.logNodeEvent(
                this,
                "SocialAppFirst",
                "3.Authorization",
                ""
            )
        }

        EventUtils.logEvent(
            this,
            "SocialAppAuthorization",
            "Authorization",
            "Authorization"
        )
    }

    fun createNotificationListenerIntent(): Intent {
        // Below API 30 (R) the general listener list is returned. From R on, the detail screen is
        // opened for this app's MonitorNotifyService, with the component flattened to
        // "package/class".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Return to user's notification access screen if it is not possible to
            // start the detail settings screen.
            return Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
        }
        val intent = Intent("android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS")
        intent.putExtra(
            "android.provider.extra.NOTIFICATION_LISTENER_COMPONENT_NAME",
            ComponentName(packageName, MonitorNotifyService::class.java.name).flattenToString()
        )
        return intent
    }

    fun logPermissionStatus() {
        // Produces five strings in fixed order: listener, notifications, storage, tree URI and
        // battery, for example ["true","false","true","true","false"]. The tree URI entry is
        // always "true" below API 30.
        val status = listOf(
            PermissionUtil.hasNotificationListenerPermission(this),
            PermissionUtil.hasNotificationsEnabled(this),
            PermissionUtil.hasStoragePermission(this),
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
                    SavedTreeStore.hasUriPermission(this, PermissionUtil.aboveAndroid13()),
            PermissionUtil.hasIgnoringBatteryOptimizations(this)
        ).map { it.toString() }

        EventUtils.logEvent(
            this,
            "SocialAppAuthorization",
            "AuthorizationStatus",
            null,
            status
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without an initialized binding the screen closes before any button is touched.
        if (!bindingHasInit()) {
            finish()
            return
        }
        // A request code whose permission is still missing falls through every branch and changes
        // nothing.
        if (requestCode == 1 && PermissionUtil.hasNotificationListenerPermission(this)) {
            binding.notifyPermissionBtn.markGranted()
            updateNextButton()
        } else if (requestCode == 2 && PermissionUtil.hasNotificationsEnabled(this)) {
            binding.notifyTipPermissionBtn.markGranted()
            updateNextButton()
        } else if (requestCode == 3 && PermissionUtil.hasStoragePermission(this)) {
            // Only a granted storage result also calls TrialUtils.saveSocialTime before the button
            // is marked.
            TrialUtils.saveSocialTime()
            binding.storagePermissionBtn.markGranted()
            updateNextButton()
        } else if (requestCode == 4) {
            // On Android 13 and up any returned URI is kept. Below that, the URI text must contain
            // "data", for example ".../tree/primary%3AAndroid%2Fdata". A null result becomes the
            // string "null", which fails this check.
            if (PermissionUtil.aboveAndroid13() || data?.data.toString().contains("data")) {
                // Leaves without saving when the picker returned no URI.
                val uri = data?.data ?: return
                SavedTreeStore.saveTreeUri(this, uri)
                binding.uriPermissionBtn.markGranted()
                updateNextButton()
            }
        } else if (requestCode == 5) {
            // The battery state is checked again after 1000 ms, not right away.
            getUIHandler().postDelayed({ checkBatteryPermissionResult() }, 1000)
        }
    }
}
