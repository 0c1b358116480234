package com.dalnonia.recovery.socialapp.adapter

import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import unnamed.SocialAppItem

/**
 * Installed apps with a check box each. A tap toggles the app and reports
 * (selected, packageName, start, finish) to onSelect; start marks the app pending and finish
 * (callable from any thread) clears it. Taps are ignored until setLoading(true) and while the
 * app is pending.
 */
class ChooseAppRecycleViewAdapter(
    private val onSelect: (Boolean, String?, () -> Unit, () -> Unit) -> Unit
) : BaseQuickAdapter<SocialAppItem, BaseViewHolder>(R.layout.item_choose_app) {
    private var loaded = false
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        setOnItemClickListener { _, _, position ->
            val item = data[position]
            if (!loaded || item.isPending) return@setOnItemClickListener
            item.isSelected = !item.isSelected
            notifyItemChanged(position)
            onSelect(item.isSelected, item.packageName, { item.isPending = true }, {
                mainHandler.post { item.isPending = false }
            })
        }
    }

    override fun convert(holder: BaseViewHolder, item: SocialAppItem) {
        holder.setImageDrawable(R.id.item_app_icon, item.icon)
        holder.setText(R.id.item_app_name, item.label)
        holder.getView<CheckBox>(R.id.item_check).isChecked = item.isSelected
    }

    fun setLoading(loaded: Boolean) {
        this.loaded = loaded
    }
}
