/*
 * Shows recovered photo history in a three-column grid, with the "whatsapp" argument choosing
 * between WhatsApp and SD photo history. onViewCreated calls initView, then initVM, then registers
 * the back callback. Each onResume asks HistoryVM to load again, and the observed list replaces
 * the adapter's data. Tapping a photo copies the adapter's list into DataHelper and navigates to
 * PhotoPreviewFragment. The back callback is enabled on resume only when the main fragment is
 * current, or when the tab becomes active, and disabled on pause or when the tab goes inactive.
 */
package com.dalnonia.recovery.photo.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.common.vm.HistoryVM
import com.dalnonia.recovery.databinding.FragmentPhotoHistoryBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.photo.adapter.PhotoHistoryAdapter
import com.dalnonia.search.model.PhotoFile

class PhotoHistoryFragment : BaseFragmentVB<FragmentPhotoHistoryBinding>(), OnClickNavigate {

    private val whatsappFlag by lazy {
        // A missing argument bundle gives false.
        arguments?.getBoolean("whatsapp") ?: let { false }
    }

    private val isWhatsapp get() = whatsappFlag
    private var historyAdapter: PhotoHistoryAdapter? = null

    private val mainVM: MainViewModel by activityViewModels()
    private lateinit var historyVM: HistoryVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isWhatsapp) {
            EventUtils.logEvent(requireContext(), "USE", "History", "WhatsAppPhotos")
        } else {
            EventUtils.logEvent(requireContext(), "USE", "History", "Photos")
        }
        // Marks the preview screen as opened from history before any navigation to it.
        PhotoPreviewFragment.setFromHistory(true)
    }


    override fun onPause() {
        super.onPause()
        // Disabled so a paused fragment does not take back presses.
        backCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // historyVM is set in onViewCreated, which runs before onResume.
        if (isWhatsapp) {
            historyVM.loopHistory(RecoverType.WHATSAPP_PHOTO)
        } else {
            historyVM.loopHistory(RecoverType.SD_PHOTO)
        }

        // Back is taken over only while the main fragment is the current destination.
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backCallback?.isEnabled = true
        }
    }

    override fun onTabActive() {
        backCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backCallback?.isEnabled = false
    }

    private fun initVM() {
        historyVM = ViewModelProvider(this)[HistoryVM::class.java]
        historyVM.historyList.observe(this) { list ->
            historyAdapter?.let { adapter ->
                adapter.setEmptyView(View.inflate(context, R.layout.view_rv_empty, null))
            }
            // The cast assumes every element of the observed list is a PhotoFile.
            historyAdapter?.setNewInstance(list as MutableList<PhotoFile>)
        }
    }

    private fun initView() {
        if (isWhatsapp) {
            binding.pathText.text = resources.getString(R.string.whatsapp_photo_history_title)
        }
        binding.photoHistoryBackBtn.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.photoHistoryRv.layoutManager = GridLayoutManager(context, 3)
        val padding = resources.getDimension(R.dimen.recycle_padding).toInt()

        binding.photoHistoryRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The middle column gets spacing on both sides
                val layoutPosition = parent.getChildAdapterPosition(view)
                // Column is position % 3, so positions 1, 4, 7 form the middle column and get left
                // and right spacing; every cell gets bottom spacing.
                if (layoutPosition % 3 == 1) {
                    outRect.set(padding, 0, padding, padding)
                } else {
                    outRect.set(0, 0, 0, padding)
                }
            }
        })

        historyAdapter = PhotoHistoryAdapter(
            mutableListOf(),
            if (isWhatsapp) {
                // The flag is 0x01 for WhatsApp history and 0x00 otherwise.
                0x01
            } else {
                0x00
            }
        ) { photoList: List<PhotoFile>, position: Int, isHistory: Boolean, from: Int ->
            DataHelper.instance.photoPreviewList.apply {
                // The preview reads its photos from this shared list rather than the bundle; it is
                // cleared first so entries from an earlier preview are dropped.
                clear()
                addAll(photoList)
            }
            // Nothing navigates if the fragment is not attached to an activity.
            activity?.runOnUiThread {
                findNavController().navigate(
                    R.id.PhotoPreviewFragment,
                    Bundle().apply {
                        putInt("navigateFrom", R.id.MainFragment)
                        putInt("position", position)
                        putBoolean("history", isHistory)
                        putInt("from", from)
                    },
                    NavOptions.Builder().setLaunchSingleTop(true).build())
            }

        }

        binding.photoHistoryRv.adapter = historyAdapter
        // The loading view shows until historyList first emits.
        historyAdapter!!.setEmptyView(View.inflate(context, R.layout.view_rv_loading, null))
        binding.photoHistoryScroll.setRecycleView(binding.photoHistoryRv)
        // Elvis binds tighter than ==, so a missing argument compares 0 with 1 and no review
        // dialog opens.
        if (arguments?.getInt("list") ?: 0 == 1) {
            requireActivity().run {
                ReviewUtils.reviewDialog(this)
            }
        }
    }

    private var backCallback: OnBackPressedCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        // Added with viewLifecycleOwner, so it is removed with the view; it starts disabled until
        // resume or tab activation enables it.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        backCallback?.isEnabled = false
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback!!
        )
    }
}
