package com.dalnonia.recovery.socialapp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.SpUtils
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.setCheckExt
import com.dalnonia.recovery.common.utils.visible
import com.dalnonia.recovery.databinding.ActivityKeywordListBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.socialapp.adapter.KeywordListAdapter
import com.dalnonia.recovery.socialapp.service.MonitorNotifyService
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.room.database.RoomRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import unnamed.DialogHelper
import unnamed.KeywordItem
import unnamed.RecoveryGuide

class KeywordListFragment : BaseFragmentVB<ActivityKeywordListBinding>(),
    OnClickNavigate {

    private val mainVM: MainViewModel by activityViewModels()
    private val requestCode: Int by lazy { arguments?.getInt("requestCode") ?: 0 }

    private val adapter: KeywordListAdapter by lazy {
        KeywordListAdapter { onSelectionChanged(it) }
    }

    private var inSelectMode = false
    private var showGuide = false
    private var selectedCount = 0
    private var backPressedCallback: OnBackPressedCallback? = null

    private val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResult(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        DataHelper.instance.apply {
            if (showKeywordGuide(requireContext())) {
                showGuide = true
                RecoveryGuide.startKeywordGuide(this@KeywordListFragment) { showGuide = false }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each resume so the saved-state handle of the current entry is
            // read again; a result tagged 111 comes back from the session screen opened by an item
            // click.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                findNavController().currentBackStackEntry?.savedStateHandle?.run {
                    val results = getLiveData<Bundle>("RESULT")
                    val observer = Observer<Bundle> { result ->
                        if (111 == result.getInt("requestCode")) {
                            loadKeywords()
                        }
                    }
                    results.observe(viewLifecycleOwner, observer)
                    try { awaitCancellation() } finally { results.removeObserver(observer) }
                }
            }
        }
        // The callback starts disabled and is switched only by resume, pause and tab changes, so
        // back presses reach this screen only while it is the visible tab.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = findNavController()
                // The result is written before the guide and select-mode checks, so the previous
                // entry receives this screen's request code on every back press, even one that
                // does not leave.
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    "RESULT", Bundle().apply { putInt("requestCode", requestCode) })
                // While the keyword guide is showing, back is consumed and nothing else happens;
                // the guide's close callback clears the flag.
                if (showGuide) return
                if (inSelectMode) {
                    adapter.setSelectMode(false)
                    applyEditMode(false)
                } else {
                    navController.navigateUp()
                }
            }
        }.apply { isEnabled = false }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
        initData()
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Resuming re-enables back handling only when the activity reports the first-use tips
        // screen as current; otherwise it waits for the tab to become active.
        if (mainVM.fragmentId.value == R.id.FirstUseTipsFragment) {
            backPressedCallback?.isEnabled = true
        }
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    private fun initData() {
        loadKeywords()
        SpUtils.instance.resetKeyWordNum(requireContext(), DataHelper.instance.getKeywords(requireContext()).size)
    }

    private fun initView() {
        binding.keywordListRv.adapter = adapter
        // Animations are off because changes are signalled as whole-range updates.
        binding.keywordListRv.itemAnimator = null
    }

    private fun initListener() = with(binding) {
        // The back button goes through the dispatcher so it follows the same rules as the system
        // back gesture.
        keywordBackBtn.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        keywordEdit.setOnClickListener {
            adapter.setSelectMode(true)
            applyEditMode(true)
            EventUtils.logEvent(requireContext(),"SocialApEdit","Edit","Keywords")
        }
        keywordAllCheck.setOnClickListener {
            val checked = keywordCheckBox.isChecked.not()
            keywordCheckBox.isChecked = checked
            adapter.selectAll(checked)
            // Select-all sets the counter directly to the list size or 0 instead of going through
            // the per-item callback.
            selectedCount = if (checked) adapter.data.size else 0
            keywordTitle.text = String.format(getString(R.string.selected), selectedCount)
        }
        keywordDelete.setOnClickListener {
            // Nothing happens, not even the confirm dialog, when no item is selected.
            if (adapter.isSelectedAny().not()) return@setOnClickListener
            // The context is captured now so the later IO work and logging do not depend on the
            // fragment still being attached.
            val ctx = context ?: return@setOnClickListener
            DialogHelper.showDeleteDialog(requireActivity()) {
                lifecycleScope.launch {
                    val chooseList = ArrayList<String>()
                    // Iterating a copy lets selected items be removed from the adapter's list
                    // without disturbing the loop.
                    adapter.data.toList().forEach {
                        if (it.isSelected) {
                            chooseList.add(it.keyword!!)
                            adapter.data.remove(it)
                        }
                    }
                    withContext(Dispatchers.IO) { DataHelper.instance.deleteKeyword(ctx, chooseList) }
                    withContext(Dispatchers.Main) {
                        // A whole-list change is signalled rather than per-item removals.
                        adapter.notifyDataSetChanged()
                        if (adapter.data.isEmpty()) {
                            // The edit icon is left as it is because the empty state hides it
                            // right after.
                            applyEditMode(false, false)
                            applyEmptyState(true)
                        } else {
                            selectedCount = 0
                            binding.keywordTitle.text =
                                String.format(getString(R.string.selected), selectedCount)
                        }
                    }
                    EventUtils.logEvent(ctx,"SocialApEdit","DeleteSucc","Keywords")
                }
            }
        }
        keywordAdd.setOnClickListener {
            val ctx = context ?: return@setOnClickListener
            val act = activity ?: return@setOnClickListener
            EventUtils.logEvent(ctx,"SocialAppKeywords","ClickCreate","")
            lifecycleScope.launch {
                val isVip = OrderManager.instance.isSubscribeOrder(ctx)
                if (true || isVip || adapter.data.size < 2) {
                    DialogHelper.showAddKeyword(act, false) { keyword, dialog ->
                        if (adapter.itemCount == 0) {
                            applyEmptyState(false)
                        } else if (hasKeyword(keyword)) {
                            Toast.makeText(ctx, getString(R.string.already_have_keyword), Toast.LENGTH_SHORT).show()
                            return@showAddKeyword
                        }
                        dialog.dismissAllowingStateLoss()
                        adapter.addData(KeywordItem().apply { this.keyword = keyword })
                        adapter.notifyItemRangeChanged(0, adapter.itemCount)
                        DataHelper.instance.saveKeywords(ctx, keyword)
                        EventUtils.logEvent(
                            ctx, "SocialAppKeywords", "SaveKeyword", null,
                            listOf(adapter.itemCount.toString(), keyword.length.toString())
                        )
                        EventUtils.logEventNew(ctx, "Message", "Trigger_Keyword", "", keyword)
                    }
                } else {
                    PurchaseActivity.launch(ctx, 17, startActivityLauncher)
                }
            }
        }
        adapter.setOnItemClickListener { _, _, p ->
            if (inSelectMode) {
                adapter.toggleSelect(p)
            } else {
                findNavController().navigate(
                    R.id.KeywordSessionFragment,
                    Bundle().apply {
                        putInt("requestCode", 111)
                        // The keyword and code 111 are passed so the result can be matched when
                        // this screen resumes.
                        putString("key_word", adapter.data[p].keyword!!)
                    },
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
                SpUtils.instance.countAppCheck("view_keyword")
            }
        }
        MonitorNotifyService.monitor.addListener {
            // Reloads are skipped in select mode so a notification cannot replace the list while
            // items are being picked.
            if (inSelectMode) return@addListener
            loadKeywords()
        }
    }

    private fun onActivityResult(result: ActivityResult) {
        // Result code 1 from the purchase screen reopens the add dialog.
        if (result.resultCode == 1) {
            val ctx = context ?: return
            val act = requireActivity()
            DialogHelper.showAddKeyword(act) { keyword, dialog ->
                onKeywordAdded(ctx, keyword, dialog)
            }
        }
    }

    /**
     * Unlike the main add path, this neither checks for duplicates nor dismisses the dialog, and
     * the keyword is saved off the main thread.
     */
    private fun onKeywordAdded(context: Context, keyword: String, dialog: BaseDialog) {
        if (adapter.data.isEmpty()) {
            applyEmptyState(false)
        }
        adapter.addData(KeywordItem().apply { this.keyword = keyword })
        lifecycleScope.launch(Dispatchers.IO) {
            DataHelper.instance.saveKeywords(context, keyword)
        }
    }

    private fun onSelectionChanged(isChecked: Boolean) {
        // The counter moves by one per toggle, so it stays right only if every toggle reports
        // exactly one change; the header box is checked when the count equals the list size.
        selectedCount += if (isChecked) 1 else -1
        binding.keywordTitle.text = String.format(getString(R.string.selected), selectedCount)
        binding.keywordCheckBox.setCheckExt(adapter.data.size == selectedCount)
    }

    private fun hasKeyword(keyword: String): Boolean {
        // Duplicates are checked against stored keywords, not against the adapter's list.
        for (saved in DataHelper.instance.getKeywords(requireContext())) {
            if (saved == keyword) {
                return true
            }
        }
        return false
    }

    private fun loadKeywords() {
        val context = context ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            val keywords = DataHelper.instance.getKeywords(context)
            val list = ArrayList<KeywordItem>()
            if (keywords.isNotEmpty()) {
                keywords.forEach {
                    list.add(KeywordItem().apply {
                        keyword = it
                        // Each keyword's count is the number of stored messages matching it, or 0
                        // when the repository or DAO is absent.
                        count = RoomRepo.getInstance()?.getNotifyMsgDao()?.getUnreadByContent(it)?.size ?: 0
                    })
                }
                withContext(Dispatchers.Main) {
                    // A list loaded during select mode is dropped for the same reason.
                    if (inSelectMode.not()) adapter.setList(list)
                }
            } else {
                withContext(Dispatchers.Main) {
                    // An empty result only shows the empty state; the adapter keeps whatever list
                    // it held.
                    applyEmptyState(true)
                }
            }
        }
    }

    private fun applyEditMode(selectMode: Boolean, changeIcon: Boolean = true) {
        // Entering or leaving edit mode always resets the count and header checkbox, so counts
        // never carry over between sessions.
        selectedCount = 0
        binding.keywordCheckBox.setCheckExt(false)
        if (selectMode) binding.keywordAdd.gone() else binding.keywordAdd.visible()
        if (selectMode) binding.keywordTopLl.visible() else binding.keywordTopLl.gone()
        if (changeIcon) {
            if (selectMode) binding.keywordEdit.gone() else binding.keywordEdit.visible()
        }
        binding.keywordTitle.text =
            if (selectMode) String.format(getString(R.string.selected), 0) else getString(R.string.extra_careful)
        // The flag is set last, after the views reflect the new mode.
        inSelectMode = selectMode
    }

    private fun applyEmptyState(showEmptyState: Boolean) {
        if (showEmptyState) binding.keywordListRv.gone() else binding.keywordListRv.visible()
        if (showEmptyState) binding.noKeywordLl.visible() else binding.noKeywordLl.gone()
        if (showEmptyState) binding.keywordEdit.gone() else binding.keywordEdit.visible()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared monitor is released here, when the fragment itself is destroyed, not when its
        // view is.
        MonitorNotifyService.monitor.release()
    }

    companion object {

    }
}
