/*
 * Lists notification messages whose content contains a keyword and lets the user multi-select and
 * delete them in an edit mode. onViewCreated wires the views, clicks and a disabled back callback,
 * then initData loads rows from the Room notification DAO on IO. The rows are collapsed by
 * appendSessionList and applied to the adapter on Main. Live messages from MonitorNotifyService
 * reload the list when they match the keyword and otherwise bump an unread badge. The fields
 * editMode, total and lastBean are shared across these paths, and total must stay in step with the
 * adapter's checked items.
 */
package com.dalnonia.recovery.socialapp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.setCheckExt
import com.dalnonia.recovery.common.utils.setTextExt
import com.dalnonia.recovery.common.utils.visible
import com.dalnonia.recovery.databinding.ActivityKeywordSessionBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.socialapp.adapter.SessionDetailAdapter
import com.dalnonia.recovery.socialapp.service.MonitorNotifyService
import com.dalnonia.room.database.RoomRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DialogHelper
import unnamed.DisplaySetting
import unnamed.NotifyMessage
import unnamed.ServerClock
import unnamed.SessionBean

/**
 * description: 通知关键词匹配到的会话内容
 */
class KeywordSessionFragment : BaseFragmentVB<ActivityKeywordSessionBinding>(), OnClickNavigate {

    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Falls back to 0 without arguments; it is handed back unchanged to the previous back stack
     * entry when leaving.
     */
    private val requestCode by lazy { arguments?.getInt("requestCode") ?: 0 }
    /**
     * Serves both as the database content filter and as the title whenever edit mode is off.
     */
    private val keyWord by lazy { arguments?.getString("key_word").orEmpty() }
    private val adapter by lazy { createAdapter() }
    /**
     * Only written at the end of updateEditState's coroutine, after every item's flags have been
     * reset.
     */
    private var editMode = false
    /**
     * Counts incoming messages that do not match the keyword; the badge stops at 99.
     */
    private var unreadCount = 0
    /**
     * Number of checked items; updateSelection compares it with itemCount to tick the select-all
     * box.
     */
    private var total = 0
    /**
     * Seeded with one empty content and time so contents[0] and times[0] can be read for the first
     * comparison in appendSessionList.
     */
    private var lastBean: SessionBean = SessionBean().apply {
        contents.add("")
        times.add("")
    }
    private val selected by lazy { getString(R.string.selected) }
    private var backPressedCallback: OnBackPressedCallback? = null

    private fun createAdapter(): SessionDetailAdapter {
        return SessionDetailAdapter(::onSelectionChanged, ::navigateToDetail)
    }

