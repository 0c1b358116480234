package com.dalnonia.recovery.contact.service

import android.content.Context
import com.dalnonia.recovery.common.model.OnScanCallback
import com.dalnonia.recovery.contact.model.ContactsBean
import com.dalnonia.room.database.RoomRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ContactModel
import unnamed.ContactRecoveryManager
import unnamed.JsonUtils

/**
 * Keeps a local copy of the phone's contacts in the ContactModel table, so a contact that is later
 * removed from the phone is still on record.
 */
object ContactBackupManager {
    private const val BACKUP_INTERVAL = 24 * 60 * 60 * 1000L
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var scheduled: Job? = null

    /**
     * Writes the contacts. A row is keyed by the contact's name and numbers, so backing up the same
     * contact again replaces its row, while a SIM entry and a phone contact that share a provider id
     * stay apart.
     */
    suspend fun backup(list: List<ContactsBean>) = withContext(Dispatchers.IO) {
        val dao = RoomRepo.getInstance()?.contactModelDao() ?: return@withContext
        dao.insertAndReturnIds(list.filter { !it.isHidden }.map { toModel(it) })
    }

    /** Reads all contacts now and backs them up. */
    fun startBackup(context: Context) {
        val appContext = context.applicationContext
        scope.launch { backupAll(appContext) }
    }

    /** Repeats the backup once a day while the app's process lives. */
    fun scheduleBackup(context: Context) {
        if (scheduled?.isActive == true) return
        val appContext = context.applicationContext
        scheduled = scope.launch {
            while (isActive) {
                delay(BACKUP_INTERVAL)
                backupAll(appContext)
            }
        }
    }

    private suspend fun backupAll(context: Context) {
        ContactRecoveryManager(context).loadAllContacts(object : OnScanCallback<List<ContactsBean>> {
            override fun onStart() {}
            override fun onProgress(data: List<ContactsBean>) {}
            override fun onFinish(list: List<ContactsBean>) {
                scope.launch { backup(ArrayList(list)) }
            }
            override fun onFailed(errorMsg: String) {}
        }, true)
    }

    private fun toModel(bean: ContactsBean) = ContactModel().apply {
        id = (bean.name.orEmpty() + bean.phone?.joinToString { it.second.orEmpty() }).hashCode().toLong()
        name = bean.name
        photo = bean.photo
        phone = bean.phone?.let { JsonUtils.toJson(it) }
        email = bean.email?.let { JsonUtils.toJson(it) }
        address = bean.address?.let { JsonUtils.toJson(it) }
        relations = bean.relations?.let { JsonUtils.toJson(it) }
        daily = bean.daily?.let { JsonUtils.toJson(it) }
        socials = bean.socials?.let { JsonUtils.toJson(it) }
        groups = bean.groups?.let { JsonUtils.toJson(it) }
        url = bean.url?.let { JsonUtils.toJson(it) }
        company = bean.company
        department = bean.department
        job = bean.job
        note = bean.note
    }
}
