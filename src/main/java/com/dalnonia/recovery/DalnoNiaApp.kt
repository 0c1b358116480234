package com.dalnonia.recovery

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalnonia.recovery.common.abtest.OpenAdsExperiment
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.utils.CrashUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AdsSdkHelper
import unnamed.AppContextHolder
import unnamed.AppListManager

/**
 * The application: sets up the shared helpers at start and, when the app comes back to the
 * foreground, shows the open ad unless a screen has switched it off.
 */
class DalnoNiaApp : Application() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.getInstance().setContext(this)
        CrashUtils.getInstance().init()
        DataHelper.instance.init(this)
        EventUtils.start(this)
        SpUtils.instance.resetCountApp(this)
        SpUtils.instance.resetCountSession(this)
        AdsSdkHelper.INSTANCE.initialize(this, null)
        scope.launch { AppListManager.loadApps() }
        scope.launch { OrderManager.instance.getGoodsPrice(this@DalnoNiaApp) }
        registerActivityLifecycleCallbacks(ForegroundWatcher())
    }

    /** Counts the started activities; going from none to one is a return to the foreground. */
    private inner class ForegroundWatcher : ActivityLifecycleCallbacks {
        private var started = 0
        private var changingConfig = false

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0 && !changingConfig && mainReady) onAppResume(activity)
            changingConfig = false
        }

        override fun onActivityStopped(activity: Activity) {
            changingConfig = activity.isChangingConfigurations
            started--
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private fun onAppResume(activity: Activity) {
        if (openAdEnabled && appResumeEnabled && OpenAdsExperiment.instance.showOpenAds(this)) {
            AdManager.getInstance().showOpenAds(activity, OPEN_AD_WAIT, null)
        }
        // Switched off only for the one return it was meant for (the share chooser)
        appResumeEnabled = true
    }

    companion object {
        private const val OPEN_AD_WAIT = 6000L

        /** The home screen has been shown once: returns to the foreground may show the open ad. */
        private var mainReady = false

        /** Off while a screen that sends the user to the system settings is open. */
        private var openAdEnabled = true

        /** Off for the next return only. */
        private var appResumeEnabled = true

        @JvmStatic
        fun setMainReady(ready: Boolean) {
            mainReady = ready
        }

        @JvmStatic
        fun setOpenAdEnabled(enabled: Boolean) {
            openAdEnabled = enabled
        }

        @JvmStatic
        fun setAppResumeEnabled(enabled: Boolean) {
            appResumeEnabled = enabled
        }
    }
}