    /**
     * Opens the detail screen with the first content and time of the session; a null pkgName or
     * title throws here because of the !! operators.
     */
    private fun navigateToDetail(bean: SessionBean) {
        findNavController().navigate(
            R.id.SessionDetailFragment,
            Bundle().apply {
                putInt("requestCode", 1)
                putInt("navigateFrom", R.id.FirstUseTipsFragment)
                putString("pkgName", bean.pkgName!!)
                putString("title", bean.title!!)
                putString("content", bean.contents[0])
                putString("time", bean.times[0])
            },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun bindClicks() {
        binding.apply {
            keywordBackBtn.setOnClickListener { onBackClick(it) }
            keywordEdit.setOnClickListener { onEditClick(it) }
            keywordAllCheck.setOnClickListener { onSelectAllClick(it) }
            keywordDelete.setOnClickListener { onDeleteClick(it) }
        }
        // Item clicks only toggle selection while edit mode is on; otherwise they do nothing.
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemClick(adapter, view, position)
        }
        // Registered on every view creation; onDestroy removes it.
        MonitorNotifyService.addContentListener { onNewMessage(it) }
    }

    private fun onSelectAllClick(view: View) {
        binding.keywordCheckBox.apply {
            // Inverts the checkbox's current state instead of reading a click value, then sets
            // total to the full list size or 0 to match.
            val check = !isChecked
            isChecked = check
            adapter.selectAll(check)
            total = if (check) adapter.data.size else 0
            binding.keywordTitle.text = String.format(selected, total)
        }
    }

    private fun onDeleteClick(view: View) {
        // Does nothing when no item is checked; deletion runs only after the dialog is confirmed.
        if (!hasSelection()) return
        context?.let { context ->
            DialogHelper.showDeleteDialog(requireActivity()) { deleteSelected(context) }
        }
    }

    private fun deleteSelected(context: Context) {
        lifecycleScope.launch {
            // After deleting, total resets to 0. If the list is now empty, edit mode is left and
            // the empty state replaces the list.
            adapter.deleteSelected()
            total = 0
            binding.keywordTitle.text = String.format(selected, total)
            if (adapter.data.isEmpty()) {
                updateEditState(false)
                showEmptyState()
            }
            EventUtils.logEvent(context, "SocialApEdit", "DeleteSucc", "KeywordsMessages")
        }
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (editMode) this.adapter.toggleSelect(position)
    }

    private fun onNewMessage(content: String) {
        // Ignored in edit mode so the list is not replaced while the user is selecting.
        if (editMode) return
        if (content.contains(keyWord))
            // Animates to the bottom only when the user was already viewing the last item.
            lifecycleScope.launch { loadSessions(isLastItemVisible()) }
        else {
            binding.keywordUnreadCount.apply {
                visible()
                setTextExt(
                    if (unreadCount < 99) {
                        unreadCount++
                        unreadCount.toString()
                    } else "99"
                )
            }
        }
    }

    private fun onSelectionChanged(isChecked: Boolean) {
        updateSelection(isChecked)
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onEditClick(view: View) {
        updateEditState(true)
        logEvent("Edit")
    }

    private fun logEvent(eventKey: String) {
        EventUtils.logEvent(requireContext(), "SocialApEdit", eventKey, "KeywordsMessages")
    }

    private fun hasSelection(): Boolean {
        return adapter.data.any { it.isChecked }
    }

    /**
     * True when the last adapter index is on screen; with 5 items it needs position 4 to be
     * visible.
     */
    private fun isLastItemVisible(): Boolean {
        return (binding.keywordSessionRv.layoutManager as LinearLayoutManager)
            .findLastVisibleItemPosition() == adapter.data.size - 1
    }

    private fun initData() {

        // The first load has no animation and then jumps straight to the last item. The empty
        // state is shown only when nothing was loaded.
        lifecycleScope.launch {
            loadSessions(false)
            if (adapter.data.isEmpty()) {
                showEmptyState()
            }
            binding.keywordSessionRv.scrollToPosition(adapter.itemCount - 1)
        }
    }

    private fun initView() {
        binding.keywordTitle.text = keyWord
        binding.keywordSessionRv.adapter = adapter
        adapter.setDisplayEnabled(DisplaySetting.isEnabled())
    }

    private fun applyAdapterEditMode(edit: Boolean) {
        adapter.setDisplayEnabled(edit)
    }

    private suspend fun loadSessions(isPlayAnim: Boolean = false) {
        // The query and dedupe run on IO and the result is applied on Main. The result is dropped
        // if edit mode began while the query ran, so selections are kept.
        withContext(Dispatchers.IO) {
            val roomList =
                RoomRepo.getInstance()?.getNotifyMsgDao()?.getByContent(keyWord) ?: listOf()
            val dataList = buildList<SessionBean> {
                appendSessionList(roomList, this)
            }
            withContext(Dispatchers.Main) {
                if (!editMode) {
                    adapter.setList(dataList)
                    if (dataList.isNotEmpty()) {
                        binding.keywordEdit.isEnabled = true
                        binding.keywordSessionRv.visible()
                        binding.keywordSessionEmpty.gone()
                    }
                    if (isPlayAnim) {
                        // Waits 200 ms before smooth scrolling so the new list can be laid out
                        // first.
                        getUIHandler().postDelayed({
                            binding.keywordSessionRv.smoothScrollToPosition(adapter.itemCount - 1)
                        }, 200)
                    }
                }
            }
        }
        // Marks the keyword's messages read in a separate coroutine that is not awaited, so it may
        // finish after loadSessions returns.
        lifecycleScope.launch(Dispatchers.IO) { RoomRepo.getInstance()?.getNotifyMsgDao()?.markContentRead(keyWord) }
    }

    private fun appendSessionList(roomList: List<NotifyMessage>, dataList: MutableList<SessionBean>) {
        // Reset on every call so comparisons never carry over from a previous load.
        lastBean = SessionBean().apply {
            contents.add("")
            times.add("")
        }
        roomList.forEach { room ->
            val sessionBean = SessionBean().apply {
                title = room.title
                contents.add(room.content)
                times.add(ServerClock.formatTime(room.time.toLong()))
                pkgName = room.packageName
                isClickable = true
            }
            // 与上一条内容和时间都相同的消息视为重复，跳过
            if (sessionBean.contents[0] != lastBean.contents[0] || sessionBean.times[0] != lastBean.times[0]) {
                lastBean = sessionBean
                dataList.add(sessionBean)
            }
        }
    }

    private fun updateEditState(editMode: Boolean) {
        // The views switch first, the item flags are cleared on the Default dispatcher, and then
        // total and the editMode field are set. A full-range notify follows. The parameter shadows
        // the field, hence the qualified assignment.
        lifecycleScope.launch {
            binding.keywordCheckBox.setCheckExt(false)
            binding.keywordEdit.apply { if (editMode) gone() else visible() }
            binding.keywordTopLl.apply { if (editMode) visible() else gone() }
            binding.keywordTitle.text =
                if (editMode) String.format(selected, 0) else keyWord
            withContext(Dispatchers.Default) {
                // Leaving edit mode makes every item clickable again and unchecks all of them.
                adapter.data.forEach {
                    it.let {
                        it.isEditMode = editMode
                        it.isClickable = !editMode
                        it.isChecked = false
                    }
                }
            }
            total = 0
            this@KeywordSessionFragment.editMode = editMode
            adapter.notifyItemRangeChanged(0, adapter.data.size)
        }
    }

    private fun showEmptyState() {
        binding.keywordEdit.isEnabled = false
        binding.keywordSessionRv.apply { gone() }
        binding.keywordSessionEmpty.apply { visible() }
    }

    /**
     * Moves total by one per adapter callback. For example, checking the 3rd of 3 items makes
     * total 3, which equals itemCount and ticks the select-all box.
     */
    private fun updateSelection(isChecked: Boolean) {
        total += if (isChecked) 1 else -1
        binding.keywordTitle.text = String.format(selected, total)
        binding.keywordCheckBox.setCheckExt(adapter.itemCount == total)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in bindClicks.
        MonitorNotifyService.removeContentListener()
    }

    override fun onPause() {
        super.onPause()
        // Lets the system handle back presses while this fragment is paused.
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        val navigateFrom = mainViewModel.fragmentId.value
        // Re-enables the custom back handling only when the view model reports
        // FirstUseTipsFragment as the origin.
        if (navigateFrom == R.id.FirstUseTipsFragment) {
            backPressedCallback?.isEnabled = true
        }
        // Applies the current display setting to the adapter's items.
        DisplaySetting.observe { applyAdapterEditMode(it) }
    }

    /**
     * Tab switches enable or disable the back callback to match visibility.
     */
    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initView()
        bindClicks()
        // Created disabled and tied to viewLifecycleOwner. onResume or onTabActive enables it.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While editing, back only exits edit mode and stays on this screen.
                if (editMode) {
                    updateEditState(false)
                } else {
                    findNavController().apply {
                        // Passes requestCode back through the previous entry's savedStateHandle
                        // under "RESULT" before navigating up.
                        previousBackStackEntry?.savedStateHandle?.set(
                            "RESULT",
                            Bundle().apply {
                                putInt("requestCode", requestCode)
                            }
                        )
                        navigateUp()
                    }
                }
            }
        }.apply {
            isEnabled = false
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )
        initData()
    }

    companion object {
    }
}
