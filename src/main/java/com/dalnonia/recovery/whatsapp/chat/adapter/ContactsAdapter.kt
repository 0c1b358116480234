package com.dalnonia.recovery.whatsapp.chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.whatsapp.chat.model.PhoneContactsBean

/** The contact cards of a message: name and phone number. */
class ContactsAdapter(data: List<PhoneContactsBean>) :
    BaseQuickAdapter<PhoneContactsBean, BaseViewHolder>(R.layout.item_contacts_info, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: PhoneContactsBean) {
        holder.setText(R.id.item_contacts_name, item.name)
        holder.setText(R.id.item_contacts_phone, item.phone)
    }
}
