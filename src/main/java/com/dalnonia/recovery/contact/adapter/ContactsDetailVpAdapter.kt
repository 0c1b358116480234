package com.dalnonia.recovery.contact.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalnonia.recovery.R
import com.dalnonia.recovery.contact.model.ContactsBean

/** One page per contact with its detail rows; a bean marked isHidden is an ad slot. */
class ContactsDetailVpAdapter(private val activity: Activity, private val list: List<ContactsBean>) :
    RecyclerView.Adapter<ContactsDetailVpAdapter.PageHolder>() {
    var nativeLoad = 0
    var nativeShow = 0
    private var payLocked = false

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setPayLocked(locked: Boolean) {
        payLocked = locked
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = if (list[position].isHidden) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val layout = if (viewType == 1) R.layout.page_contacts_ad else R.layout.page_contacts_detail
        return PageHolder(LayoutInflater.from(activity).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val bean = list[position]
        if (bean.isHidden) {
            holder.itemView.visibility = if (payLocked) View.INVISIBLE else View.VISIBLE
            return
        }
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_name).text = bean.displayName
        Glide.with(activity).load(bean.photo).placeholder(R.mipmap.contacts_avatar_icon)
            .error(R.mipmap.contacts_avatar_icon).into(view.findViewById<ImageView>(R.id.iv_avatar))
        val rows = view.findViewById<LinearLayout>(R.id.ll_details)
        rows.removeAllViews()
        for (detail in bean.buildDetails(activity)) {
            val row = LayoutInflater.from(activity).inflate(R.layout.item_contact_detail, rows, false)
            row.findViewById<TextView>(R.id.tv_label).text = detail.label
            row.findViewById<TextView>(R.id.tv_value).text = detail.value
            rows.addView(row)
        }
    }
}
