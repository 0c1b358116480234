/*
 * Wires the navigation drawer's menu rows to their actions. Each row gets a click listener that
 * opens a screen, a share chooser or a web page, and every action except About then logs a "Menu"
 * event. The view setup shows the seasonal upgrade entry in place of the plain one.
 * refreshSubscribeState later hides or shows that seasonal entry from the stored order state. The
 * listeners and the refresh both use binding, so onViewCreated must have run before either touches
 * the views.
 */
package com.dalnonia.recovery.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.DalnoNiaApp
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.ui.AboutActivity
import com.dalnonia.recovery.common.ui.FeedbackActivity
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.LanguageUtils
import com.dalnonia.recovery.common.utils.ViewExpansion
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.visible
import com.dalnonia.recovery.databinding.FragmentDrawerBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppContextHolder

class DrawerFragment : BaseFragmentVB<FragmentDrawerBinding>() {

    /**
     * Epoch milliseconds of the last accepted share tap; starting at 0 lets the first tap always
     * pass the 500 ms check.
     */
    private var lastShareClickTime: Long = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // with(ViewExpansion) brings setUnShakeClickListener into scope as an extension on each
        // bound view.
        with(ViewExpansion) {
            binding.upgradeCl.setUnShakeClickListener {
                openPurchase()
            }
            binding.upgradeClChristmas.setUnShakeClickListener {
                openChristmasPurchase()
            }
            binding.feedbackLl.setUnShakeClickListener {
                openFeedback()
            }
            binding.scoreLl.setUnShakeClickListener {
                shareApp()
            }
            binding.pcLl.setUnShakeClickListener {
                openPcVersion()
            }
            binding.aboutLl.setUnShakeClickListener {
                openAbout()
            }
        }
        // Runs after the listeners are set, so the plain upgrade row stays hidden and only the
        // seasonal row and its icon can be tapped.
        binding.upgradeCl.visibility = View.GONE
        binding.upgradeClChristmas.visibility = View.VISIBLE
        binding.christmasIcon.visibility = View.VISIBLE
    }


    private fun openPurchase() {
        // Both upgrade entries open the same purchase screen with argument 0 and log the same
        // Click_Pay event, so their clicks look identical in the logged events.
        PurchaseActivity.start(requireContext(), 0)
        EventUtils.logEventNew(
            AppContextHolder.getInstance().getContext()!!, "Menu", "Click_Pay", "", null
        )
    }

    private fun openChristmasPurchase() {
        PurchaseActivity.start(requireContext(), 0)
        EventUtils.logEventNew(
            AppContextHolder.getInstance().getContext()!!, "Menu", "Click_Pay", "", null
        )
    }

    // Caches the subscription state and hides the upgrade entry for subscribers.
    fun refreshSubscribeState() {
        // Returns with no change when the fragment has no context.
        val context = context ?: return
        // The order check runs on the Default dispatcher, and the view change switches back to
        // Main because views may only be touched on the UI thread.
        CoroutineScope(Dispatchers.Default).launch {
            val isSubscribe = OrderManager.instance.isSubscribeOrder(context)
            DataHelper.instance.setCachePay(isSubscribe)
            withContext(Dispatchers.Main){
                if(isSubscribe){
                    binding.upgradeClChristmas.gone()
                }else{
                    binding.upgradeClChristmas.visible()
                }
            }
        }
    }

    private fun openFeedback() {
        startActivity(Intent(context, FeedbackActivity::class.java))
        EventUtils.logEventNew(
            AppContextHolder.getInstance().getContext()!!, "Menu", "Click_Feedback", "", null
        )
    }

    private fun shareApp() {
        // Ignore repeated taps within 500 ms.
        val ts = System.currentTimeMillis()
        // Example: taps at 1000 and 1400 ms differ by 400, so the second returns early; a tap at
        // 1600 passes and becomes the new reference time.
        if (ts - lastShareClickTime < 500) {
            return
        }
        lastShareClickTime = ts

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // The shared text is the store listing address ending in this app's package name.
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=" + requireActivity().packageName
        )
        requireContext().startActivity(
            Intent.createChooser(
                shareIntent,
                getString(R.string.score)
            )
        )
        DalnoNiaApp.setAppResumeEnabled(false)
        EventUtils.logEventNew(
            AppContextHolder.getInstance().getContext()!!, "Menu", "Click_Share", "", null
        )
    }

    private fun openPcVersion() {
        // The page address comes from LanguageUtils using the app-wide context, and the page opens
        // in whichever app handles ACTION_VIEW for it.
        startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    LanguageUtils.INSTANCE.getPCUrlWithLanguage(
                        AppContextHolder.getInstance().getContext()!!
                    )
                )
            )
        )
        EventUtils.logEventNew(
            AppContextHolder.getInstance().getContext()!!, "Menu", "Click_UltDataAndroidPC", "", null
        )
    }

    /**
     * This is the only menu action that logs no event.
     */
    private fun openAbout() {
        startActivity(Intent(context, AboutActivity::class.java))
    }
}
