package com.dalnonia.recovery.socialapp.service

import android.app.Notification
import android.os.Handler
import android.os.Looper
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.dalnonia.room.database.RoomRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AppListManager
import unnamed.NotifyMessage
import unnamed.ServerClock

/**
 * Records the notifications of the followed apps as unread messages and tells the open message
 * screens about each one.
 */
class MonitorNotifyService : NotificationListenerService() {
    /** The one listener that any new message reloads (the keyword list). */
    class Monitor {
        private var listener: (() -> Unit)? = null

        fun addListener(listener: () -> Unit) {
            this.listener = listener
        }

        fun release() {
            listener = null
        }

        fun notifyChanged() {
            listener?.invoke()
        }
    }

    companion object {
        val monitor = Monitor()
        private var contentListener: ((String) -> Unit)? = null
        private var msgChangedListener: ((String, String) -> Unit)? = null

        fun addContentListener(listener: (String) -> Unit) {
            contentListener = listener
        }

        fun removeContentListener() {
            contentListener = null
        }

        fun setOnMsgChangedListener(listener: (String, String) -> Unit) {
            msgChangedListener = listener
        }

        fun removeOnMsgChangedListener() {
            msgChangedListener = null
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onListenerConnected() {
        AppListManager.loadAppPkgList()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val pkg = sbn.packageName
        if (!AppListManager.isInAppPkgList(pkg)) return
        val extras = sbn.notification.extras
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
        val content = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
        if (title.isNullOrEmpty() || content.isNullOrEmpty()) return
        val message = NotifyMessage().apply {
            time = sbn.postTime
            date = ServerClock.formatTime(sbn.postTime)
            this.title = title
            this.content = content
            packageName = pkg
            isUnread = true
            isGroupChat = extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION)
            subTitle = extras.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString()
        }
        scope.launch {
            RoomRepo.getInstance()?.getNotifyMsgDao()?.insert(message)
            mainHandler.post {
                monitor.notifyChanged()
                contentListener?.invoke(content)
                msgChangedListener?.invoke(pkg, title)
            }
        }
    }
}
