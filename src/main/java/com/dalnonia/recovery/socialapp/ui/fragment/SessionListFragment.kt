package com.dalnonia.recovery.socialapp.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.setCheckExt
import com.dalnonia.recovery.common.utils.visible
import com.dalnonia.recovery.databinding.FragmentSessionListBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.socialapp.adapter.SessionAppAdapter
import com.dalnonia.recovery.socialapp.adapter.SessionDetailAdapter
import com.dalnonia.recovery.socialapp.service.MonitorNotifyService
import com.dalnonia.recovery.socialapp.ui.view.ChooseAppDialog
import com.dalnonia.recovery.socialapp.vm.SessionListVM
import com.dalnonia.room.database.RoomRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import unnamed.AppListManager
import unnamed.DialogHelper
import unnamed.RecoveryGuide
import unnamed.ServerClock
import unnamed.SessionBean

/**
 * The messages tab once apps are followed: the followed apps on top, the chats recorded for the
 * current one below (newest first, with their unread counts).
 */
class SessionListFragment : BaseFragmentVB<FragmentSessionListBinding>(), OnClickNavigate {
    companion object {
        private const val REQUEST_CODE_PERMISSION = 2
        private const val REQUEST_CODE_KEYWORD = 3
        private const val REQUEST_CODE_SESSION = 4
    }

