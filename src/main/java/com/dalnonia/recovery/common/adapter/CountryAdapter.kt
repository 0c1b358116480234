package com.dalnonia.recovery.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.whatsapp.chat.model.gson.Country

/** Rows of the country picker: name and calling code. */
class CountryAdapter(data: List<Country>) :
    BaseQuickAdapter<Country, BaseViewHolder>(R.layout.item_country, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: Country) {
        holder.setText(R.id.item_country_name, item.name)
        holder.setText(R.id.item_country_code, "+" + item.code)
    }
}
