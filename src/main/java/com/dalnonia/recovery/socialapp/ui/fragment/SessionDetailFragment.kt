/*
 * Shows one conversation of stored notifications (rows sharing a package name and title) read from
 * the Room database, with a search box, a multi-select edit mode for deleting messages, and live
 * reloads when the monitoring service reports a change. onViewCreated runs initView,
 * bindListeners, registers a back callback and then initData, which loads the messages and scrolls
 * to a requested message or to the last one. allItems holds every loaded message, filteredItems
 * holds search matches, and the adapter shows one of them at a time. The back callback is enabled
 * only while this screen is the active tab. When enabled and not in edit mode, it hands a RESULT
 * bundle carrying requestCode to the previous back stack entry. Tapping a message opens a new
 * instance of this same screen, focused on that message.
 */
package com.dalnonia.recovery.socialapp.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.setCheckExt
import com.dalnonia.recovery.common.utils.setTextExt
import com.dalnonia.recovery.common.utils.visible
import com.dalnonia.recovery.databinding.FragmentSessionDetailBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.socialapp.adapter.SessionDetailAdapter
import com.dalnonia.recovery.socialapp.service.MonitorNotifyService
import com.dalnonia.room.database.RoomRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DialogHelper
import unnamed.DisplaySetting
import unnamed.ServerClock
import unnamed.SessionBean

