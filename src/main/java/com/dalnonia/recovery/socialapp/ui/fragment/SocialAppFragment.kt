/*
 * Shows a list of app items in a RecyclerView, with a search box that filters by package name and
 * with pull-to-refresh. The layout is inflated asynchronously with the parent fragment's context
 * and then added to this fragment's view. After that, view setup, data loading and listeners run
 * in that order. Selections and refreshes are forwarded to the parent, which is handled only when
 * it is a ChooseAppFragment or a ChooseAppDialog. socialAppList holds the full list, and
 * filteredList holds the current search matches drawn from it.
 */
package com.dalnonia.recovery.socialapp.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.databinding.FragmentSocialAppBinding
import com.dalnonia.recovery.socialapp.adapter.ChooseAppRecycleViewAdapter
import com.dalnonia.recovery.socialapp.ui.view.ChooseAppDialog
import unnamed.AppListManager
import unnamed.SocialAppItem

open class SocialAppFragment : BaseFragmentVB<FragmentSocialAppBinding>() {

    override var asyncInflate = true

    /**
     * Created on first access and kept for the fragment's lifetime. Each selection is passed to
     * handleAppSelection.
     */
    private val adapter by lazy {
        ChooseAppRecycleViewAdapter { type, packageName, startCallback, finishCallback ->
            handleAppSelection(type, packageName, startCallback, finishCallback)
        }
    }

    /**
     * Must be assigned by initData or reloadAppList before the text watcher or
     * restoreFilteredItems reads it, or a lateinit access exception is thrown.
     */
    lateinit var socialAppList: MutableList<SocialAppItem>
    private val filteredList = mutableListOf<SocialAppItem>()
    /**
     * Makes the scroll listener skip the first onScrolled event. Nothing in this class sets it
     * back to true.
     */
    var pendingScroll = true

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives with the fragment, not the view, so its loading flag is reset when the
        // view goes away.
        adapter.setLoading(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no parent fragment nothing is inflated and the list stays empty.
        getParentFragment()?.let { AsyncLayoutInflater(it.requireContext()).inflate(R.layout.fragment_social_app, null) { view, resid, parent ->
            binding = FragmentSocialAppBinding.bind(view)
            // If the view was destroyed before inflation finished, setup is skipped, although
            // binding has already been assigned.
            getView()?.let {
                (it as ViewGroup).addView(binding.root)
                // The adapter is attached before initData fills it, and listeners are added last
                // because the text watcher reads socialAppList.
                initView()
                initData()
                initListeners()
            }

        } }
    }

    private fun handleAppSelection(
        type: Boolean,
        packageName: String?,
        startCallback: () -> Unit,
        finishCallback: () -> Unit
    ) {
        // For the dialog, startCallback runs first and finishCallback is handed over for the
        // dialog to invoke.
        when (val parent = parentFragment) {
            is ChooseAppFragment -> { parent.updateSelection(type, packageName) }
            is ChooseAppDialog -> {
                startCallback.invoke()
                parent.onAppSelectionChanged(type, packageName, finishCallback)
            }
        }
    }


    private fun initView() {
        binding.socialRecycleView.adapter = adapter
        binding.socialEditText.setLeftDrawable(R.mipmap.socialapp_search)
        binding.socialEditText.setClearDrawable(R.mipmap.search_clear_icon)
        binding.socialRefresh.setColorSchemeColors(resources.getColor(R.color.text_content))
    }

    private fun initListeners() {
        binding.socialRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (pendingScroll) {
                    pendingScroll = false
                    return
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        binding.socialRecycleView.setOnTouchListener { v, event ->
            when (val parent = parentFragment) {
                is ChooseAppFragment -> parent.hideKeyboard()
                is ChooseAppDialog -> parent.hideKeyboard()
            }
            // Returning false lets the RecyclerView still process the touch for scrolling.
            false
        }

        binding.socialEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val content = editable.toString()
                if (TextUtils.isEmpty(content)) {
                    // Selections made while filtering are copied back before the full list is
                    // shown again.
                    restoreFilteredItems()
                    adapter.setList(socialAppList)
                } else {
                    filteredList.clear()
                    for (app in socialAppList) {
                        // Matching is a case-insensitive substring test, so "Chat" matches
                        // "com.example.chat". A null packageName throws here.
                        if (app.packageName!!.contains(content, true)) {
                            filteredList.add(app)
                        }
                    }
                    adapter.setList(filteredList)
                }
            }
        })

        binding.socialRefresh.setOnRefreshListener {
            when (val parent = parentFragment) {
                is ChooseAppFragment -> parent.setNextEnabled(false)
                else -> {}
            }
            when (val parent = parentFragment) {
                is ChooseAppFragment -> parent.loadAppLists()
                else -> {}
            }
            when (val parent = parentFragment) {
                is ChooseAppDialog -> parent.refreshSelectionState()
                else -> {}
            }
            // reloadAppList sets the loading flag back to true.
            adapter.setLoading(false)
        }
    }

    fun reloadAppList() {
        // A null list from appList() becomes an empty list.
        socialAppList = appList() ?: arrayListOf()
        adapter.apply {
            setList(socialAppList)
            setLoading(true)
           // Re-enables Next, pairing with the disable done when a refresh starts.
           if (parentFragment is ChooseAppFragment){(parentFragment as ChooseAppFragment).setNextEnabled(true) }

        }
        // Binding may not exist yet because inflation is asynchronous. Clearing the text fires
        // afterTextChanged, which carries old filtered selections onto the new items by package
        // name.
        if (bindingHasInit()) {
            binding.socialRefresh.isRefreshing = false
            binding.socialEditText.setText("")
        }
    }

    /**
     * Open so subclasses can supply a different list.
     */
    open fun appList(): MutableList<SocialAppItem>? = AppListManager.systemApps

    // Copies the selection made while filtering back onto the full list.
    fun restoreFilteredItems() {
        // Matches by package name, so every item sharing that name gets the flag.
        filteredList.forEach { filtered ->
            socialAppList.forEach { app ->
                if (filtered.packageName.equals(app.packageName)) {
                    app.isSelected = filtered.isSelected
                }
            }
        }
        filteredList.clear()
    }

    fun initData() {
        socialAppList = appList() ?: arrayListOf()
        adapter.setList(socialAppList)
        activity
        // The spinner stays on until reloadAppList turns it off.
        binding.socialRefresh.setRefreshing(true)

        when (val parent = parentFragment) {
            is ChooseAppFragment -> parent.loadAppLists()
            else -> {}
        }
        when (val parent1 = parentFragment) {
            is ChooseAppDialog -> parent1.refreshSelectionState()
            else -> {}
        }
    }
}
