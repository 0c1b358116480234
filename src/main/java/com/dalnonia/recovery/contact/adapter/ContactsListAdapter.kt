package com.dalnonia.recovery.contact.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.contact.model.ContactsBean
import unnamed.SelectionChecker

/** Contact rows with a check box; deleted contacts carry a tag. */
class ContactsListAdapter : BaseQuickAdapter<ContactsBean, BaseViewHolder>(R.layout.item_contact), SelectionChecker {
    /** The selected contacts. */
    val secondaryTextColor = ArrayList<ContactsBean>()
    var pay = false
    var nativeLoad = 0
    var nativeShow = 0
    private var onSelectionChanged: (() -> Unit)? = null
    private var onItemClick: ((ContactsBean) -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position -> onItemClick?.invoke(data[position]) }
    }

    fun setOnSelectionChanged(listener: () -> Unit) {
        onSelectionChanged = listener
    }

    fun setOnItemClick(listener: (ContactsBean) -> Unit) {
        onItemClick = listener
    }

    override fun convert(holder: BaseViewHolder, item: ContactsBean) {
        holder.setText(R.id.tv_name, item.displayName)
        holder.setText(R.id.tv_phone, item.phone?.firstOrNull()?.second)
        holder.setGone(R.id.tv_deleted, !item.isDelete)
        Glide.with(context).load(item.photo).placeholder(R.mipmap.contacts_avatar_icon)
            .error(R.mipmap.contacts_avatar_icon).into(holder.getView<ImageView>(R.id.iv_avatar))
        val check = holder.getView<CheckBox>(R.id.cb_check)
        check.visibility = View.VISIBLE
        check.isChecked = item in secondaryTextColor
        check.setOnClickListener {
            if (!secondaryTextColor.remove(item)) secondaryTextColor.add(item)
            onSelectionChanged?.invoke()
        }
    }

    override fun isAllChecked() = data.isNotEmpty() && secondaryTextColor.size == data.size

    override fun checkAll() {
        secondaryTextColor.clear()
        secondaryTextColor.addAll(data)
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }

    override fun unCheckAll() {
        secondaryTextColor.clear()
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }
}
