/*
 * Shows the messages of one SMS group chosen on the history list: it reads that group from the
 * shared DataHelper store and fills a bottom-up list through SmsDetailAdapter. The adapter's
 * photo, video and contacts taps go to preview screens or a contacts dialog. Preview lists are
 * handed over by overwriting DataHelper's shared lists before navigating. A back callback is
 * registered disabled, and the resume, pause and tab hooks switch it on and off.
 */
package com.dalnonia.recovery.sms.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.databinding.FragmentHistoryDetailBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.sms.adapter.SmsDetailAdapter
import com.dalnonia.recovery.sms.model.SmsGroup
import com.dalnonia.recovery.whatsapp.chat.adapter.ContactsAdapter
import com.dalnonia.recovery.whatsapp.chat.model.PhoneContactsBean
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile

class SmsHistoryDetailFragment : BaseFragmentVB<FragmentHistoryDetailBinding>(), OnClickNavigate {
    private val mainVM: MainViewModel by activityViewModels()
    private var backPressedCallback: OnBackPressedCallback? = null
    private lateinit var adapter: SmsDetailAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Precondition: the history list stores the tapped SmsGroup under this key before
        // navigating here; if the key is missing or holds another type, the cast throws and the
        // view is not built.
        val item = DataHelper.instance["smsHistoryItem"] as SmsGroup
        binding.tvHistoryUserName.text = item.title

        // Passing true reverses the layout, so the first entry of item.messages sits at the bottom
        // and later ones stack upward.
        binding.rvHistoryDetailDisplay.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)

        adapter = SmsDetailAdapter(
            item.messages,
            false,
            true,
            { files, index, isHistory, from -> openPhotoPreview(files, index, isHistory, from) },
            { files, index, isHistory, from -> openVideoPreview(files, index, isHistory, from) }
        ).apply {
            // The contacts are copied into a new list because showContactsDialog takes a
            // MutableList.
            setOnContactsClickListener { contacts ->
                showContactsDialog(contacts.toMutableList())
            }
            setHistoryMode(true)
        }
        binding.rvHistoryDetailDisplay.adapter = adapter

        // Goes through the dispatcher, so backPressedCallback handles the tap when it is enabled,
        // and the next callback or the activity default handles it otherwise.
        binding.btnHistoryDetailBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // Starts disabled and is tied to viewLifecycleOwner, so the dispatcher drops it with this
        // view and a recreated view registers a fresh one.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }.apply { isEnabled = false }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter exists only after onViewCreated has run, so a fragment destroyed before its
        // view was made skips the release.
        if (::adapter.isInitialized) adapter.release()
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Back handling comes back on at resume only when MainViewModel reports MainFragment as
        // the current fragment id; otherwise it stays off until onTabActive.
        if (mainVM.fragmentId.value == R.id.MainFragment){
            backPressedCallback?.isEnabled = true
        }
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }


    /**
     * Replaces the contents of the shared photoPreviewList with files, so the list itself goes
     * through DataHelper while the bundle carries only the position, the history flag and from.
     */
    private fun openPhotoPreview(
        files: List<PhotoFile>,
        i: Int,
        isHistory: Boolean,
        from: Int
    ) {
        DataHelper.instance.photoPreviewList.apply {
            clear()
            addAll(files)
        }
        activity?.runOnUiThread {
            findNavController().navigate(R.id.PhotoPreviewFragment,
                Bundle().apply {
                    putInt("navigateFrom", R.id.MainFragment)
                    putInt("position", i)
                    putBoolean("history", isHistory)
                    putInt("from", from)
                },
                NavOptions.Builder().setLaunchSingleTop(true).build())
        }
    }

    /**
     * Does the same hand-off as openPhotoPreview through videoPreviewList, but calls navigate
     * directly rather than through runOnUiThread.
     */
    private fun openVideoPreview(
        files: List<VideoFile>,
        i: Int,
        isHistory: Boolean,
        from: Int
    ) {
        DataHelper.instance.videoPreviewList.apply {
            clear()
            addAll(files)
        }
        findNavController().navigate(R.id.VideoPreviewFragment,
            Bundle().apply {
                putInt("navigateFrom", R.id.MainFragment)
                putInt("position", i)
                putBoolean("history", isHistory)
                putInt("from", from)
            },
            NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    /**
     * Each call inflates a new contacts layout, wraps it in a new BaseDialog, fills its list with
     * a ContactsAdapter over list, and shows it.
     */
    fun showContactsDialog(list: MutableList<PhoneContactsBean>) {
        val contactsView:View = View.inflate(context, R.layout.dialog_contacts_info, null)
        val dialog:BaseDialog = BaseDialog.Builder(requireActivity()).setCustomView(contactsView).build()

        val rv = contactsView.findViewById<RecyclerView>(R.id.rv_contacts_info)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = ContactsAdapter(list)
        dialog.showDialog()
    }
}