class SessionDetailFragment : BaseFragmentVB<FragmentSessionDetailBinding>(),
    OnClickNavigate {
    /**
     * Stays false until initData has done its first scroll; until then the new-message listener
     * ignores reload events.
     */
    private var scrolled = false
    /**
     * Kept so onPause, onResume and the tab methods can switch the callback on and off after it is
     * registered.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    private var editMode = false
    /**
     * Running count of checked items. It is changed by +1/-1 from the adapter, set to the full
     * size by select-all, and reset to 0 on edit mode changes and after deletion.
     */
    private var selectedCount = 0
    /**
     * Missing arguments fall back to 0.
     */
    private val getRequestCode: Int by lazy { arguments?.getInt("requestCode") ?: 0 }
    private val getNavigateFrom: Int by lazy { arguments?.getInt("navigateFrom") ?: 0 }
    private val mainVM: MainViewModel by activityViewModels()
    private val adapter: SessionDetailAdapter by lazy {
        // Selection callback: with 3 items, checking a second one shows 2 and leaves the checkbox
        // off, and checking the third gives 3 == itemCount, so the checkbox turns on.
        SessionDetailAdapter({
            selectedCount += if (it) 1 else -1
            binding.sessionTitle.text = String.format(selectedText,selectedCount)
            binding.sessionCheckBox.setCheckExt(adapter.itemCount == selectedCount)
        }, {
            // Opens this same destination for the tapped message. It passes the first content and
            // time so initData scrolls to it; a null pkgName or title throws here because of !!.
            findNavController().navigate(
                R.id.SessionDetailFragment,
                Bundle().apply {
                    putInt("requestCode", getRequestCode)
                    putInt("navigateFrom", getNavigateFrom)
                    putString("pkgName", it.pkgName!!)
                    putString("title", it.title!!)
                    putString("content", it.contents[0])
                    putString("time", it.times[0])
                },
                NavOptions.Builder().build()
            )
        })
    }
    /**
     * Together with getTitle, used as the database query key and to match listener events; each is
     * an empty string when absent.
     */
    private val getPkgName: String by lazy { arguments?.getString("pkgName") ?: "" }
    private val getTitle: String by lazy { arguments?.getString("title") ?: "" }
    private val allItems = mutableListOf<SessionBean>()
    private val filteredItems = mutableListOf<SessionBean>()
    // Last message added to the list, used to skip consecutive duplicates
    private var lastBean = SessionBean().apply {
        // Placeholder entries let loadMessages read contents[0] and times[0] before any real
        // message has been kept.
        contents.add("")
        times.add("")
    }
    private val selectedText by lazy { getString(R.string.selected) }
    override fun onPause() {
        super.onPause()
        // Turned off while paused so back presses reach other handlers.
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Re-enabled only when the activity's current fragment id equals the navigateFrom
        // argument.
        mainVM.fragmentId.value?.let {
            if (it == getNavigateFrom) {
                backPressedCallback?.isEnabled = true
            }
        }
        // Registered again on every resume; each value it delivers is passed to the adapter.
        DisplaySetting.observe {
            adapter.setDisplayEnabled(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindListeners()
        // In edit mode, back only leaves edit mode; otherwise it stores RESULT with requestCode on
        // the previous entry and navigates up.
        val callBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (editMode) {
                    setEditMode(false)
                } else {
                    val controller = findNavController()
                    controller.previousBackStackEntry?.savedStateHandle?.set(
                        "RESULT",
                        Bundle().apply {
                            putInt("requestCode", getRequestCode)
                        })
                    controller.navigateUp()
                }
            }
        }
        // Starts disabled and is turned on by onResume or onTabActive; tying it to
        // viewLifecycleOwner removes it with the view.
        callBack.isEnabled = false
        backPressedCallback = callBack
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callBack
        )
        initData()
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    private fun initData() {
        // Messages must be loaded before the scroll target can be computed.
        lifecycleScope.launch {
            loadMessages()
            // Defaults to 0. It becomes the matching message's position, or without arguments the
            // last position (10 items gives 9, an empty list gives -1).
            var startIndex = 0
            val content = arguments?.getString("content") ?: ""
            val time = arguments?.getString("time") ?: ""
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(time)) {
                withContext(Dispatchers.Default) {
                    // The loop does not stop at a match, so a later matching message overrides an
                    // earlier one.
                    allItems.forEach {
                        if (it.contents[0] == content && it.times[0] == time)
                            startIndex = allItems.indexOf(it)
                    }
                }
            } else startIndex = (binding.sessionDetailRv.layoutManager!!).itemCount - 1

            binding.sessionDetailRv.scrollToPosition(startIndex)
            // From here on, new-message events may trigger reloads.
            scrolled = true
        }
    }

    private fun initView() {
        binding.sessionTitle.text = getTitle
        binding.sessionDetailRv.adapter = adapter
        binding.sessionDetailRv.itemAnimator = null
        binding.socialEditText.setLeftDrawable(R.mipmap.socialapp_search)
        binding.socialEditText.setClearDrawable(R.mipmap.search_clear_icon)
        // The initial display flag is read here; later changes arrive through the observer in
        // onResume.
        adapter.setDisplayEnabled(DisplaySetting.isEnabled())
    }

    private fun bindListeners() {
        // Goes through the dispatcher so the same back logic (leave edit mode or return a result)
        // applies.
        binding.sessionBackBtn.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.sessionEdit.setOnClickListener {
            setEditMode(true)
            EventUtils.logEvent(
                requireContext(),
                "SocialApEdit",
                "Edit",
                "Messages"
            )
        }

        binding.sessionAllCheck.setOnClickListener {
            // The checkbox is flipped by hand, and the count then jumps to all items or 0 to
            // match.
            val newCheck = !binding.sessionCheckBox.isChecked
            binding.sessionCheckBox.isChecked = newCheck
            adapter.selectAll(newCheck)
            selectedCount = if (newCheck) adapter.data.size else 0
            binding.sessionTitle.text = String.format(selectedText,selectedCount)
        }

        binding.sessionDelete.setOnClickListener {
            // Does nothing without a selection; context is captured for the event log that runs
            // after the dialog.
            if (!adapter.hasSelected()) return@setOnClickListener
            val context = context ?: return@setOnClickListener
            DialogHelper.showDeleteDialog(requireActivity()) {
                lifecycleScope.launch {
                    adapter.deleteSelected(allItems)
                    selectedCount = 0
                    binding.sessionTitle.text = String.format(selectedText, selectedCount)
                    // Once the shown list is empty: if allItems is also empty the conversation is
                    // closed with a result; otherwise the search is cleared and edit mode ends.
                    if (adapter.data.isEmpty()) {
                        if (allItems.isEmpty()) {
                            val controller = findNavController()
                            controller.previousBackStackEntry?.savedStateHandle?.set(
                                "RESULT",
                                Bundle().apply {
                                    putInt("requestCode", getRequestCode)
                                })
                            controller.navigateUp()
                        } else {
                            binding.socialEditText.setTextExt("")
                            setEditMode(false)
                        }
                    }
                    EventUtils.logEvent(
                        context,
                        "SocialApEdit",
                        "DeleteSucc",
                        "Messages"
                    )
                }
            }
        }
        binding.socialEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Empty text restores the full list. Other text keeps messages whose first content
            // contains it, case-sensitively, so "hi" matches "this" but not "Hi".
            override fun afterTextChanged(s: Editable?) {
                s.toString().let {
                    if (shouldFilter(it)) {
                        filteredItems.clear()
                        allItems.forEach { item ->
                            if (item.contents[0].contains(it)) filteredItems.add(item)
                        }
                        setEmptyState(filteredItems.isEmpty())
                        adapter.setList(filteredItems)
                    }
                }
            }
        })
        // Returning false lets the RecyclerView still handle the touch for scrolling.
        binding.sessionDetailRv.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            false
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (editMode) adapter.toggleSelect(position)
        }
        // Reload when a new notification arrives for this session while it is idle
        MonitorNotifyService.setOnMsgChangedListener { pkgName, title ->
            if (!scrolled || editMode || binding.socialEditText.text!!.length > 0 || !bindingHasInit()) return@setOnMsgChangedListener
            // Reloads only for events with this screen's package and title, after the guard above
            // passes (first scroll done, not editing, empty search, binding ready).
            if (getPkgName == pkgName && getTitle == title) {
                // True when the last item is visible, for example position 19 of 20 items; only
                // then does the reload auto-scroll.
                val isBottom =
                    (binding.sessionDetailRv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == adapter.data.size - 1
                lifecycleScope.launch {
                    // Blanking the time makes the first reloaded message differ from the last kept
                    // one, so it is not dropped as a duplicate.
                    lastBean.times.clear()
                    lastBean.times.add("")
                    loadMessages(isBottom)
                }
            }
        }
    }

    /**
     * Returns false for empty text after restoring the full list and hiding the empty state.
     */
    private fun shouldFilter(filter: String): Boolean {
        if (TextUtils.isEmpty(filter)) {
            adapter.setList(allItems)
            setEmptyState(false)
            return false
        }
        return true
    }

    /**
     * Builds one SessionBean per row with a formatted time and skips a row whose content and time
     * both equal the last kept one. Rows (A,10:00),(A,10:00),(A,10:01) yield two items.
     */
    private suspend fun loadMessages(autoScroll: Boolean = false) {
        val loaded = withContext(Dispatchers.IO) {
            val messagesData =
                RoomRepo.getInstance()?.getNotifyMsgDao()?.getByPackageAndTitle(getPkgName, getTitle) ?: emptyList()
            val items = mutableListOf<SessionBean>()
            messagesData.forEach {
                val item = SessionBean()
                item.pkgName = it.packageName
                item.contents.add(it.content)
                item.times.add(ServerClock.formatTime(it.time.toLong()))
                item.title = it.title
               if (item.contents[0] != lastBean.contents[0] || item.times[0] != lastBean.times[0]) {
                   lastBean = item
                   items.add(item)
               }
            }
            items
        }

        // allItems is always refreshed, but the adapter keeps its current list while in edit mode.
        withContext(Dispatchers.Main) {
            allItems.clear()
            allItems.addAll(loaded)
            if (!editMode) {
                adapter.setList(allItems)
                // Waits 200 ms before smoothly scrolling to the last item.
                if (autoScroll) getUIHandler().postDelayed({
                    binding.sessionDetailRv.smoothScrollToPosition(adapter.itemCount - 1)
                }, 200)
            }
        }

        // Marks this title read in a separate coroutine that is not awaited.
        lifecycleScope.launch(Dispatchers.IO) {
            RoomRepo.getInstance()?.getNotifyMsgDao()?.markTitleRead(getTitle)
        }
    }

    private fun setEditMode(enabled: Boolean) {
        hideKeyboard()
        adapter.setEditMode(enabled)
        if (enabled) binding.sessionEdit.gone() else binding.sessionEdit.visible()
        if (enabled) binding.sessionTopLl.visible() else binding.sessionTopLl.gone()
        if (enabled) binding.socialEditText.gone() else binding.socialEditText.visible()
        // Edit mode shows a count of 0; leaving it restores the conversation title.
        binding.sessionTitle.text = if (enabled) String.format(selectedText, 0) else getTitle
        binding.sessionCheckBox.setCheckExt(false)
        selectedCount = 0
        editMode = enabled
    }

    private fun hideKeyboard() {
        val inputManager =
            requireActivity().getSystemService("input_method") as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            requireActivity().window.currentFocus?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
        // Also drops focus from the search box so it stops taking input.
        binding.socialEditText.clearFocus()
    }

    private fun setEmptyState(show: Boolean) {
        // show=true hides the list and shows the empty layout; false does the reverse.
        if (show) binding.sessionDetailRv.gone() else binding.sessionDetailRv.visible()
        if (show) binding.sessionEmptyLl.visible() else binding.sessionEmptyLl.gone()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the service listener set in bindListeners.
        MonitorNotifyService.removeOnMsgChangedListener()
    }
}
