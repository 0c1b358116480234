package com.dalnonia.recovery.sms.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.sms.model.SmsGroup

/** Export folders; a tap hands the folder's threads over as "smsHistoryData" and calls back with its name. */
class SmsHistoryAdapter(private val onOpen: (String) -> Unit) :
    BaseQuickAdapter<Pair<String, List<SmsGroup>>, BaseViewHolder>(R.layout.item_history_folder) {

    init {
        setOnItemClickListener { _, _, position ->
            val item = data[position]
            DataHelper.instance.put("smsHistoryData", item.second)
            onOpen(item.first)
        }
    }

    override fun convert(holder: BaseViewHolder, item: Pair<String, List<SmsGroup>>) {
        holder.setText(R.id.tv_name, item.first)
        holder.setText(R.id.tv_info, context.getString(R.string.sms_found_number, item.second.sumOf { it.messages?.size ?: 0 }.toString()))
    }
}
