package com.dalnonia.recovery.callLog.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.callLog.model.CallLogBean
import com.dalnonia.recovery.common.abtest.MaskExperiment
import com.dalnonia.recovery.common.utils.TextSpanUtils
import unnamed.FormatUtils

/** The calls of one group; without payment the numbers are masked where MaskExperiment masks names. */
class CallLogsDetailAdapter(list: MutableList<CallLogBean>) :
    BaseQuickAdapter<CallLogBean, BaseViewHolder>(R.layout.item_call_log_detail, list) {
    private var paid = false

    fun setPayState(paid: Boolean) {
        this.paid = paid
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CallLogBean) {
        val number = holder.getView<TextView>(R.id.tv_number)
        number.text = item.number
        if (!paid && MaskExperiment.getInstance().addMask()) TextSpanUtils.setEncryptText(number, item.number ?: "")
        holder.setText(R.id.tv_type, typeText(context, item.type))
        holder.setText(R.id.tv_time, item.dateTime)
        holder.setText(R.id.tv_duration, FormatUtils.sINSTANCE.formatDuration(item.duration.toLong()))
    }

    companion object {
        fun typeText(context: Context, type: Int): String = context.getString(
            when (type) {
                1 -> R.string.calllog_incoming
                2 -> R.string.calllog_missed
                3 -> R.string.calllog_outgoing
                4 -> R.string.calllog_unanswered
                else -> R.string.calllog_other
            }
        )
    }
}
