/*
 * Shows the messages of one SMS conversation, read from a shared DataHelper slot, in a vertical
 * list that starts from the bottom, and lets the user select, save, or pay to see contacts.
 * onCreateView calls initView once the base view exists; initView reads the group, wires the
 * buttons and builds the SmsDetailAdapter, which onDestroy later releases. Selection changes in
 * the adapter are folded back into the group's selectState. Photo or video previews are first
 * copied into DataHelper's shared preview lists, then opened on a preview screen. Save and
 * purchase are handed to the parent fragment, which must be an SmsFragment.
 */
package com.dalnonia.recovery.sms.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.view.pop.PopChatMenu
import com.dalnonia.recovery.contact.ui.BaseContactsChildFragment
import com.dalnonia.recovery.databinding.FragmentSmsDetailBinding
import com.dalnonia.recovery.sms.adapter.SmsDetailAdapter
import com.dalnonia.recovery.sms.model.SmsGroup
import com.dalnonia.recovery.whatsapp.chat.adapter.ContactsAdapter
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile
import com.dalnonia.recovery.whatsapp.chat.model.PhoneContactsBean
import unnamed.CheckStatus

class SmsDetailFragment : BaseContactsChildFragment<FragmentSmsDetailBinding>() {
    lateinit var smsGroup: SmsGroup
    lateinit var adapter: SmsDetailAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initView works through binding, so it runs only after the base onCreateView has produced
        // the view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initView()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // adapter is lateinit and set in initView; a fragment destroyed before that has nothing to
        // release.
        if (::adapter.isInitialized) adapter.release()
    }

    private fun initView() {
        // If the slot is empty or null, an empty SmsGroup is used, so the screen still renders
        // with no messages.
        smsGroup = DataHelper.instance["smsGroup"] as SmsGroup? ?: SmsGroup()
        // Controls are disabled only when a "scanning" argument is true. Null arguments skip this
        // step entirely, and a missing key reads as false, so both leave the Save button enabled.
        arguments?.getBoolean("scanning")?.let { isScanning ->
            setControlsEnabled(!isScanning)
        }
        val name = smsGroup.title
        binding.tvSmsName.text = if (name.isNullOrEmpty()) getString(R.string.no_name) else smsGroup.title
        binding.btnBack.setOnClickListener(::onBackClick)
        binding.btnSave.setOnClickListener(::onSaveClick)
        binding.btnMenu.setOnClickListener(::onMenuClick)
        binding.llContactsPay.setOnClickListener(::onContactsPayClick)
        val messageList = smsGroup.messages
        adapter = SmsDetailAdapter(messageList, true,
            isPayAppChat = false,
            previewPhoto = { photoList, position, isVipUser, navigateFrom ->
                showPhotoPreviews(photoList, position, isVipUser, navigateFrom)
            },
            previewVideo = { videoList, position, isVipUser, navigateFrom ->
                showVideoPreviews(videoList, position, isVipUser, navigateFrom)
            }
        ).apply {
            setOnContactsClickListener { showContactsDialog(it) }
            // The adapter passes itself, so the group's state is recomputed from its current
            // selection after every change.
            setOnSelectionChangedListener { updateSelectionState(this) }
        }
        binding.rvSmsDetail.adapter = adapter

        // Because reverseLayout is true, the first item of messageList sits at the bottom and the
        // list opens at that end.
        binding.rvSmsDetail.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                true
            )
    }

    /**
     * This needs initView to have run first, because adapter is lateinit.
     */
    override fun applyPayState(paid: Boolean) {
        adapter.setPaid(paid)
        if (paid) {
            binding.llContactsPay.visibility = View.GONE
        } else {
            binding.llContactsPay.visibility = View.VISIBLE
        }
    }

    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    private fun showContactsDialog(contacts: List<PhoneContactsBean>) {
        showContactsInfoDialog(contacts.toMutableList())
    }

    /**
     * Examples: 0 of 5 selected gives NORMAL, 5 of 5 gives ALL, and 2 of 5 gives PART. An empty
     * list matches the first branch, so it gives NORMAL rather than ALL.
     */
    private fun updateSelectionState(adapter: SmsDetailAdapter) {
        smsGroup.selectState =
            when(adapter.selectedItems.size) {
                0 -> CheckStatus.NORMAL.value
                adapter.data.size -> CheckStatus.ALL.value
                else -> CheckStatus.PART.value
            }
    }

    private fun onMenuClick(v: View) {
        val pop = PopChatMenu(requireContext(), v, adapter)
        pop.show()
    }

    private fun onBackClick(v: View) {
        activity?.onBackPressed()
    }

    /**
     * The cast throws unless this fragment is hosted inside an SmsFragment. The whole group is
     * recovered, not just the selected messages.
     */
    private fun onSaveClick(v: View) {
        (parentFragment as SmsFragment)
            .onSelectionRecovered(listOf(smsGroup))
    }

    private fun onContactsPayClick(v: View) {
        (parentFragment as SmsFragment)
            .launchPurchase(false, 11)
    }

    override fun setControlsEnabled(enabled: Boolean) {
        binding.apply {
            btnSave.isEnabled = enabled
            // A disabled button is dimmed to 30% opacity so the user can see it is unavailable.
            btnSave.alpha = if (enabled) 1f else 0.3f
        }
    }

    /**
     * The view is inflated without a parent, and its list is set up before showDialog so the
     * contacts appear as soon as the dialog opens.
     */
    private fun showContactsInfoDialog(list: List<PhoneContactsBean>) {
        val view = View.inflate(context, R.layout.dialog_contacts_info, null)
        BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .build()
            .apply {
                val rv = view.findViewById<RecyclerView>(R.id.rv_contacts_info)
                rv.layoutManager = LinearLayoutManager(this@SmsDetailFragment.context)
                rv.adapter = ContactsAdapter(list)
            }.showDialog()
    }

    private fun showPhotoPreviews(
        photoList: List<PhotoFile>,
        position: Int,
        isVip: Boolean,
        from: Int
    ) {
        // Clearing before adding means the shared list holds only this call's photos, not those
        // from an earlier preview.
        DataHelper.instance.photoPreviewList.run {
            clear()
            addAll(photoList)
        }
        // Navigation is posted to the UI thread. If the activity is gone, nothing navigates, but
        // the shared list has still been replaced.
        activity?.runOnUiThread {
            navigateToPhotoPreview(position, isVip, from)
        }
    }

    private fun showVideoPreviews(
        videoList: List<VideoFile>,
        position: Int,
        isVip: Boolean,
        from: Int
    ) {
        DataHelper.instance.videoPreviewList.run {
            clear()
            addAll(videoList)
        }
        activity?.runOnUiThread {
            navigateToVideoPreview(position, isVip, from)
        }
    }

    private fun navigateToPhotoPreview(
        position: Int,
        isVip: Boolean,
        from: Int
    ) {
        // navigateFrom is always MainFragment whatever the from argument says, and isVip travels
        // under the "history" key. Single-top keeps a second copy of the preview from stacking up
        // if it is already on top.
        findNavController().apply {
            val bundle = bundleOf(
                "navigateFrom" to R.id.MainFragment,
                "position" to position,
                "history" to isVip,
                "from" to from
            )
            navigate(
                R.id.PhotoPreviewFragment,
                bundle,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
    }

    /**
     * This is the same as the photo path but targets the video preview screen, which reads the
     * list filled in showVideoPreviews.
     */
    private fun navigateToVideoPreview(
        position: Int,
        isVip: Boolean,
        from: Int
    ) {
        findNavController().apply {
            val bundle = bundleOf(
                "navigateFrom" to R.id.MainFragment,
                "position" to position,
                "history" to isVip,
                "from" to from
            )
            navigate(
                R.id.VideoPreviewFragment,
                bundle,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
    }
}
