/*
 * Sends analytics events to Firebase Analytics. Each event is a Bundle holding the caller's
 * category, action and labels, plus device, locale, purchase and experiment fields read when the
 * event is sent. logEvent queues its work on one single-thread executor, while logEventNew and
 * logMapEventNew each launch their own IO coroutine. All three drop the event when category or
 * action is empty or LogSwitch.enabled is false. logNodeEvent wraps logEvent and keeps the last
 * event in shared fields, and start runs the install referrer connection on its own.
 */
package com.dalnonia.recovery.common.event

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalnonia.recovery.common.abtest.PriceExperiment
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.DeviceUtils
import com.dalnonia.recovery.common.utils.ImeiUtil
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.InstallReferrerCallback
import unnamed.InstallReferrerHelper
import unnamed.InstallReferrerInfo
import unnamed.InstallReferrerManager
import unnamed.LogSwitch

object EventUtils {
    /**
     * Set only by logNodeEvent, together with lastValue and lastLabelList.
     */
    var lastNode: Node? = null
    var lastValue: String? = null
    var lastLabelList: List<String?>? = null
    //功能框
    var core_func_name = "Others"
    //功能
    var funcLabel:String?=null
    /**
     * One worker thread runs the queued logEvent tasks in the order they were submitted, so
     * logEvent calls are sent in call order; it is created on first use.
     */
    private val logEventExecutors: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * 上报事件
     *
     * @param context
     * @param category 类别
     * @param action 操作方法
     * @param labels 标签列表
     */
    fun logEvent(
        context: Context,
        category: String?,
        action: String?,
        value: String?,
        labels: List<String?>? = null
    ) {
        // A null or empty category or action, or the switch being off, drops the event before any
        // work is queued.
        if (category.isNullOrEmpty() || action.isNullOrEmpty() || !LogSwitch.enabled ) return
        // The catch covers only handing the task to the executor; an exception thrown inside the
        // queued block is not caught here.
        try {
            logEventExecutors.execute {
                val bundle = Bundle()
                bundle.putString("Category", category)
                bundle.putString("Action", action)
                // Non-empty labels become numbered keys and value is not sent: labels ["a", null]
                // give Label1="a" and Label2=null. With null or empty labels, value goes under the
                // single key Label.
                if (!labels.isNullOrEmpty()){
                    labels.forEachIndexed { index, label ->
                        bundle.putString("Label${index + 1}", label)
                    }
                }else{
                    bundle.putString("Label", value)
                }

                // The fields from here on are read when the task runs on the worker thread, not
                // when logEvent was called, so a state change in between shows up in the event.
                bundle.putString("buy_type",  DataHelper.instance.purchaseState)
                bundle.putString("version_name", "3.5.11")
                bundle.putString("country", Locale.getDefault().country)
                bundle.putString("language", Locale.getDefault().language)
                bundle.putString("brand", Build.BRAND)
                bundle.putString("model", Build.MODEL)
                bundle.putString("system_version", DeviceUtils.getSystemVersion())
                bundle.putString("RunTime", DataHelper.instance.getRunTime(context).toString())
                val subType = DataHelper.instance.subType
                // When there is no sub type the SUB key is left out of the bundle rather than
                // stored as null.
                if (subType != null) {
                    bundle.putString("SUB", subType)
                }
                bundle.putString("ABTest", PriceExperiment.getInstance().getUserValue().uppercase(Locale.getDefault()))
                // funcLabel is read from the object's field at run time, whereas logEventNew takes
                // its function value as a parameter.
                bundle.putString("function", funcLabel)
                bundle.putString("UUID", ImeiUtil.INSTANCE.getImei(context) )
                // format is shared with the coroutine-based methods; SimpleDateFormat is not
                // thread-safe, so each use holds its lock.
                bundle.putString("Timestamp", synchronized(format) { format.format(System.currentTimeMillis()) })
                bundle.putString("Channel", "Google")
                // Here the event is named by category; logEventNew and logMapEventNew name it by
                // action instead.
                FirebaseAnalytics.getInstance(context).logEvent(category, bundle)
                val builder = StringBuilder()
                builder.append("event:$category--")
                    .append("key:$action--")
                if (!labels.isNullOrEmpty()) {
                    builder.append("labels:${labels.joinToString(",")}")
                } else {
                    builder.append("value:$value")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Sends one event with Category, Action and Label keys. Each call launches its own IO
     * coroutine, so separate calls have no guaranteed send order.
     */
    fun logEventNew(
        context: Context,
        category: String,
        action: String,
        func: String,
        label: String?
    ) {
        if (category.isEmpty() || action.isEmpty() || !LogSwitch.enabled) return
        CoroutineScope(Dispatchers.IO).launch {
            val bundle = Bundle()
            bundle.putString("buy_type",  DataHelper.instance.purchaseState)
            bundle.putString("version_name", "3.5.11")
            bundle.putString("country", Locale.getDefault().country)
            bundle.putString("language", Locale.getDefault().language)
            bundle.putString("brand", Build.BRAND)
            bundle.putString("model", Build.MODEL)
            bundle.putString("system_version", DeviceUtils.getSystemVersion())
            bundle.putString("RunTime", DataHelper.instance.getRunTime(context).toString())
            val subType = DataHelper.instance.subType
            if (subType != null) {
                bundle.putString("SUB", subType)
            }
            bundle.putString("ABTest", PriceExperiment.getInstance().getUserValue().uppercase(Locale.getDefault()))
            bundle.putString("function", func)
            bundle.putString("UUID", ImeiUtil.INSTANCE.getImei(context))
            bundle.putString("Timestamp", synchronized(format) { format.format(System.currentTimeMillis()) })
            bundle.putString("Channel", "Google")
            bundle.putString("Category", category)
            bundle.putString("Action", action)
            bundle.putString("Label", label)
            FirebaseAnalytics.getInstance(context).logEvent(action, bundle)
        }
    }
    /**
     * Works like logEventNew, but writes every map entry into the bundle as its own key instead of
     * using a single Label.
     */
    fun logMapEventNew(
        context: Context,
        category: String,
        action: String,
        func: String,
        labels: Map<String, String>
    ) {
        if (category.isEmpty() || action.isEmpty() || !LogSwitch.enabled) return
        CoroutineScope(Dispatchers.IO).launch {
            val bundle = Bundle()
            bundle.putString("buy_type",  DataHelper.instance.purchaseState)
            bundle.putString("version_name", "3.5.11")
            bundle.putString("country", Locale.getDefault().country)
            bundle.putString("language", Locale.getDefault().language)
            bundle.putString("brand", Build.BRAND)
            bundle.putString("model", Build.MODEL)
            bundle.putString("system_version", DeviceUtils.getSystemVersion())
            bundle.putString("RunTime", DataHelper.instance.getRunTime(context).toString())
            val subType = DataHelper.instance.subType
            if (subType != null) {
                bundle.putString("SUB", subType)
            }
            bundle.putString("ABTest", PriceExperiment.getInstance().getUserValue().uppercase(Locale.getDefault()))
            bundle.putString("function", func)
            bundle.putString("UUID", ImeiUtil.INSTANCE.getImei(context))
            bundle.putString("Timestamp", synchronized(format) { format.format(System.currentTimeMillis()) })
            bundle.putString("Channel", "Google")
            bundle.putString("Category", category)
            bundle.putString("Action", action)
            // The map entries are written last, so a key equal to a fixed one such as Category or
            // Action replaces that value.
            labels.forEach { (key, value) ->
                bundle.putString(key, value)
            }
            FirebaseAnalytics.getInstance(context).logEvent(action, bundle)
        }
    }
    /**
     * Logs through logEvent and then records this event as the last node. The parameters shadow
     * the object's fields, which is why the assignments use this.
     */
    fun logNodeEvent(
        context: Context,
        event: String,
        key: String,
        lastValue: String?,
        lastLabelList: List<String?>? = null
    ) {
        logEvent(context, event, key, lastValue, lastLabelList)
        // This is recorded even when logEvent returned early because of empty input or a disabled
        // switch.
        lastNode = Node(event, key)
        this.lastValue = lastValue
        this.lastLabelList = lastLabelList
    }

    /**
     * Connects to the install referrer service on an IO coroutine and saves the result, or null on
     * failure, through InstallReferrerHelper. It returns without waiting for either callback.
     */
    fun start(context: Context){
        CoroutineScope(Dispatchers.IO).launch {
            InstallReferrerManager.INSTANCE.connect(context, object : InstallReferrerCallback {
                override fun onSuccess(referrer: InstallReferrerInfo) {
                    InstallReferrerHelper.save(context, referrer)
                }

                override fun onFailure(message: String?) {
                    InstallReferrerHelper.save(context, null)
                }
            })
        }

    }

    /**
     * Produces a 17-digit timestamp running from year down to milliseconds, using the default
     * locale taken when the object is first initialized.
     */
    @JvmField
    internal val format = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
}
