/*
 * Lists the SMS groups kept in history. It reads the groups from DataHelper under smsHistoryData
 * and the title from the fragment arguments, then shows them through SmsListAdapter in history
 * mode with editing off. Tapping a group opens SmsHistoryDetailFragment. The back callback follows
 * the detail screen's pattern: it is on after onResume with MainFragment current or after
 * onTabActive, and off after onPause or onTabInactive.
 */
package com.dalnonia.recovery.sms.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.databinding.FragmentHistoryDisplayBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.sms.adapter.SmsListAdapter
import com.dalnonia.recovery.sms.model.SmsGroup
import com.dalnonia.recovery.common.view.pop.PopHistoryTips

class SmsHistoryDisplayFragment : BaseFragmentVB<FragmentHistoryDisplayBinding>(), OnClickNavigate {
    private val mainVM: MainViewModel by activityViewModels()
    private var backPressedCallback: OnBackPressedCallback? = null
    private lateinit var adapter: SmsListAdapter
    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when no arguments or no title were passed, which leaves the title text
        // empty.
        val title = arguments?.getString("title")

        // The element type is not checked by this cast, and a missing key makes it throw here.
        val data = DataHelper.instance["smsHistoryData"] as List<SmsGroup>

        binding.tvDisplayTitle.text = title
        binding.tvHistoryPath.text = getString(R.string.sms_recovery_path)

        binding.rvHistoryDisplay.layoutManager = LinearLayoutManager(context)
        adapter = SmsListAdapter().apply {
            setEditMode(false)
            setHistoryMode(true)
            // The tapped group is stored under "smsHistoryItem" before navigating, because the
            // detail screen reads it from there in its onViewCreated.
            setOnGroupClickListener { item ->
                // 保存选中数据
                DataHelper.instance.put("smsHistoryItem", item)
                activity?.runOnUiThread {
                    findNavController().navigate(R.id.SmsHistoryDetailFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
                }
            }
            // toMutableList gives the adapter its own copy, so changes made through the adapter
            // leave the list stored in DataHelper untouched.
            setNewInstance(data.toMutableList())
        }
        binding.rvHistoryDisplay.adapter = adapter

        binding.btnHistoryDisplayBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Each tap creates and shows a new PopHistoryTips, given the tapped view.
        binding.ibChatHistoryTips.setOnClickListener { PopHistoryTips(requireContext(), it).show() }

        // This starts disabled and is bound to viewLifecycleOwner; once enabled, a back press
        // navigates up one destination.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }.apply { isEnabled = false }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }
}
