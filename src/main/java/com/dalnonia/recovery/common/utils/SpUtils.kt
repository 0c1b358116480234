/*
 * Keeps app usage counters and cached totals in PreferenceStore under fixed string keys and
 * reports them as analytics events once per day. countAppCheck, saveTabClickCount and the save
 * methods write the values. Each reset method compares its own stored timestamp key with
 * ServerClock.getTodayStartTime(). When the last run was before today, it logs the values, zeroes
 * the counters and writes the current time. The saved social app list supplies the package names
 * that resetCountApp uses as counter keys to report and clear. One shared object is reached
 * through the lazy companion instance.
 */
package com.dalnonia.recovery.common.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalnonia.recovery.common.event.EventUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.SocialAppItem
import unnamed.ServerClock
import unnamed.PreferenceStore
import unnamed.EngineProvider
import unnamed.StorageStats
import unnamed.AppPaths
import unnamed.FormatUtils

class SpUtils {

    /**
     * 保存附件数量
     */
    fun saveAttachmentCount(count: Int) {
        PreferenceStore.putInt("AttachmentCount", count)
    }

    /**
     * 附件数量
     */
    val attachmentCount: Int
        get() = PreferenceStore.getInt("AttachmentCount")

    /**
     * Running total of deleted attachments, grown by addDeleteAttachmentCount; resetCountApp
     * reports it but does not clear it.
     */
    val deleteAttachmentCount: Int
        get() = PreferenceStore.getInt("DeleteAttachment")

    /**
     * 累加已删除附件数量
     */
    fun addDeleteAttachmentCount(count: Int) {
        // Adds to the stored value rather than replacing it, so a negative count lowers the total.
        PreferenceStore.putInt("DeleteAttachment", PreferenceStore.getInt("DeleteAttachment") + count)
    }


    /**
     * 保存聊天数量
     */
    fun saveChatCount(count: Int) {
        PreferenceStore.putInt("ChatCount", count)
    }

    /**
     * 聊天数量
     */
    val chatCount: Int
        get() = PreferenceStore.getInt("ChatCount")

    /**
     * 保存消息数量
     */
    fun saveMessageCount(count: Int) {
        PreferenceStore.putInt("MessageCount", count)
    }

    /**
     * 消息数量
     */
    val messageCount: Int
        get() = PreferenceStore.getInt("MessageCount")

    /**
     * 保存附件大小
     */
    fun saveAttachmentSize(size: Long) {
        PreferenceStore.putLong("AttachmentSize", size)
    }

    /**
     * 附件大小
     */
    val attachmentSize: Long
        get() = PreferenceStore.getLong("AttachmentSize")

    /**
     * 指定键的计数加一
     */
    fun countAppCheck(name: String?) {
        // Null or empty names are ignored, and any other name is used directly as the counter key.
        // A package name's counter is later reported and cleared by resetCountApp when that name
        // appears in the saved social app list.
        if (name.isNullOrEmpty()) return
        PreferenceStore.putInt(name, PreferenceStore.getInt(name) + 1)
    }

    /**
     * 保存点击tab的数量
     */
    fun saveTabClickCount(checkAppName: String, type: String) {
        // Only the WhatsApp and LINE package names map to a key, and any type other than "chat"
        // counts as an attachment tab. Other packages leave the key empty and return without
        // counting. Example: ("com.whatsapp", "media") increments whatsapp_attach.
        var valueName = ""
        when (checkAppName) {
            "com.whatsapp" -> {
                valueName = when (type) {
                    "chat" -> "whatsapp_chat"
                    else -> "whatsapp_attach"
                }
            }

            "jp.naver.line.android" -> {
                valueName = when (type) {
                    "chat" -> "line_chat"
                    else -> "line_attach"
                }
            }


        }
        if (valueName.isEmpty()) return
        countAppCheck(valueName)
    }

