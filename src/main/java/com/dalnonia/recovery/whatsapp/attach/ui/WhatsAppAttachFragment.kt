/*
 * Runs a WhatsApp attachment scan and shows its progress. On creation it starts the scan through
 * AttachVM, or first asks for storage permission and starts the scan once the permission is held.
 * It then observes four lists, a status and a total count, copying each list into a local list and
 * its size into a counter. When the status reaches FINISH it logs the counts and the elapsed
 * seconds; the category buttons stay blocked until then, after which the matching list goes to
 * ParcelableTransfer before navigating. A back callback, live only while this screen is the active
 * main tab, asks for confirmation before navigating up.
 */
package com.dalnonia.recovery.whatsapp.attach.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.audio.ui.AudioPreviewFragment
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.ParcelableTransfer
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.databinding.FragmentWhatsappAttachBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.photo.ui.PhotoPreviewFragment
import com.dalnonia.recovery.video.ui.VideoPreviewFragment
import com.dalnonia.recovery.whatsapp.attach.vm.AttachVM
import unnamed.WhatsappConstants.WhatsappType

/**
 * Implements OnClickNavigate so the host can switch the back callback on and off through
 * onTabActive and onTabInactive.
 */
class WhatsAppAttachFragment : BaseFragmentVB<FragmentWhatsappAttachBinding>(), View.OnClickListener,
    OnClickNavigate {

    /**
     * Activity-scoped and shared with other screens; only its fragmentId is read here, in
     * onResume.
     */
    private val mainVM by activityViewModels<MainViewModel>()
    /**
     * Scoped to this fragment, so scan results outlive view recreation but not the fragment
     * itself.
     */
    private val attachVM by viewModels<AttachVM>()

    /**
     * Local copies of the latest observed lists. They are set to null only in onDestroy, and the
     * !! in onClick depends on them being non-null before that.
     */
    private var photoFiles: MutableList<Any>? = mutableListOf()
    private var videoFiles: MutableList<Any>? = mutableListOf()
    private var audioFiles: MutableList<Any>? = mutableListOf()
    private var docFiles: MutableList<Any>? = mutableListOf()

    /**
     * Last raw status received. onClick opens a category only when this equals
     * ScanStatus.FINISH.value.
     */
    private var scanStatus = 0
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Set on START and read on FINISH. For example, a start at 10000 ms and a finish at 15500 ms
     * log 5500 / 1000 = 5, because Long division truncates.
     */
    private var scanStartTime: Long = 0

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. LiveData
     * also redelivers its current value on registration, so a recreated view gets the current
     * counts right away.
     */
    private fun initVM() {
        attachVM.listOne.observe(viewLifecycleOwner) { list -> updatePhotoList(list) }
        attachVM.listTwo.observe(viewLifecycleOwner) { list -> updateVideoList(list) }
        attachVM.listThree.observe(viewLifecycleOwner) { list -> updateAudioList(list) }
        attachVM.listFour.observe(viewLifecycleOwner) { list -> updateDocList(list) }
        attachVM.scanStatus.observe(viewLifecycleOwner) { status -> onScanStatusChanged(status) }
        attachVM.totalCount.observe(viewLifecycleOwner) { count -> onFilesFoundChanged(count) }
    }

    /**
     * Runs before initVM, so these finished-state defaults and zero counters are overwritten at
     * once by any values the VM already holds.
     */
    private fun initView() {
        if (DataHelper.instance
                .getWhatsappType(requireContext()) == WhatsappType.WHATSAPP_BUSINESS
        ) {
            // Replaces every literal "WhatsApp" in the resolved string; a translation without that
            // literal stays unchanged.
            binding.titleTv.text =
                getString(R.string.whatsapp_title).replace("WhatsApp", "WhatsApp Business")
        }
        binding.whatsappBackBtn.setOnClickListener(this)
        binding.whatsappPhotoBtn.setOnClickListener(this)
        binding.whatsappVideoBtn.setOnClickListener(this)
        binding.whatsappAudioBtn.setOnClickListener(this)
        binding.whatsappDocBtn.setOnClickListener(this)
        binding.whatsappChatBtn.setOnClickListener(this)

        binding.whatsappScanStateIv.setImageResource(R.mipmap.whatsapp_scan_finish_icon)
        binding.whatsappScanStateTv.setText(R.string.scan_finish)
        binding.whatsappScanAllTv.text = getString(R.string.files_found, "0")
        binding.whatsappPhotoSize.text = getString(R.string.files, "0")
        binding.whatsappVideoSize.text = getString(R.string.files, "0")
        binding.whatsappAudioSize.text = getString(R.string.files, "0")
        binding.whatsappDocSize.text = getString(R.string.files, "0")
    }

    /**
     * A null list only resets the label and leaves photoFiles as it was. A non-null list replaces
     * the contents in place through clear and addAll, so the same list instance is kept.
     */
    private fun updatePhotoList(list: List<Any>?) {
        if (list != null) {
            binding.whatsappPhotoSize.text = getString(R.string.files, "${list.size}")
            photoFiles?.clear()
            photoFiles?.addAll(list)
        } else {
            binding.whatsappPhotoSize.text = getString(R.string.files, "0")
        }
    }

    /**
     * Same pattern as updatePhotoList, for videos.
     */
    private fun updateVideoList(list: List<Any>?) {
        if (list != null) {
            binding.whatsappVideoSize.text = getString(R.string.files, "${list.size}")
            videoFiles?.clear()
            videoFiles?.addAll(list)
        } else {
            binding.whatsappVideoSize.text = getString(R.string.files, "0")
        }
    }

    /**
     * Same pattern as updatePhotoList, for audio.
     */
    private fun updateAudioList(list: List<Any>?) {
        if (list != null) {
            binding.whatsappAudioSize.text = getString(R.string.files, "${list.size}")
            audioFiles?.clear()
            audioFiles?.addAll(list)
        } else {
            binding.whatsappAudioSize.text = getString(R.string.files, "0")
        }
    }

    /**
     * Same pattern as updatePhotoList, for documents.
     */
    private fun updateDocList(list: List<Any>?) {
        if (list != null) {
            binding.whatsappDocSize.text = getString(R.string.files, "${list.size}")
            docFiles?.clear()
            docFiles?.addAll(list)
        } else {
            binding.whatsappDocSize.text = getString(R.string.files, "0")
        }
    }

    /**
     * Statuses other than START and FINISH are only stored in scanStatus and change nothing on
     * screen.
     */
    private fun onScanStatusChanged(status: Int) {
        scanStatus = status
        if (scanStatus == ScanStatus.START.value) {
            binding.whatsappScanStateIv.setImageResource(R.mipmap.whatsapp_scan_loading_bg)
            binding.whatsappScanSearchIv.visibility = View.VISIBLE
            binding.whatsappScanSearchIv.startAnimation()
            binding.whatsappScanStateTv.setText(R.string.scaning)
            // Emptied here and refilled by onFilesFoundChanged when totalCount emits.
            binding.whatsappScanAllTv.text = ""
            // Starts the duration measured in the FINISH branch.
            scanStartTime = System.currentTimeMillis()
        } else if (scanStatus == ScanStatus.FINISH.value) {
            binding.whatsappScanStateIv.setImageResource(R.mipmap.whatsapp_scan_finish_icon)
            binding.whatsappScanSearchIv.visibility = View.GONE
            binding.whatsappScanSearchIv.stopAnimation()
            binding.whatsappScanStateTv.setText(R.string.scan_finish)

            // Report per-category counts and the scan duration in seconds
            EventUtils.logEvent(
                requireContext(),
                "ScanNumber",
                "ScanNumWhatsAppPhotos",
                photoFiles?.size.toString()
            )
            // If a list has already been set to null, size?.toString() logs the text "null" rather
            // than a number.
            EventUtils.logEvent(
                requireContext(),
                "ScanNumber",
                "ScanNumWhatsAppVideos",
                videoFiles?.size.toString()
            )
            EventUtils.logEvent(
                requireContext(),
                "ScanNumber",
                "ScanNumWhatsAppAudios",
                audioFiles?.size.toString()
            )
            EventUtils.logEvent(
                requireContext(),
                "ScanNumber",
                "ScanNumWhatsAppDocuments",
                docFiles?.size.toString()
            )
            // Whole seconds since the last START. If no START was seen, this measures from 0.
            EventUtils.logEvent(
                requireContext(),
                "WhatsAppRecover",
                "WhatsApp_ScanFinsh",
                "${(System.currentTimeMillis() - scanStartTime) / 1000}"
            )
            EventUtils.logEvent(
                requireContext(),
                "Scan",
                "13.ScanFinish",
                EventUtils.funcLabel
            )
        }
    }

    /**
     * The count comes from totalCount, separately from the four lists, so it need not equal their
     * summed sizes.
     */
    private fun onFilesFoundChanged(count: Int) {
        binding.whatsappScanAllTv.text = getString(R.string.files_found, count.toString())
    }

    /**
     * The scan starts in onCreate rather than onViewCreated, so it starts once per fragment
     * instance and not on every view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (PermissionUtil.hasStoragePermission(requireContext())) {
            attachVM.startScan(requireContext())
        } else {
            // When the storage request code comes back with the permission held,
            // onRequestPermissionsResult starts the scan instead.
            PermissionUtil.requestStoragePermission(requireActivity(), PermissionUtil.REQUEST_STORAGE)
        }
        // Sets flags on the preview screens before any navigation from here can reach them.
        PhotoPreviewFragment.setFromScan(true)
        VideoPreviewFragment.isFirst = true
        AudioPreviewFragment.setFromScan(true)

        // Any other type leaves core_func_name as it was; the value is then used by the next event
        // call.
        when (DataHelper.instance.getWhatsappType(requireContext())) {
            WhatsappType.WHATSAPP -> EventUtils.core_func_name = "Social_WAAttachments"
            WhatsappType.WHATSAPP_BUSINESS -> EventUtils.core_func_name = "Social_WABAttachments"
        }
        EventUtils.logEventNew(requireContext(), "DataRecovery", "Trigger_ScanBegin", EventUtils.core_func_name, null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the current permission state rather than reading grantResults.
        if (requestCode == PermissionUtil.REQUEST_STORAGE && PermissionUtil.hasStoragePermission(
                requireContext()
            )
        ) {
            attachVM.startScan(requireContext())
        }
    }

    private fun handleBackPress() {
        showBackTipsDialog()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.whatsapp_back_btn -> {
                // Goes through the dispatcher, so the confirm dialog appears when
                // backPressedCallback is enabled; otherwise the default back handling runs.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            R.id.whatsapp_photo_btn -> {
                // Blocks opening a category until the scan has finished, so the destination gets a
                // complete list.
                if (scanStatus != ScanStatus.FINISH.value) {
                    showToast(R.string.wait_whatsapp_scan_finish)
                    return
                }
                // Puts the photo list into the shared ParcelableTransfer instance just before
                // navigating. launchSingleTop stops repeated taps from stacking copies of the
                // destination.
                ParcelableTransfer.getInstance().setData(photoFiles!!)
                findNavController().navigate(
                    R.id.WhatsAppPhotoFragment,
                    null,
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
            }

            R.id.whatsapp_video_btn -> {
                if (scanStatus != ScanStatus.FINISH.value) {
                    showToast(R.string.wait_whatsapp_scan_finish)
                    return
                }
                ParcelableTransfer.getInstance().setData(videoFiles!!)
                findNavController().navigate(
                    R.id.WhatsAppVideoFragment,
                    null,
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
            }

            R.id.whatsapp_audio_btn -> {
                if (scanStatus != ScanStatus.FINISH.value) {
                    showToast(R.string.wait_whatsapp_scan_finish)
                    return
                }
                ParcelableTransfer.getInstance().setData(audioFiles!!)
                findNavController().navigate(
                    R.id.WhatsAppAudioFragment,
                    null,
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
            }

            R.id.whatsapp_doc_btn -> {
                if (scanStatus != ScanStatus.FINISH.value) {
                    showToast(R.string.wait_whatsapp_scan_finish)
                    return
                }
                ParcelableTransfer.getInstance().setData(docFiles!!)
                findNavController().navigate(
                    R.id.WhatsAppDocFragment,
                    null,
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
            }

            // The chat guide is not gated on the scan status.
            R.id.whatsapp_chat_btn -> {
                findNavController().navigate(
                    R.id.WhatsAppGuideFragment,
                    null,
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        // Stays disabled until this tab becomes active
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }.also { it.isEnabled = false }
        // Registered with viewLifecycleOwner, so the dispatcher removes it when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )
    }

    override fun onResume() {
        super.onResume()
        // Enables the callback only when MainViewModel reports MainFragment as the current
        // destination.
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Disabled whenever this screen is paused, so back presses on another screen never reach
        // the dialog.
        backPressedCallback?.isEnabled = false
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    /**
     * Drops the list copies and resets the shared core_func_name to "Others", so later events are
     * not tagged with this screen's name.
     */
    override fun onDestroy() {
        super.onDestroy()
        photoFiles?.clear()
        photoFiles = null
        videoFiles?.clear()
        videoFiles = null
        audioFiles?.clear()
        audioFiles = null
        docFiles?.clear()
        docFiles = null
        EventUtils.core_func_name = "Others"
    }

    private fun showBackTipsDialog() {
        // Returns early if the fragment is detached or has no context, because both are needed to
        // inflate and host the dialog.
        if (!isAdded) return
        if (context == null) return
        @SuppressLint("InflateParams") val view =
            View.inflate(context, R.layout.dialog_back_tips, null)
        val dialog = BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .build()
        // The left button confirms leaving and the right button cancels; each dismisses the dialog
        // first.
        view.findViewById<View>(R.id.dialog_back_left_btn)
            .setOnClickListener { v -> onBackDialogLeftClick(dialog, v) }
        view.findViewById<View>(R.id.dialog_back_right_btn)
            .setOnClickListener { v -> onBackDialogRightClick(dialog, v) }
        dialog.showDialog()
    }

    /**
     * Checks isAdded again before navigating, because the fragment may have been detached while
     * the dialog was open.
     */
    private fun onBackDialogLeftClick(dialog: BaseDialog, view: View?) {
        dialog.dismiss()
        if (isAdded) {
            findNavController().navigateUp()
        }
    }

    /**
     * Only closes the dialog, so the user stays on this screen.
     */
    private fun onBackDialogRightClick(dialog: BaseDialog, view: View?) {
        dialog.dismiss()
    }
}
