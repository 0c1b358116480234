/*
 * Hides the VIP banner frame for subscribers and shows it for everyone else, which touches views
 * and so belongs on the main thread.
 */
package com.dalnonia.recovery.recycleBin.ui

import android.widget.FrameLayout
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.visible

internal fun VipBannerUpdater(fragment: RecycleBinListFragment, isVip: Boolean) {
    val frameLayout: FrameLayout = fragment.binding.mainVipFl
    if (isVip) {
        frameLayout.gone()
    } else {
        frameLayout.visible()
    }
}