    /**
     * 保存统计函数方法
     */
    fun getFuncCount(funcName: String): Int {
        // Per-day call counter stored under funcName, with its last-update time stored under
        // funcName followed by "Time".
        val outTime: Long =
            PreferenceStore.getLong(
                "${funcName}Time",
                0L
            )
        // A zero timestamp or one before today's start restarts the count, so the first call of a
        // day returns 1 and a third call later that day returns 3.
        var count = if (outTime != 0L && outTime >= ServerClock.getTodayStartTime()) {
            PreferenceStore.getInt(funcName, 0)
        } else {
            0
        }
        // 自增
        count++
        PreferenceStore.putInt(funcName, count)
        // The time is rewritten on every call, which keeps the counter valid for the rest of the
        // current day.
        PreferenceStore.putLong(
            "${funcName}Time",
            System.currentTimeMillis()
        )
        return count
    }

    /**
     * 保存社交应用选择列表
     */
    fun saveSocialAppCheckList(list: MutableList<SocialAppItem>) {
        val nameList = mutableListOf<String>()
        // Items with null or empty package names are dropped, and the stored JSON is a plain array
        // of names such as ["com.whatsapp"].
        list.forEach { item ->
            if (!item.packageName.isNullOrEmpty()) {
                nameList.add(item.packageName!!)
            }
        }
        val value = Gson().toJson(nameList)
        PreferenceStore.putString(
            "socialAppCheckList",
            value
        )
    }

