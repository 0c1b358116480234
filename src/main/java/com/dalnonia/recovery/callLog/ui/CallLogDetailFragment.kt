/*
 * Shows the calls of one contact group and lets the user recover them or pay. initView reads the
 * group from DataHelper under "callLogGroup", so it must be stored there first. It then wires the
 * buttons to the parent CallLogFragment, fills the header and list, and scales the avatar as the
 * app bar collapses. applyPayState needs the adapter set by initView and toggles the adapter
 * state, the masked name and the pay bar.
 */
package com.dalnonia.recovery.callLog.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.dalnonia.recovery.R
import com.dalnonia.recovery.callLog.adapter.CallLogsDetailAdapter
import com.dalnonia.recovery.callLog.model.CallLogGroup
import com.dalnonia.recovery.common.abtest.MaskExperiment
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.contact.ui.BaseContactsChildFragment
import com.dalnonia.recovery.databinding.FragmentCallLogDetailBinding

class CallLogDetailFragment : BaseContactsChildFragment<FragmentCallLogDetailBinding>() {
    lateinit var callLogGroup: CallLogGroup
    lateinit var adapter: CallLogsDetailAdapter
    private fun initView() {
        callLogGroup = DataHelper.instance["callLogGroup"] as CallLogGroup
        arguments?.let {
            // Saving stays disabled while a scan is running, as passed in the "scanning" argument.
            setControlsEnabled(!it.getBoolean("scanning"))
        }
        binding.btnBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.btnSave.setOnClickListener {
            (parentFragment as CallLogFragment).recoverSelected(listOf(callLogGroup))
        }
        Glide.with(this@CallLogDetailFragment)
            .load(callLogGroup.contactDetail)
            .placeholder(R.mipmap.contacts_avatar_icon)
            .into(binding.ivContactAvatar)

        binding.tvContactName.text = callLogGroup.title

        // callLogs must be non-null here, or the fragment throws while its view is created.
        adapter = CallLogsDetailAdapter(callLogGroup.callLogs!!)
        binding.rvContactsDetail.adapter = adapter
        binding.rvContactsDetail.layoutManager = LinearLayoutManager(context)

        binding.llContactsPay.setOnClickListener {
            (parentFragment as CallLogFragment).launchPurchase(false, 11)
        }
        //设置头像的缩放动画
        binding.contactBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scale = (appBarLayout.height + verticalOffset).toFloat() / appBarLayout.height
            // Scale is (height + offset) / height: offset 0 when expanded gives 1, and with height
            // 400 an offset of -100 gives 0.75. The pivot at the bottom centre keeps the avatar
            // anchored to its bottom edge.
            val friendImage = binding.llContactAvatar
            friendImage.pivotX = friendImage.width / 2f
            friendImage.pivotY = friendImage.height.toFloat()
            friendImage.scaleX = scale
            friendImage.scaleY = scale
        }
    }

    override fun setControlsEnabled(enable: Boolean) {
        binding.btnSave.isEnabled = enable
        // The disabled save button is dimmed to 30% opacity.
        binding.btnSave.alpha = if (enable) 1f else 0.3f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // initView runs after super, so the binding already exists.
        initView()
        return view
    }

    override fun applyPayState(paid: Boolean) {
        adapter.setPayState(paid)

        // Text is reset to the plain title first, so a masked name from an earlier unpaid state
        // does not stay after payment.
        var telStr = callLogGroup.title ?: ""
        binding.tvContactName.text = telStr
        if (!paid) {
            if (MaskExperiment.getInstance().addMask()) {
                TextSpanUtils.setEncryptText(binding.tvContactName, telStr)
            }
            binding.llContactsPay.visibility = View.VISIBLE
        } else {
            binding.llContactsPay.visibility = View.GONE
        }
        //没有名称
        if (telStr.isEmpty()) {
            // Runs after masking, so an empty title shows the no-name string.
            var name = getString(R.string.no_name)
            binding.tvContactName.text = name
        }
    }
}
