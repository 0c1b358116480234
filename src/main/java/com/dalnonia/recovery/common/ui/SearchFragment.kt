/*
 * Searches a list of files handed over from the previous screen by a typed keyword, lets the user
 * tick results, and hands the ticked files back to the caller. Files arrive through
 * ParcelableTransfer in initData. Each text change is debounced and passed to searchVM.search,
 * whose searchList LiveData refills resultList and the adapter. Check changes reported by the
 * adapter replace checkList and refresh the header checkbox through updateCheckState. Leaving by
 * back or export stores checkList in ParcelableTransfer, posts a "RESULT" fragment result and
 * navigates up.
 */
package com.dalnonia.recovery.common.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.adapter.SearchListAdapter
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.ParcelableTransfer
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.vm.SearchVM
import com.dalnonia.recovery.databinding.FragmentSearchBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.search.model.AudioFile
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.VideoFile
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CheckStatus

/**
 * OnClickNavigate lets the tab host switch back handling through onTabActive and onTabInactive,
 * and View.OnClickListener routes four views through onClick.
 */
class SearchFragment : BaseFragmentVB<FragmentSearchBinding>(), View.OnClickListener,
    OnClickNavigate {
    lateinit var searchVM: SearchVM
    private lateinit var adapter: SearchListAdapter
    /**
     * Every search runs over this full list, not over the previous results, so a shorter keyword
     * can bring back files an earlier keyword dropped.
     */
    val datas = ArrayList<BaseFile>() // 供选择的数据
    /**
     * Mirrors the adapter's checked set; setResultBack returns this list to the caller.
     */
    private val checkList = ArrayList<BaseFile>()
    /**
     * Kept in the same order as the adapter items, because video preview uses indexOf on this list
     * to find the tapped position.
     */
    private val resultList = ArrayList<BaseFile>() // 记录搜索出来的数据
    /**
     * Restored from the saved "key" entry and passed to adapter.setKey whenever new results
     * arrive.
     */
    private var keyWord: String? = null
    /**
     * Keeps at most one pending search alive; each keystroke cancels the one before it.
     */
    private var searchJob: Job? = null
    private val mainVM: MainViewModel by activityViewModels()
    /**
     * Defaults to 0 without arguments; onResume compares it with mainVM.fragmentId, and it is
     * forwarded to the preview screens.
     */
    private val navigateFrom: Int by lazy {
        arguments?.getInt("navigateFrom") ?: 0
    }
    /**
     * Sent back unchanged in the result bundle so the caller can match the result to its request.
     */
    private val requestCode: Int by lazy {
        arguments?.getInt("requestCode") ?: 0
    }

    /**
     * Read from the "type" argument; it picks the analytics label and which preview path a tap
     * takes.
     */
    private var type = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the keyword is restored here; the file list comes back through ParcelableTransfer,
        // which onSaveInstanceState refills.
        if (savedInstanceState != null) {
            keyWord = savedInstanceState.getString("key")

        }
    }

    /**
     * Registered per view and kept disabled unless this screen is the active one, so back presses
     * reach it only then.
     */
    private var backCallback: OnBackPressedCallback? = null

    override fun onPause() {
        super.onPause()
        backCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Re-enabled only when the activity's current fragment id equals navigateFrom; any other
        // match leaves back handling to other callbacks.
        if (mainVM.fragmentId.value == navigateFrom) {
            backCallback?.isEnabled = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initData, because it creates the adapter that initData passes
        // the check list to.
        initView()
        initData()
        initVM()
        showSoftInput()

        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResultBack(false)
            }
        }
        // Created enabled and switched off at once; onResume or onTabActive turns it on.
        // Registering with viewLifecycleOwner removes it when the view is destroyed.
        backCallback?.isEnabled = false
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)
    }

    private fun initData() {
        // Without arguments nothing is loaded, so datas stays empty and every search finds
        // nothing.
        arguments?.let { bundle ->
            datas.clear()
            ParcelableTransfer.getInstance().getData()?.let { data ->
                datas.addAll(data as MutableList<BaseFile>)
            }
            type = bundle.getInt("type", 0)
            datas.forEach {
                // Files that arrive already marked CheckStatus.ALL seed the check list, so earlier
                // selections survive into this screen.
                if (it.status == CheckStatus.ALL.value) {
                    // Seeded before adapter.setCheckList so preselected files appear checked in
                    // the first results.
                    checkList.add(it)
                }
            }
            adapter.setCheckList(checkList)
            // Called only after the files are copied into datas.
            ParcelableTransfer.getInstance().release()
        }
    }

    private fun initVM() {
        // Scoped to this fragment, so the search state lives as long as the fragment and not the
        // activity.
        searchVM = ViewModelProvider(this).get(SearchVM::class.java)
        searchVM.searchList.observe(this) { files ->
            resultList.clear()
            resultList.addAll(files)
            adapter.setEmptyView(
                View.inflate(
                    requireContext(),
                    R.layout.view_rv_empty,
                    null
                )
            )
            adapter.setKey(keyWord)
            adapter.setNewInstance(files)
            // Run after the new data is set, so the header reflects only the files now shown.
            updateCheckState()

            // Types without a branch here log no event.
            if (RecoverType.SD_VIDEO.value == type) {
                EventUtils.logEvent(requireContext(), "USE", "Search", "Videos")
            } else if (RecoverType.SD_AUDIO.value == type) {
                EventUtils.logEvent(requireContext(), "USE", "Search", "Audios")
            } else if (RecoverType.SD_DOC.value == type) {
                EventUtils.logEvent(requireContext(), "USE", "Search", "Documents")
            } else if (RecoverType.WHATSAPP_VIDEO.value == type) {
                EventUtils.logEvent(requireContext(), "USE", "Search", "WhatsAppVideos")
            } else if (RecoverType.WHATSAPP_AUDIO.value == type) {
                EventUtils.logEvent(requireContext(), "USE", "Search", "WhatsAppAudios")
            } else if (RecoverType.WHATSAPP_DOCS.value == type) {
                EventUtils.logEvent(requireContext(), "USE", "Search", "WhatsAppDocuments")
            }
        }
    }

    private fun initView() {
        binding.searchPageBackBtn.setOnClickListener(this)
        binding.searchPageClearIv.setOnClickListener(this)
        binding.btnBottomExport.setOnClickListener(this)
        binding.searchPageCheckLl.setOnClickListener(this)
        binding.searchPageInputEt.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence gives an empty keyword; trim makes spaces alone count as empty.
                val keyword = s?.toString()?.trim() ?: ""
                keyWord = keyword

                // 取消之前的搜索任务
                searchJob?.cancel()

                // 空关键词：立即清空
                if (keyword.isEmpty()) {
                    resultList.clear()
                    adapter.setNewInstance(arrayListOf())
                    updateCheckState()
                    return
                }

                // 启动搜索任务（带防抖）
                searchJob = lifecycleScope.launch {
                    delay(300) // 防抖延迟
                    searchVM.search(keyword, datas)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.searchPageListRv.layoutManager = LinearLayoutManager(requireContext())
        adapter = SearchListAdapter(ArrayList())
        binding.searchPageListRv.adapter = adapter
        // The listener receives the full checked list; with 3 checked, the string gets "3" and
        // that count is coloured green.
        adapter.setOnCheckListChangeListener {
            if (it.isEmpty()) {
                binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
            } else {
                TextSpanUtils.setSpanColorText(
                    binding.tvSelectSize,
                    requireContext(),
                    getString(
                        R.string.recovery_choose_file_size,
                        "${it.size}"
                    ),
                    arrayOf("${it.size}"),
                    R.color.green_normal
                )
            }
            // Replaced wholesale rather than merged, so checkList always equals the adapter's
            // reported set.
            checkList.clear()
            checkList.addAll(it)
            updateCheckState()
        }

        adapter.setOnItemClickPreviewListener { _, baseFile ->
            if (type == RecoverType.SD_VIDEO.value) {
                DataHelper.instance.videoPreviewList.clear()
                DataHelper.instance.videoPreviewList.addAll(resultList as List<VideoFile>)
                findNavController().navigate(R.id.VideoPreviewFragment, Bundle().apply {
                    putInt("navigateFrom", navigateFrom)
                    putInt("position", resultList.indexOf(baseFile as VideoFile))
                    putBoolean("history", false)
                    putInt("from", 0)
                }, NavOptions.Builder().setLaunchSingleTop(true).build())
            } else if (type == RecoverType.WHATSAPP_VIDEO.value) {
                DataHelper.instance.videoPreviewList.clear()
                DataHelper.instance.videoPreviewList.addAll(resultList as List<VideoFile>)
                findNavController().navigate(R.id.VideoPreviewFragment, Bundle().apply {
                    putInt("navigateFrom", navigateFrom)
                    putInt("position", resultList.indexOf(baseFile as VideoFile))
                    putBoolean("history", false)
                    putInt("from", 1)
                }, NavOptions.Builder().setLaunchSingleTop(true).build())
            } else if (type == RecoverType.SD_AUDIO.value) {
                DataHelper.instance.audioPreviewList.clear()
                DataHelper.instance.audioPreviewList.addAll(listOf(baseFile as AudioFile))
                findNavController().navigate(R.id.AudioPreviewFragment, Bundle().apply {
                    putInt("navigateFrom", navigateFrom)
                    putInt("position", 0)
                    putBoolean("history", false)
                    putInt("from", 0)
                }, NavOptions.Builder().setLaunchSingleTop(true).build())
            } else if (type == RecoverType.WHATSAPP_AUDIO.value) {
                DataHelper.instance.audioPreviewList.clear()
                DataHelper.instance.audioPreviewList.addAll(listOf(baseFile as AudioFile))
                findNavController().navigate(R.id.AudioPreviewFragment, Bundle().apply {
                    putInt("navigateFrom", navigateFrom)
                    putInt("position", 0)
                    putBoolean("history", false)
                    putInt("from", 1)
                }, NavOptions.Builder().setLaunchSingleTop(true).build())
            } else if (type == RecoverType.SD_DOC.value || type == RecoverType.WHATSAPP_DOCS.value) {
                // Document types cannot be previewed, so a tap only shows a toast.
                showToast(R.string.not_support_doc_preview)
            }
        }
        binding.searchPageListScroll.setRecycleView(binding.searchPageListRv)
        // The header starts unchecked; updateCheckState corrects it once results arrive.
        binding.searchPageCheck.setCheckStatus(CheckStatus.NORMAL.value)
        binding.searchPageCheck.setOnCheckChangeListener(object: MultipleCheckBox.OnCheckChangeListener {
            override fun fresh() {
            }

            override fun onChecked(status: Int) {
                // NORMAL unchecks and ALL checks every row; PART causes no change here.
                if (status == CheckStatus.NORMAL.value) {
                    adapter.unCheckAll()
                } else if (status == CheckStatus.ALL.value) {
                    adapter.checkAll()
                }
            }
        })

        // Reuses the navigation bar height stored earlier as the bottom margin, so the layout is
        // right before insets are dispatched.
        if (mainVM.tabIndex > 0) {
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = mainVM.tabIndex
            binding.root.layoutParams = params
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val type =
                WindowInsetsCompat.Type.navigationBars()
            val bottom = insets.getInsets(type).bottom
            // A zero inset leaves both the stored height and the margin unchanged; the insets are
            // returned unconsumed.
            if (bottom > 0) {
                mainVM.tabIndex = bottom
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottom
                v.layoutParams = params
            }
            insets
        }
    }

    private fun setResultBack(export: Boolean) {
        // Clearing the text fires onTextChanged with an empty keyword, which cancels any pending
        // search and empties the list.
        binding.searchPageInputEt.setText("")
        hideSoftInput()
        keyWord = ""
        // Going back always proceeds; export proceeds only when something is checked, otherwise a
        // toast is shown.
        if (checkList.isNotEmpty() || !export) {
            Handler(Looper.myLooper()!!).postDelayed({
                // After the 300 ms delay the result is sent only if the fragment is still added
                // and resumed; resultCode is always 0 and "export" tells the caller which path was
                // taken.
                if (isAdded && isResumed) {
                    ParcelableTransfer.getInstance().setData(checkList)
                    setFragmentResult("RESULT", bundleOf(
                        "requestCode" to requestCode,
                        "resultCode" to 0,
                        "export" to export
                    ))
                    findNavController().navigateUp()
                }
            }, 300)
        } else {
            showToast(R.string.empty_select_toast)
        }
    }

    private fun showSoftInput() {
        // Delayed 500 ms, and skipped if the view is gone or the fragment has been detached by
        // then.
        Handler(Looper.myLooper()!!).postDelayed({
            if (view == null || !isAdded) return@postDelayed
            binding.searchPageInputEt.isFocusable = true
            binding.searchPageInputEt.isFocusableInTouchMode = true
            binding.searchPageInputEt.requestFocus()
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.searchPageInputEt, InputMethodManager.SHOW_FORCED)
        }, 500)

    }

    private fun hideSoftInput() {
        // The soft input mode is reset to hidden as well, undoing the always-visible mode set by
        // showSoftInput.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchPageInputEt.windowToken, 0)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.search_page_back_btn -> {
                // Goes through the dispatcher, so an enabled backCallback handles it with
                // setResultBack(false); otherwise other back handlers receive it.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            R.id.search_page_clear_iv -> {
                binding.searchPageInputEt.setText("")
            }
            R.id.btn_bottom_export -> {
                setResultBack(true)
            }
            R.id.search_page_check_ll -> {
                // Tapping the row acts as a tap on the checkbox, which then calls onChecked.
                binding.searchPageCheck.performClick()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Puts the full file list back into ParcelableTransfer so initData can read it again after
        // the fragment is recreated.
        ParcelableTransfer.getInstance().setData(datas)
        outState.putString("key", keyWord)
    }

    override fun onTabInactive() {
        backCallback?.isEnabled = false
    }

    override fun onTabActive() {
        backCallback?.isEnabled = true
    }

    /**
     * Counts the checked rows among the files shown: none gives NORMAL, all gives ALL, otherwise
     * PART. With 5 shown and 2 checked the header shows PART; an empty list counts 0 and shows
     * NORMAL.
     */
    private fun updateCheckState() {
        var count = 0
        adapter.data.forEach {
            if (it.status == CheckStatus.ALL.value) {
                count++
            }
        }
        if (count == 0) {
            binding.searchPageCheck.setCheckStatus(CheckStatus.NORMAL.value)
        } else {
            if (count == adapter.data.size) {
                binding.searchPageCheck.setCheckStatus(CheckStatus.ALL.value)
            } else {
                binding.searchPageCheck.setCheckStatus(CheckStatus.PART.value)
            }
        }
    }
}
