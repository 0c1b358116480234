package com.dalnonia.recovery.socialapp

import android.app.Notification
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.service.notification.StatusBarNotification
import com.dalnonia.room.database.RoomRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppListManager
import unnamed.NotifyMessage

/** Helpers of the message-tab tests. */
object SocialTests {
    /** The app's message DAO, called off the main thread as the app does. */
    object Dao {
        private fun <T> io(block: () -> T) = runBlocking(Dispatchers.IO) { block() }
        private val dao get() = RoomRepo.getInstance()!!.getNotifyMsgDao()
        fun insert(message: NotifyMessage) = io { dao.insert(message) }
        fun getByContent(sub: String) = io { dao.getByContent(sub) }
        fun getUnreadByContent(sub: String) = io { dao.getUnreadByContent(sub) }
        fun getByPackage(pkg: String) = io { dao.getByPackage(pkg) }
        fun getByPackageAndTitle(pkg: String, title: String) = io { dao.getByPackageAndTitle(pkg, title) }
        fun markContentRead(sub: String) = io { dao.markContentRead(sub) }
        fun markTitleRead(title: String) = io { dao.markTitleRead(title) }
        fun removeByTitleDateContent(title: String, content: String, date: String) = io { dao.removeByTitleDateContent(title, content, date) }
        fun removeByTitle(title: String) = io { dao.removeByTitle(title) }
    }

    fun notification(pkg: String, title: String, text: String?, time: Long): StatusBarNotification {
        val notification = Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
            .setContentTitle(title).setContentText(text).build()
        return StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, time)
    }

    fun install(pkg: String, label: String, system: Boolean = false) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                nonLocalizedLabel = label
                if (system) flags = ApplicationInfo.FLAG_SYSTEM
            }
        })
    }

    fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The app lists are kept for the whole process; a test starts from the state of a fresh start
     * (after the app's own start-up load has run), with no list loaded.
     */
    fun forgetAppLists() {
        waitFor { AppListManager.systemApps != null }
        Thread.sleep(50)
        listOf("systemApps", "userApps", "selectedApps", "appPkgList").forEach {
            AppListManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(AppListManager, null)
        }
    }

    /** Each test has its own app, so the database opened for the last one is closed and forgotten. */
    fun closeDatabase() {
        RoomRepo.getInstance()?.close()
        RoomRepo::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