    private val mainVM: MainViewModel by activityViewModels()
    private val sessionListVM: SessionListVM by viewModels(
        factoryProducer = SessionListFragmentViewModelFactory(this, lazy { this })
    )
    private val appAdapter = SessionAppAdapter()
    private val adapter by lazy { SessionDetailAdapter(::onSelectionChanged, ::openSession) }
    private val sessions = mutableListOf<SessionBean>()
    private var editMode = false
    private var selectedCount = 0
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sessionAppListRv.adapter = appAdapter
        binding.sessionMessageListRv.adapter = adapter
        bindListeners()
        sessionListVM.sessionData.observe(viewLifecycleOwner) { loadApps() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val results = findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle>("RESULT")
                val observer = Observer<Bundle> { loadSessions() }
                results?.observe(viewLifecycleOwner, observer)
                try { awaitCancellation() } finally { results?.removeObserver(observer) }
            }
        }
        backPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                setEditMode(false)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
        if (DataHelper.instance.showSessionGuide(requireContext())) {
            view.post { if (isAdded) RecoveryGuide.startSessionGuide(this) {} }
        }
    }

    override fun onResume() {
        super.onResume()
        val granted = PermissionUtil.hasNotificationListenerPermission(requireContext())
        if (granted) binding.llNoPermission.gone() else binding.llNoPermission.visible()
        loadApps()
        // Each message recorded while the list is in front shows at once. Set once the page is in
        // front, after a chat page leaving it has dropped its own listener.
        view?.post { if (isResumed) MonitorNotifyService.setOnMsgChangedListener { _, _ -> if (isResumed) loadApps() } }
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = editMode
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    private fun bindListeners() = with(binding) {
        mainMenuBtn.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { mainVM.actionChannel.emit(Unit) }
        }
        mainVipFl.setOnClickListener { PurchaseActivity.start(requireContext(), 22) }
        authorizeBtn.setOnClickListener {
            findNavController().navigate(
                R.id.NotifyPermissionFragment,
                Bundle().apply {
                    putInt("requestCode", REQUEST_CODE_PERMISSION)
                    putBoolean("fromSessionList", true)
                },
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
        sessionAppAdd.setOnClickListener { ChooseAppDialog().showFromFragment(this@SessionListFragment) }
        sessionSpecial.setOnClickListener {
            findNavController().navigate(
                R.id.KeywordListFragment,
                Bundle().apply { putInt("requestCode", REQUEST_CODE_KEYWORD) },
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
        sessionEdit.setOnClickListener { if (sessions.isNotEmpty()) setEditMode(true) }
        sessionBackBtn.setOnClickListener { setEditMode(false) }
        sessionAllCheck.setOnClickListener {
            val check = !sessionCheckBox.isChecked
            sessionCheckBox.isChecked = check
            adapter.selectAll(check)
            selectedCount = if (check) adapter.data.size else 0
            sessionTitle.text = String.format(getString(R.string.selected), selectedCount)
        }
        sessionDelete.setOnClickListener {
            if (!adapter.hasSelected()) return@setOnClickListener
            DialogHelper.showDeleteDialog(requireActivity()) { deleteSelected() }
        }
        messageSearchBtn.setOnClickListener {
            topBarCl.gone()
            searchBarCl.visible()
        }
        searchBackBtn.setOnClickListener {
            sessionEditText.setText("")
            searchBarCl.gone()
            topBarCl.visible()
        }
        sessionEditText.setLeftDrawable(R.mipmap.socialapp_search)
        sessionEditText.setClearDrawable(R.mipmap.search_clear_icon)
        sessionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showSessions()
            }
        })
        sessionRefresh.setOnRefreshListener { loadApps() }
        adapter.setOnItemClickListener { _, _, position ->
            if (editMode) adapter.toggleSelect(position)
        }
        appAdapter.setOnItemClickListener { _, _, position ->
            appAdapter.current = position
            loadSessions()
        }
    }

    private fun loadApps() {
        viewLifecycleOwner.lifecycleScope.launch {
            if (AppListManager.isSelectedAppsEmpty()) AppListManager.loadApps()
            val apps = AppListManager.selectedApps.orEmpty()
            if (appAdapter.current >= apps.size) appAdapter.current = 0
            appAdapter.setList(apps)
            loadSessions()
        }
    }

    /** Groups the current app's messages by chat title: the newest message and the unread count. */
    private fun loadSessions() {
        val pkg = AppListManager.getSelectedAppName(appAdapter.current)
        viewLifecycleOwner.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                val messages = RoomRepo.getInstance()?.getNotifyMsgDao()?.getByPackage(pkg).orEmpty()
                messages.groupBy { it.title }.map { (title, group) ->
                    SessionBean().apply {
                        this.title = title
                        pkgName = pkg
                        contents.add(group[0].content)
                        times.add(ServerClock.formatTime(group[0].time))
                        unread = group.count { it.isUnread }
                        isClickable = true
                    }
                }
            }
            sessions.clear()
            sessions.addAll(list)
            binding.sessionRefresh.isRefreshing = false
            if (AppListManager.isWhatsApp(appAdapter.current) || AppListManager.isWhatsAppBusiness(appAdapter.current)) {
                binding.sessionWhatsappEmptyTip.visible()
            } else binding.sessionWhatsappEmptyTip.gone()
            if (!editMode) showSessions()
        }
    }

    private fun showSessions() {
        val filter = binding.sessionEditText.text?.toString().orEmpty()
        val shown = sessions.filter { it.title.orEmpty().contains(filter, true) || it.contents[0].contains(filter, true) }
        adapter.setList(shown)
        if (shown.isEmpty()) binding.sessionEmptyLl.visible() else binding.sessionEmptyLl.gone()
    }

    private fun openSession(bean: SessionBean) {
        findNavController().navigate(
            R.id.SessionDetailFragment,
            Bundle().apply {
                putInt("requestCode", REQUEST_CODE_SESSION)
                putInt("navigateFrom", R.id.FirstUseTipsFragment)
                putString("pkgName", bean.pkgName)
                putString("title", bean.title)
            },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun onSelectionChanged(isChecked: Boolean) {
        selectedCount += if (isChecked) 1 else -1
        binding.sessionTitle.text = String.format(getString(R.string.selected), selectedCount)
        binding.sessionCheckBox.setCheckExt(adapter.itemCount == selectedCount)
    }

    private fun deleteSelected() {
        val checked = adapter.data.filter { it.isChecked }
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                checked.forEach { RoomRepo.getInstance()?.getNotifyMsgDao()?.removeByPackageAndTitle(it.pkgName, it.title) }
            }
            setEditMode(false)
            loadSessions()
        }
    }

    private fun setEditMode(enabled: Boolean) {
        editMode = enabled
        selectedCount = 0
        backPressedCallback?.isEnabled = enabled
        adapter.setEditMode(enabled)
        binding.sessionCheckBox.setCheckExt(false)
        if (enabled) binding.sessionTopLl.visible() else binding.sessionTopLl.gone()
        if (enabled) binding.llNoEditState.gone() else binding.llNoEditState.visible()
        if (enabled) binding.mainMenuBtn.gone() else binding.mainMenuBtn.visible()
        if (enabled) binding.sessionBackBtn.visible() else binding.sessionBackBtn.gone()
        binding.sessionTitle.text =
            if (enabled) String.format(getString(R.string.selected), 0) else getString(R.string.social_messages)
    }
}
