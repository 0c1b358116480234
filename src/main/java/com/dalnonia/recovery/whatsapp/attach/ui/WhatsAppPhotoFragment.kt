/*
 * Shows a three-column grid of WhatsApp photos received through ParcelableTransfer, lets the user
 * select them and exports the selection through WhatsAppPhotoVM. initVM reads the transferred list
 * once and asks the VM to scan it. Each addedDataFile update then refills the adapter and
 * showList. Adapter check changes replace checkList, and updateCheckStatus compares checkList with
 * showList to set the tri-state select-all box. A back-press callback that is off by default sends
 * back presses to showBackTipsDialog only while the tab is active or the main destination is
 * resumed.
 */
package com.dalnonia.recovery.whatsapp.attach.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.ui.BaseScanFragment
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.DeviceUtils
import com.dalnonia.recovery.common.utils.ParcelableTransfer
import com.dalnonia.recovery.common.utils.ReceiveCollectionList
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.pop.PopEasyMenu
import com.dalnonia.recovery.databinding.FragmentWhatsappPhotoListBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.photo.adapter.PhotoListAdapter
import com.dalnonia.recovery.whatsapp.attach.vm.WhatsAppPhotoVM
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.PhotoFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CheckStatus
import unnamed.ItemType
import unnamed.MediaType
import unnamed.AppPaths
import unnamed.WhatsappConstants

