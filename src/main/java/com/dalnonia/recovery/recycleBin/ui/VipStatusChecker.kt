/*
 * Looks up whether the user holds a subscription, caches that answer, and then updates the list's
 * VIP banner.
 */
package com.dalnonia.recovery.recycleBin.ui

import android.content.Context
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.utils.DataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VipStatusChecker(context: Context, fragment: RecycleBinListFragment) {
    val isVip = OrderManager.getInstance().isSubscribeOrder(context)
    DataHelper.getInstance().setCachePay(isVip)
    // The banner is a view, so it must change on the main thread.
    withContext(Dispatchers.Main) {
        VipBannerUpdater(fragment, isVip)
    }
}