    /**
     * 获取社交应用选择列表
     */
    fun getSocialAppCheckList(): List<String>? {
        val list = PreferenceStore.getString("socialAppCheckList")
        var res: List<String>? = null
        try {
            // Malformed stored JSON is caught and printed, and null is returned in that case.
            res = Gson().fromJson(list, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return res
    }

    private fun uploadDeviceInfo(context: Context) {
        // Runs on the IO dispatcher in a fresh scope, so resetCountApp returns before these events
        // are sent and the caller has no handle to wait for or cancel them.
        CoroutineScope(Dispatchers.IO).launch {
            EventUtils.logEvent(context, "InfoDevice", "CPU", DeviceUtils.cpuInfo)
            EventUtils.logEvent(context, "InfoDevice", "RAM", DeviceUtils.getRAM(context))
            EventUtils.logEvent(context, "InfoDevice", "Root", DeviceUtils.getRoot())
            val isSku: String = (!EngineProvider.isModernDevice()).toString()
            EventUtils.logEvent(context, "InfoDevice", "isSku", isSku)
            // Total storage sums the sizes of two app paths, while free space is taken separately
            // for external and internal storage. All three go out as formatted strings in one
            // event.
            val total = StorageStats.getTotalSize(AppPaths.primaryPath()) +
                    StorageStats.getTotalSize(AppPaths.secondaryPath())
            val freeExternal = StorageStats.getFreeExternalSize()
            val freeInternal = StorageStats.getFreeInternalSize()
            EventUtils.logEvent(context, "InfoDevice", "storage",
                null,
                listOf(
                    FormatUtils.sINSTANCE.formatFileSize(total),
                    FormatUtils.sINSTANCE.formatFileSize(freeExternal),
                    FormatUtils.sINSTANCE.formatFileSize(freeInternal)
                )
            )
        }
    }

    /**
     * 跨天上报社交应用统计并清零
     */
    fun resetCountApp(context: Context) {
        val lastTime = PreferenceStore.getLong("resetCountAppTime")
        // 跨天进行统计
        if (lastTime != 0L && lastTime >= ServerClock.getTodayStartTime()) return
        // 上报各应用的查看次数并清零
        val socialAppList = getSocialAppCheckList()
        // Each saved package name is a counter key: its view count is logged and then set to 0, so
        // the next day's report starts fresh. A null list skips this step.
        socialAppList?.forEach { item ->
            val showCount = PreferenceStore.getInt(item)
            EventUtils.logEvent(context, "SocialAppData", "AppViewNum",
                null,
                listOf(item, showCount.toString())
            )
            PreferenceStore.putInt(item, 0)
        }
        // 上报WhatsApp的tab点击数量
        val whatsAppChat = PreferenceStore.getInt("whatsapp_chat")
        val whatsAppAttach = PreferenceStore.getInt("whatsapp_attach")
        EventUtils.logEvent(
            context, "SocialAppData", "WhatsAppView",
            null,
            listOf(whatsAppChat.toString(), whatsAppAttach.toString())
        )
        PreferenceStore.putInt("whatsapp_chat", 0)
        PreferenceStore.putInt("whatsapp_attach", 0)
        // 上报Line的tab点击数量
        val lineChat = PreferenceStore.getInt("line_chat")
        val lineAttach = PreferenceStore.getInt("line_attach")
        EventUtils.logEvent(context, "SocialAppData", "LineView", null,
            listOf(lineChat.toString(), lineAttach.toString())
        )
        PreferenceStore.putInt("line_chat", 0)
        PreferenceStore.putInt("line_attach", 0)
        // 上报keyword查看数量
        EventUtils.logEvent(
            context, "SocialAppKeywords", "ViewKeyword",
            PreferenceStore.getInt("view_keyword").toString()
        )
        PreferenceStore.putInt("view_keyword", 0)
        // 上报原文查看数量
        EventUtils.logEvent(
            context, "SocialAppKeywords", "ViewOriginal",
            PreferenceStore.getInt("view_original").toString()
        )
        PreferenceStore.putInt("view_original", 0)
        // 上报用户数据
        EventUtils.logEvent(context, "SocialAppData", "UserData", null,
            listOf(
                chatCount.toString(),
                messageCount.toString(),
                attachmentCount.toString(),
                deleteAttachmentCount.toString(),
                attachmentSize.toString()
            )
        )
        // The timestamp is written only after all the events above are logged and before device
        // info is queued, so the daily gate closes even though that upload runs asynchronously.
        PreferenceStore.putLong(
            "resetCountAppTime",
            System.currentTimeMillis()
        )
        // 上报设备信息.
        uploadDeviceInfo(context)
    }

    /**
     * 跨天上报session授权统计并清零
     */
    fun resetCountSession(context: Context) {
        // Uses the same daily gate as resetCountApp but with its own timestamp key, so each report
        // runs independently once per day. The four session counters are logged in a fixed order
        // and then zeroed.
        val lastTime = PreferenceStore.getLong("resetCountSessionTime")
        // 跨天进行统计
        if (lastTime != 0L && lastTime >= ServerClock.getTodayStartTime()) return
        EventUtils.logEvent(context, "SocialAppAuthorization", "Chats", null,
            listOf(
                PreferenceStore.getInt("enter_session_list").toString(),
                PreferenceStore.getInt("show_session_auth").toString(),
                PreferenceStore.getInt("click_session_auth").toString(),
                PreferenceStore.getInt("hide_session_auth").toString()
            )
        )
        PreferenceStore.putInt("enter_session_list", 0)
        PreferenceStore.putInt("show_session_auth", 0)
        PreferenceStore.putInt("click_session_auth", 0)
        PreferenceStore.putInt("hide_session_auth", 0)
        PreferenceStore.putLong(
            "resetCountSessionTime",
            System.currentTimeMillis()
        )
    }

    /**
     * 跨天上报关键词数量
     */
    fun resetKeyWordNum(context: Context, keywordNum: Int) {
        // Unlike the other resets, nothing is cleared here: the caller supplies the keyword count
        // and only the timestamp is stored.
        val lastTime = PreferenceStore.getLong("resetKeywordNumTime")
        // 跨天进行统计
        if (lastTime != 0L && lastTime >= ServerClock.getTodayStartTime()) return
        EventUtils.logEvent(context, "SocialAppKeywords", "KeywordsNum", keywordNum.toString())
        PreferenceStore.putLong(
            "resetKeywordNumTime",
            System.currentTimeMillis()
        )
    }


    companion object {
        /**
         * Created lazily on first access; the class holds no fields of its own, and every value
         * lives in PreferenceStore.
         */
        val instance: SpUtils by lazy {
            SpUtils()
        }
    }


}