class WhatsAppPhotoFragment : BaseScanFragment<FragmentWhatsappPhotoListBinding>(),
    View.OnClickListener, OnClickNavigate {
    private val mainVM by activityViewModels<MainViewModel>()
    override val searchType: MediaType = MediaType.PHOTO

    private val adapter by lazy { createAdapter() }
    private val whatsAppVM by viewModels<WhatsAppPhotoVM>()

    /**
     * Holds the adapter's current selection; it is cleared and refilled as a whole on every check
     * change, never edited item by item.
     */
    override val checkList: ArrayList<BaseFile> = arrayListOf()
    /**
     * Photos currently listed, refilled from each VM update; preview and the select-all comparison
     * both read it.
     */
    override val showList: ArrayList<BaseFile> = arrayListOf()
    override val scanList: ArrayList<BaseFile> = arrayListOf()

    /**
     * Null until onViewCreated, so the safe calls in the pause, resume and tab callbacks do
     * nothing if they run before the view exists.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context ?: return

        // The pay check runs in lifecycleScope, so it is cancelled with the fragment.
        lifecycleScope.launch(Dispatchers.Main) {
            whatsAppVM.setPay(OrderManager.instance.isOldFunctionPay(context))
        }

        // Same value as the "from" argument passed to the photo preview.
        from = 1

        EventUtils.logEvent(requireContext(), "WhatsAppRecover", "WhatsApp_Photo_Home", "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initVM()

        // Created disabled so it does not capture back presses until onResume or onTabActive turns
        // it on; registering it with viewLifecycleOwner removes it when the view is destroyed.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackTipsDialog()
            }
        }.apply { isEnabled = false }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()

        // On resume the callback is turned on only when MainFragment is the current destination;
        // elsewhere back uses normal navigation.
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }

        // Posting defers the full rebind until the current resume pass has finished.
        getUIHandler().post { adapter.notifyDataSetChanged() }
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Goes through the dispatcher so an enabled callback handles it just like a system
            // back press.
            R.id.whatsapp_photo_list_back_btn -> requireActivity().onBackPressedDispatcher.onBackPressed()

            R.id.whatsapp_photo_list_menu_btn -> {
                PopEasyMenu(requireContext(), binding.whatsappPhotoListMenuBtn) {
                    navigateToHistory()
                }.show()
            }

            R.id.whatsapp_photo_list_export_btn -> exportFiles()

            // Tapping the row clicks the checkbox itself, so its check-change listener runs.
            R.id.whatsapp_photo_list_check_ll -> binding.whatsappPhotoListCheck.performClick()
        }
    }

    fun navigateToHistory() {
        // runOnUiThread lets callers on any thread use this; if the fragment is detached, activity
        // is null and nothing happens.
        activity?.runOnUiThread { navigateToHistoryNow() }
    }

    private fun navigateToHistoryNow() {
        findNavController().navigate(
            R.id.PhotoHistoryFragment,
            bundleOf("whatsapp" to true),
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun openPhotoPreview(baseFile: PhotoFile) {
        // The snapshot is shared with the preview, and position is the tapped file's index in it,
        // or -1 if the file is not in showList.
        val list = ArrayList(showList)
        DataHelper.instance.photoPreviewList.apply {
            clear()
            // Assumes every element of showList is a PhotoFile.
            addAll(list as List<PhotoFile>)
        }
        findNavController().navigate(
            R.id.PhotoPreviewFragment,
            bundleOf(
                "navigateFrom" to R.id.MainFragment,
                "position" to list.indexOf(baseFile),
                "history" to false,
                "from" to 1
            ),
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    override fun freeUserRecovery() {
        whatsAppVM.freeUserRecovery(surplusCount)
    }

    override fun paySuccess() {
        // The VM is marked paid before the export button is re-clicked, so the export runs with
        // the pay flag already set; the adapter is then rebound in its paid state.
        whatsAppVM.setPay(true)
        binding.whatsappPhotoListExportBtn.performClick()

        adapter.setPay(true)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Selection is cleared before the VM is released; the event then records the adapter's ad
        // load and show counters.
        adapter.unCheckAll()
        whatsAppVM.release()

        EventUtils.logEvent(
            requireContext(), "ScanPreviewAD", "ScanResultAD", null,
            listOf(
                EventUtils.funcLabel, adapter.nativeLoad.toString(),
                adapter.nativeShow.toString()
            )
        )
    }

    private fun initVM() {
        // Each update replaces the adapter's maps and rows. showList is filled from datas rather
        // than resultList, so the select-all comparison counts only the datas entries.
        whatsAppVM.addedDataFile.observe(this) { addData ->
            adapter.setFileMap(addData.fileMap as Map<String, List<PhotoFile>>)
            adapter.setDateMap(addData.dateMap as Map<String, PhotoFile>)

            adapter.setNewInstance(addData.resultList as MutableList<PhotoFile>)
            showList.clear()
            showList.addAll(addData.datas)

            // The select-all state is recomputed because showList has just changed while checkList
            // has not.
            updateCheckStatus(checkList)
        }

        val list = ParcelableTransfer.getInstance().data
        // With nothing transferred there is nothing to scan: the select-all row and fast scroller
        // are hidden, and the empty view replaces the loading view set in initView.
        if (list.isNullOrEmpty()) {
            binding.whatsappPhotoListCheckLl.visibility = View.GONE
            binding.whatsappPhotoListScroll.goneNow()

            adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_empty, null))
        } else {
            whatsAppVM.scanPhotoFiles(
                ParcelableTransfer.getInstance().data as? MutableList<PhotoFile> ?: emptyList<PhotoFile>()
            )
        }

        // The transfer holder is released right after this single read.
        ParcelableTransfer.getInstance().release()
    }

    private fun initView() {
        val context = context ?: return

        DataHelper.instance.getWhatsappType(requireContext()).let {
            if (it == WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS) {
                // Only the title's product name changes for the Business variant; the rest of the
                // string stays as it is.
                binding.titleTv.text =
                    getString(R.string.whatsapp_photos).replace("WhatsApp", "WhatsApp Business")
            }
        }

        binding.whatsappPhotoListBackBtn.setOnClickListener(this)
        binding.whatsappPhotoListExportBtn.setOnClickListener(this)
        binding.whatsappPhotoListMenuBtn.setOnClickListener(this)
        binding.whatsappPhotoListCheckLl.setOnClickListener(this)

        binding.whatsappPhotoListRv.adapter = adapter
        // The loading view stays until VM data arrives or initVM swaps in the empty view.
        adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_loading, null))

        adapter.setOnCheckListChangeListener { changeList ->
            if (changeList.isEmpty()) {
                binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
            } else {
                // The count is highlighted in green inside the label, for example the "3" when
                // three photos are chosen.
                getString(R.string.recovery_choose_file_size, changeList.size.toString()).apply {
                    TextSpanUtils.setSpanColorText(
                        binding.tvSelectSize, requireContext(), this,
                        arrayOf(changeList.size.toString()), R.color.green_normal
                    )
                }
            }

            checkList.clear()
            checkList.addAll(changeList)

            updateCheckStatus(checkList)
        }

        adapter.setOnItemClickPreviewListener {
            openPhotoPreview(it as PhotoFile)
        }

        CoroutineScope(Dispatchers.Main).launch {
            adapter.setPay(OrderManager.instance.isOldFunctionPay(context))
        }

        binding.whatsappPhotoListRv.layoutManager = GridLayoutManager(
            requireContext(), 3
        ).also {
            // Date header rows, and the empty or loading view when there is no data, span all 3
            // columns; photos take 1. For example, a header plus 4 photos gives a header row, a
            // row of 3 and a row of 1.
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (adapter.data.isEmpty()) {
                        // 没有数据
                        return 3
                    }

                    return if (ItemType.ITEM_TYPE_DATE.value == adapter.getItemViewType(position)) {
                        3
                    } else {
                        1
                    }
                }
            }
        }

        val padding = resources.getDimension(R.dimen.recycle_padding).toInt()
        binding.whatsappPhotoListRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Each item gets the same padding on every side, so the gap between neighbours is
                // twice the padding.
                outRect.set(padding, padding, padding, padding)
            }
        })

        binding.whatsappPhotoListScroll.setGlide(Glide.with(this))
        // The fast scroller follows this RecyclerView and uses Glide for its thumbnails.
        binding.whatsappPhotoListScroll.setRecycleView(binding.whatsappPhotoListRv)
        binding.whatsappPhotoListScroll.setHeightRefreshRate(DeviceUtils.isHighRefreshRate())

        // Starts with nothing selected, matching the empty checkList.
        binding.whatsappPhotoListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        binding.whatsappPhotoListCheck.setOnCheckChangeListener(object :
            MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(status: Int) {
                // Only NORMAL and ALL act on the adapter; a PART status triggers nothing here.
                if (status == CheckStatus.NORMAL.value) {
                    adapter.unCheckAll()
                } else if (status == CheckStatus.ALL.value) {
                    adapter.checkAll()
                }
            }

            override fun fresh() {

            }
        })

        binding.btnBottomExport.setOnClickListener {
            exportFiles()
        }
        // tabIndex holds the last nonzero navigation-bar inset in pixels. Applying it at once
        // keeps the bottom margin correct before new insets arrive, for example bottomMargin 48
        // for a 48px bar.
        if (mainVM.tabIndex > 0) {
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = mainVM.tabIndex
            }.let { binding.root.layoutParams = it }
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).also {
                // A zero inset keeps the existing margin, and the insets are returned unconsumed
                // so child views still receive them.
                if (it.bottom > 0) {
                    mainVM.tabIndex = it.bottom
                    (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        bottomMargin = it.bottom
                    }.let { v.layoutParams = it }
                }
            }
            return@setOnApplyWindowInsetsListener insets
        }
    }

    override fun exportFiles() {
        // Exports only the checked files into the WhatsApp photo directory, and the event logs how
        // many were selected.
        whatsAppVM.exportFiles(checkList, AppPaths.whatsAppPhotoDir(), recoverListener, true)
        EventUtils.logMapEventNew(
            requireContext(),
            "DataRecovery",
            "Click_Recover",
            EventUtils.core_func_name,
            mapOf(
                "Label1" to "Finish",
                "Label2" to checkList.size.toString(),
                "Label3" to "Scan"
            )
        )
    }

    private fun updateCheckStatus(checkList: List<BaseFile>) {
        // checkShowList holds the checked files that are also shown, so selections no longer
        // listed do not count.
        val checkShowList = ReceiveCollectionList.INSTANCE.receiveCollectionList(
            this@WhatsAppPhotoFragment.showList, checkList
        )

        // Empty showList or no match gives NORMAL, a full match gives ALL, and anything else gives
        // PART; for example 3 of 10 shown gives PART.
        if (checkShowList.isEmpty()) {
            // 全都没选中
            binding.whatsappPhotoListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        } else if (checkShowList.size == this.showList.size) {
            // 都选中
            binding.whatsappPhotoListCheck.setCheckStatus(CheckStatus.ALL.value)
        } else {
            // 部分选中
            binding.whatsappPhotoListCheck.setCheckStatus(CheckStatus.PART.value)
        }
    }

    /**
     * Disables export and every selection control together, including adapter item checks, and
     * dims the export button and check row to ENABLE_ALPHA.
     */
    override fun enable(enable: Boolean) {
        binding.whatsappPhotoListExportBtn.isEnabled = enable
        binding.whatsappPhotoListCheckLl.isEnabled = enable
        binding.whatsappPhotoListCheck.isEnabled = enable
        adapter.setCheckEnable(enable)

        binding.whatsappPhotoListExportBtn.alpha = if (enable) 1.0f else ENABLE_ALPHA
        binding.whatsappPhotoListCheckLl.alpha = if (enable) 1.0f else ENABLE_ALPHA
    }

    private fun createAdapter(): PhotoListAdapter {
        // Starts empty; rows arrive through setNewInstance when the VM posts data.
        return PhotoListAdapter(ArrayList())
    }
}
