package com.dalnonia.recovery.recentDelete.view

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.dalnonia.recovery.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Pull-to-refresh header of the recently deleted list: one line of text while the list refreshes.
 */
class RecentDeletedRefreshHeader(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {
    init {
        addView(TextView(context).apply {
            setText(R.string.recent_deleted_refreshing)
            gravity = Gravity.CENTER
            minHeight = (56 * resources.displayMetrics.density).toInt()
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
