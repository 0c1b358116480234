/*
 * Runs the shared chat-recovery flow for its subclasses. Subclasses start recovery through
 * onRecoverClick and hand the RecoveryCallback from getRecoveryCallback to the recovery work,
 * which reports start, progress, finish, failure or lack of space. The callback posts each UI
 * change through runOnUiThread and drives one non-cancelable dialog. That dialog's views are
 * looked up in showRecoveringDialog and then updated in place. The recovering flag is set on start
 * and cleared on cancel, finish, fail or a confirmed stop, and it decides whether the stop
 * confirmation ends the recovery or leaves the screen.
 */
package com.dalnonia.recovery.whatsapp.chat.ui

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.PermissionUtil
import unnamed.AppContextHolder
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import unnamed.RecoveryCallback

abstract class BaseRecoveryFragment<T : ViewDataBinding> : BaseFragmentVB<T>() {
    /**
     * Holds the current progress dialog; it is replaced each time showRecoveringDialog runs and
     * dismissed from the view-result, close, retry and stop paths.
     */
    private var recoveryDialog: BaseDialog? = null

    /**
     * These view references are filled by showRecoveringDialog; until then every update through
     * them does nothing because of the safe calls.
     */
    private var statusText: TextView? = null
    private var statusIcon: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    private var stopButton: TextView? = null
    private var nextButton: TextView? = null
    /**
     * True from onStart until cancel, finish, fail or a confirmed stop; onBackDialogStopClick uses
     * it to choose between stopping and navigating up.
     */
    private var recovering = false
    /**
     * Computed once when the fragment is constructed; any stored value outside 0 to 3 gives null,
     * which is still passed to the start and finish events.
     */
    val keySourceName = when (DataHelper.instance.getKeySource()) {
        0 -> "Disable"
        1 -> "EndToEndPass"
        2 -> "EndToEnd64Key"
        3 -> "History"
        else -> null
    }


    /**
     * Starts a recovery; the retry button after a failure also calls it.
     */
    abstract fun onRecoverClick()


    /**
     * Called when the user confirms stopping a running recovery, before the flag is cleared and
     * the dialog dismissed.
     */
    abstract fun resetSelection()

    private val recoveryCallback = object : RecoveryCallback {
        override fun onSelectEmpty() {
            showToast(R.string.save_empty_tips)
        }

        override fun onStoragePermission() {
            PermissionUtil.requestStoragePermission(
                requireActivity(),
                PermissionUtil.REQUEST_STORAGE_RECOVER
            )
        }

        override fun onStorageSizeNotEnough(count: Int) {
            showStorageSizeNotEnoughDialog(count + 1)
        }

        override fun onStart(count: Int) {
            EventUtils.logEvent(AppContextHolder.getInstance().context!!, "WhatsAppMessRecover", "73.StartRecovery", keySourceName)
            recovering = true
            // runOnUiThread lets the callback be invoked from a worker thread; if it is already on
            // the UI thread the block runs at once.
            activity?.runOnUiThread {
                showRecovering(count)
            }
        }

        // Builds a fresh dialog and resets it to the in-progress state: for count 10 the bar gets
        // max 10 and the label reads 0/10.
        private fun showRecovering(count: Int) {
            showRecoveringDialog()
            statusText?.text = getString(R.string.recovering)
            statusIcon?.setImageDrawable(APNGDrawable(AssetStreamLoader(context, "chat_recovering.png")))
            progressBar?.max = count
            progressBar?.progress = 0
            progressText?.text = "0/$count"
            stopButton?.text = getString(R.string.recovery_stop)
            // While recovering, the stop button, and the back key that clicks it, opens a
            // confirmation instead of closing at once.
            stopButton?.setOnClickListener {
                showBackTipsDialog()
            }
        }

        override fun onProgress(progress: Int, count: Int) {
            activity?.runOnUiThread {
                updateProgress(progress, count)
            }
        }

        // With progress 3 and count 10 the bar shows 3 of 10 and the label reads 3/10; the bar
        // keeps the max set at start, so count here only feeds the label.
        private fun updateProgress(progress: Int, count: Int) {
            progressBar?.progress = progress
            progressText?.text = "$progress/$count"
        }

        // Only clears the flag; the dialog is left as it is.
        override fun onCancel() {
            recovering = false
        }

        override fun onFinish() {
            EventUtils.logEvent(AppContextHolder.getInstance().context!!, "WhatsAppMessRecover", "74.RecoveryComplete", keySourceName)
            recovering = false
            activity?.runOnUiThread {
                showRecoveryFinished()
            }
        }

        // Turns the same dialog into a result screen. The progress views are hidden, the next
        // button leads to the results, and the stop button becomes a plain close, which the back
        // key now triggers too.
        private fun showRecoveryFinished() {
            statusText?.text = getString(R.string.recovery_finish)
            statusIcon?.setImageResource(R.mipmap.icon_chat_recovery_finish)
            progressBar?.visibility = View.GONE
            progressText?.visibility = View.GONE
            nextButton?.visibility = View.VISIBLE
            nextButton?.text = getString(R.string.view_recovery_result)
            nextButton?.setOnClickListener {
                onViewResultClick(it)
            }
            stopButton?.text = getString(R.string.private_statement_close)
            stopButton?.setOnClickListener {
                onFinishCloseClick(it)
            }
        }

        private fun onViewResultClick(view: View) {
            recoveryDialog?.dismiss()
            // Single-top keeps a second SessionHistoryFragment from stacking if one is already on
            // top.
            findNavController().navigate(
                R.id.SessionHistoryFragment,
                null,
                NavOptions.Builder().setLaunchSingleTop(true).build())
        }

        private fun onFinishCloseClick(view: View) {
            recoveryDialog?.dismiss()
        }

        override fun onFail() {
            recovering = false
            activity?.runOnUiThread {
                showRecoveryFailed()
            }
        }

        // Same layout change as the finish state, but the next button retries and the icon shows
        // failure.
        private fun showRecoveryFailed() {
            statusText?.text = getString(R.string.recovery_fail)
            statusIcon?.setImageResource(R.mipmap.icon_chat_recovery_fail)
            progressBar?.visibility = View.GONE
            progressText?.visibility = View.GONE
            nextButton?.visibility = View.VISIBLE
            nextButton?.text = getString(R.string.retry)
            nextButton?.setOnClickListener {
                onRetryClick(it)
            }
            stopButton?.text = getString(R.string.private_statement_close)
            stopButton?.setOnClickListener {
                onFailCloseClick(it)
            }
        }

        private fun onRetryClick(view: View) {
            recoveryDialog?.dismiss()
            // Dismisses first so the next onStart builds a new dialog rather than reusing this
            // one.
            onRecoverClick()
        }

        private fun onFailCloseClick(view: View) {
            recoveryDialog?.dismiss()
        }
    }

