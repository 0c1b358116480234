/*
 * Shows a list of previously recovered audio files and opens a preview when one is tapped; the
 * "whatsapp" argument chooses between WhatsApp audio and storage audio. On each resume the
 * fragment-scoped history view model is asked to load the matching recovery type. Its LiveData
 * feeds the adapter, which replaces the loading placeholder with an empty-state view on the first
 * result. A tap copies the list into the shared DataHelper preview list before navigating, so the
 * preview screen reads from that shared state. A back-press callback is registered disabled and is
 * enabled only while the tab is active, or on resume when the main fragment is current.
 */
package com.dalnonia.recovery.audio.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.audio.adapter.AudioHistoryAdapter
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.common.vm.HistoryVM
import com.dalnonia.recovery.databinding.FragmentAudioHistoryBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.search.model.AudioFile

class AudioHistoryFragment : BaseFragmentVB<FragmentAudioHistoryBinding>(), OnClickNavigate {

    private val mainVM by activityViewModels<MainViewModel>()
    private lateinit var historyVM: HistoryVM
    private var adapter: AudioHistoryAdapter? = null
    /**
     * Read lazily because onCreate needs it before the view exists; a missing bundle or key gives
     * false, which means storage audio.
     */
    private val isWhatsApp by lazy {
        arguments?.getBoolean("whatsapp") ?: false
    }
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        // Starts disabled so it doesn't steal back presses until onTabActive or onResume enables
        // it; tying it to viewLifecycleOwner removes it when the view is destroyed.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }.apply {
            isEnabled = false
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    private fun initVM() {
        // Scoped to this fragment, so each history screen keeps its own list and load.
        historyVM = ViewModelProvider(this)[HistoryVM::class.java]
        historyVM.historyList.observe(viewLifecycleOwner) {
            // The unchecked cast assumes the history list holds only AudioFile items.
            @Suppress("UNCHECKED_CAST")
            updateHistoryList(it as List<AudioFile>)
        }
    }

    private fun initView() {
        if (isWhatsApp) {
            binding.pathText.text = resources.getString(R.string.whatsapp_audio_history_title)
        }
        binding.audioHistoryBackBtn.setOnClickListener {
            onBackClicked(it)
        }
        binding.audioHistoryRv.layoutManager = LinearLayoutManager(context)
        // The second argument is 1 for WhatsApp and 0 otherwise; item clicks are forwarded to
        // showPreview.
        adapter = AudioHistoryAdapter(
            arrayListOf(),
            if (isWhatsApp) 1 else 0,
            { list: List<AudioFile>, position: Int, isFromHistory: Boolean, from: Int ->
                showPreview(list, position, isFromHistory, from)
            }
        )
        binding.audioHistoryRv.adapter = adapter
        // The loading view stays in place until the first history update swaps it.
        adapter!!.setEmptyView(View.inflate(context, R.layout.view_rv_loading, null))
        binding.audioHistoryScroll.setRecycleView(binding.audioHistoryRv)
        // A "list" argument of 1 opens the review dialog; a missing argument defaults to 0, so no
        // dialog.
        if ((arguments?.getInt("list") ?: 0) == 1) {
            ReviewUtils.reviewDialog(requireActivity())
        }
    }

    private fun updateHistoryList(datas: List<AudioFile>) {
        // Swapped before the data is set, so an empty result shows the empty layout instead of the
        // loading one.
        adapter?.setEmptyView(View.inflate(context, R.layout.view_rv_empty, null))
        // The cast requires the list to be mutable at runtime; otherwise it throws.
        adapter?.setNewInstance(datas as MutableList<AudioFile>)
    }

    fun onBackClicked(view: View) {
        // Goes through the dispatcher so that, when this tab's callback is enabled, the press
        // becomes navigateUp.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun showPreview(audioList: List<AudioFile>, position: Int, isFromHistory: Boolean, from: Int) {
        // The shared list is filled before navigating, so the preview opens on exactly this list.
        DataHelper.instance.audioPreviewList.run {
            clear()
            addAll(audioList)
        }
        // If the activity is gone, navigation is skipped.
        activity?.runOnUiThread {
            navigateToPreview(position, isFromHistory, from)
        }
    }

    private fun navigateToPreview(position: Int, isFromHistory: Boolean, from: Int) {
        val controller = findNavController()
        val bundle = Bundle().apply {
            putInt("navigateFrom", R.id.MainFragment)
            putInt("position", position)
            putBoolean("history", isFromHistory)
            putInt("from", from)
        }
        // Single-top launch avoids stacking a second preview when one is already on top.
        controller.navigate(
            R.id.AudioPreviewFragment,
            bundle,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build()
        )
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isWhatsApp) {
            EventUtils.logEvent(requireContext(), "USE", "History", "WhatsAppAudios")
        } else {
            EventUtils.logEvent(requireContext(), "USE", "History", "Audios")
        }
        // Sets the shared AudioPreviewFragment flag each time this fragment is created.
        AudioPreviewFragment.goReview = true
    }

    override fun onPause() {
        super.onPause()
        // Disabled on pause so a screen that is not in front doesn't consume back presses.
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        if (isWhatsApp) {
            // Reloaded on every resume, so returning from the preview refreshes the list.
            historyVM.loopHistory(RecoverType.WHATSAPP_AUDIO)
        } else {
            historyVM.loopHistory(RecoverType.SD_AUDIO)
        }
        // Only take over the back button while the main screen is shown
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
    }
}