    fun getRecoveryCallback(): RecoveryCallback {
        return recoveryCallback
    }

    /**
     * Returns without showing anything if the fragment is detached or has no context, which leaves
     * the view references from any earlier dialog in place.
     */
    fun showRecoveringDialog() {
        if (!isAdded) {
            return
        }
        val context = context ?: return
        val view = View.inflate(context, R.layout.dialog_recovering_chat, null)
        // Not cancelable, so only the key listener below reacts to the back key.
        recoveryDialog = BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .setCancelable(false)
            .setOnKeyListener { _, keyCode, event ->
                // The back key acts like the stop button while the dialog is shown
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    stopButton?.performClick()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            .build()
        statusText = view.findViewById(R.id.tv_recover_chat_status)
        statusIcon = view.findViewById(R.id.iv_recover_chat_status)
        progressBar = view.findViewById(R.id.pb_recover_chat)
        progressText = view.findViewById(R.id.tv_recover_chat_progress)
        stopButton = view.findViewById(R.id.tv_recover_chat_stop)
        nextButton = view.findViewById(R.id.btn_recovery_chat_next)
        recoveryDialog?.showDialog()
    }

    /**
     * Opened from the stop button while recovering; cancel only closes this confirmation.
     */
    fun showBackTipsDialog() {
        if (!isAdded) {
            return
        }
        val context = context ?: return
        val view = View.inflate(context, R.layout.dialog_decrypt_back, null)
        val backDialog = BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .build()
        view.findViewById<TextView>(R.id.btn_decrypt_back_cancel).setOnClickListener {
            backDialog.dismiss()
        }
        view.findViewById<TextView>(R.id.btn_decrypt_back_stop).setOnClickListener {
            backDialog.dismiss()
            onBackDialogStopClick(it)
        }
        backDialog.showDialog()
    }

    /**
     * When no recovery is running, the stop choice leaves the screen instead.
     */
    private fun onBackDialogStopClick(view: View) {
        if (recovering) {
            resetSelection()
            recovering = false
            recoveryDialog?.dismiss()
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Inserts count as text into the storage tips string; the single button only dismisses the
     * dialog.
     */
    fun showStorageSizeNotEnoughDialog(count: Int) {
        if (!isAdded) {
            return
        }
        val context = context ?: return
        val view = View.inflate(context, R.layout.dialog_stroage_not_enough, null)
        val dialog = BaseDialog.Builder(requireActivity()).setCustomView(view).build()
        view.findViewById<View>(R.id.dialog_not_enough_btn).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.dialog_not_enough_content).text =
            getString(R.string.storage_not_enough_tips, count.toString())
        dialog.showDialog()
    }
}
