/*
 * Holds app-wide state and small settings behind one lazily created shared instance. init must run
 * first: it starts the loader, parses the bundled country list and creates the handoff map; until
 * then put does nothing, get returns null and reading appContext throws. Most other methods open a
 * named SharedPreferences file, read or write one key and return, and several one-shot flags read
 * a value and then flip it to false so a prompt shows only once. A few settings go through
 * PreferenceStore instead, and getChatOrder keeps a running counter in a file under the chat
 * directory.
 */
package com.dalnonia.recovery.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalnonia.recovery.common.Loader
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.whatsapp.chat.model.gson.Country
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo
import java.io.File
import java.util.LinkedList
import java.util.UUID
import unnamed.AppPaths
import unnamed.PreferenceStore
import unnamed.StorageStats
import unnamed.StringLists
import unnamed.WhatsappConstants.WhatsappType

class DataHelper {

    var sessionData: List<SessionInfo.ChatSession>? = null
    var chatSession: SessionInfo.ChatSession? = null
    /**
     * Read and written only through getKeySource and setKeySource; starts at 0.
     */
    private var keySource: Int = 0
    private var keyName: String? = null
    var subType: String? = null
    /**
     * Stays null until init creates it, so put and get do nothing before init.
     */
    var map: HashMap<String, Any>? = null
    /**
     * Set from context.applicationContext in init; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    var countryList: List<Country>? = null
    var purchaseState = "Unknown"

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses still build a single
         * shared instance.
         */
        val instance: DataHelper by lazy { DataHelper() }
        /**
         * Key under which getCachePay and setCachePay store their flag in PreferenceStore.
         */
        private const val PAY = "pay"
    }

    val loader: Loader by lazy { Loader() }

    /**
     * The loader is started before the country list is parsed. The map is created here, so data
     * put before this call is dropped.
     */
    fun init(context: Context) {
        loader.init(context)
        initCountryList(context)
        map = HashMap()
        appContext = context.applicationContext
    }

    private fun initCountryList(context: Context) {
        // The asset is read in 1024-byte chunks, and each chunk is appended to the builder as it
        // arrives until read returns -1.
        val `in` = context.assets.open("country.json")
        val stringBuilder = StringBuilder()
        val buffer = ByteArray(1024)
        var len = `in`.read(buffer)
        while (len != -1) {
            stringBuilder.append(String(buffer, 0, len))
            len = `in`.read(buffer)
        }

        val gson = Gson()
        // The TypeToken keeps the generic element type, so Gson builds Country objects rather than
        // generic maps.
        val type = object : TypeToken<List<Country>>() {}.type
        countryList = gson.fromJson<Any>(stringBuilder.toString(), type) as ArrayList<Country>
    }

    fun put(key: String, value: Any) {
        map?.put(key, value)
    }

    /**
     * Works as a one-shot handoff: the requested value is returned, but the whole map is cleared,
     * so every other stored key is lost too. After put("a", x), get("a") returns x and a second
     * get("a") returns null.
     */
    operator fun get(key: String): Any? {
        val value = map?.get(key)
        map?.clear()
        return value
    }

    var photoPreviewList: MutableList<com.dalnonia.search.model.PhotoFile> = ArrayList()
    var videoPreviewList: MutableList<com.dalnonia.search.model.VideoFile> = ArrayList()
    var audioPreviewList: MutableList<com.dalnonia.search.model.AudioFile> = ArrayList()

    /**
     * Swaps in new empty lists, so callers that still hold the old list objects keep their
     * contents.
     */
    fun releasePreviewData() {
        photoPreviewList = ArrayList()
        videoPreviewList = ArrayList()
        audioPreviewList = ArrayList()
    }

    /**
     * Empties the current list objects in place, so every holder of these references sees them
     * become empty.
     */
    fun clearPreviewData() {
        photoPreviewList.clear()
        videoPreviewList.clear()
        audioPreviewList.clear()
    }

    /**
     * The id is created on the first call and saved, and later calls return the same string. apply
     * writes to disk in the background, but the in-memory preferences are updated right away.
     */
    fun getUuid(context: Context): String {
        val sp = context.getSharedPreferences("sp_uuid", Context.MODE_PRIVATE)
        var uuid = sp.getString("uuid", "")
        if (uuid.isNullOrEmpty()){
            uuid = UUID.randomUUID().toString()
            val editor = sp.edit()
            editor.putString("uuid", uuid)
            editor.apply()
        }
        return uuid
    }

    /**
     * Defaults to true when the key has never been saved; showCallLog and showSms follow the same
     * rule.
     */
    fun showContacts(context: Context): Boolean {
        val sp: SharedPreferences = context.getSharedPreferences("sp_per", Context.MODE_PRIVATE)
        return sp.getBoolean("show_contacts", true)
    }

    fun saveShowContacts(context: Context, value: Boolean) {
        val sp: SharedPreferences = context.getSharedPreferences("sp_per", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putBoolean("show_contacts", value)
        edit.apply()
    }

    fun showCallLog(context: Context): Boolean {
        val sp: SharedPreferences = context.getSharedPreferences("sp_per", Context.MODE_PRIVATE)
        return sp.getBoolean("show_call_log", true)
    }

    fun saveShowCallLog(context: Context, value: Boolean) {
        val sp: SharedPreferences = context.getSharedPreferences("sp_per", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putBoolean("show_call_log", value)
        edit.apply()
    }

    fun showSms(context: Context): Boolean {
        val sp: SharedPreferences = context.getSharedPreferences("sp_per", Context.MODE_PRIVATE)
        return sp.getBoolean("show_sms", true)
    }

    /**
     * 获取聊天顺序
     */
    fun getChatOrder(fileName: String): Int {
        // The chat directory is created if it is missing, so the counter file can be written
        // below.
        val chatDir = File(AppPaths.chatDirPath())
        if (!chatDir.exists()) {
            chatDir.mkdirs()
        }

        var numText: String
        val numFile = File(chatDir, fileName)
        numText = StorageStats.readText(numFile.absolutePath)
        val num: Int

        // An empty file, or one that does not exist yet, starts the counter at 1. Text that is not
        // an integer makes parseInt throw NumberFormatException.
        if (numText.isEmpty()) {
            num = 1
        } else {
            num = Integer.parseInt(numText)
        }
        // The next value is stored before the current one is returned. The first call returns 1
        // and leaves "2" in the file, and the next call returns 2.
        StorageStats.writeText((num + 1).toString(), numFile, false)
        return num
    }

    fun saveShowSms(context: Context, value: Boolean) {
        val sp: SharedPreferences = context.getSharedPreferences("sp_per", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putBoolean("show_sms", value)
        edit.apply()
    }

    /**
     * Returns true only the first time: a true value is flipped to false before it is returned, so
     * later calls return false.
     */
    fun showSocialTip(context: Context): Boolean {
        val sp: SharedPreferences = context.getSharedPreferences("sp_social", Context.MODE_PRIVATE)
        val value = sp.getBoolean("show_social", true)
        if (value) {
            sp.edit().putBoolean("show_social", false).apply()
        }

        return value
    }

    /**
     * Passing execute = false peeks at the flag without using it up, so a later call with the
     * default still gets true once.
     */
    fun showSessionGuide(context: Context, execute: Boolean = true): Boolean {
        val sp: SharedPreferences = context.getSharedPreferences("sp_social", Context.MODE_PRIVATE)
        val key = "show_guide"
        val value = sp.getBoolean(key, true)
        if (value && execute) {
            sp.edit().putBoolean(key, false).apply()
        }

        return value
    }

    fun showKeywordGuide(context: Context): Boolean {
        val sp: SharedPreferences = context.getSharedPreferences("sp_social", Context.MODE_PRIVATE)
        val key = "show_key_guide"
        val value = sp.getBoolean(key, true)
        if (value) {
            sp.edit().putBoolean(key, false).apply()
        }

        return value
    }

    /**
     * Keywords are kept as one string and turned into a list by StringLists; a null result becomes
     * an empty list.
     */
    fun getKeywords(context: Context): List<String> {
        val sp: SharedPreferences = context.getSharedPreferences("sp_social", Context.MODE_PRIVATE)
        val keyList = sp.getString("keyword_list", "")
        val list = StringLists.str2StrList(keyList)
        if (list == null) {
            return ArrayList()
        } else {
            return list
        }
    }

    fun deleteKeyword(context: Context, keywords: List<String>) {
        val sp: SharedPreferences = context.getSharedPreferences("sp_social", Context.MODE_PRIVATE)
        val keyList = sp.getString("keyword_list", "")
        val keywordList = StringLists.str2StrList(keyList)
        // Each given item removes one matching entry, and items that are not stored are ignored.
        keywords.forEach { item ->
            keywordList.remove(item)
        }

        val keys = StringLists.strList2Str(keywordList)
        sp.edit().putString("keyword_list", keys).apply()
    }

    /**
     * An empty stored value starts a new one-item list. Otherwise the keyword is appended to the
     * stored list without a duplicate check.
     */
    fun saveKeywords(context: Context, keyword: String) {
        val sp: SharedPreferences = context.getSharedPreferences("sp_social", Context.MODE_PRIVATE)
        val keys = sp.getString("keyword_list", "")
        if (TextUtils.isEmpty(keys)) {
            val list: MutableList<String> = ArrayList()
            list.add(keyword)
            val strings = StringLists.strList2Str(list)
            sp.edit().putString("keyword_list", strings).apply()
        } else {
            val keywordList = StringLists.str2StrList(keys)
            keywordList.add(keyword)
            val strings = StringLists.strList2Str(keywordList)

            sp.edit().putString("keyword_list", strings).apply()
        }
    }

    fun getAppPkgList(context: Context): List<String> {
        val sp: SharedPreferences = context.getSharedPreferences("sp_social", Context.MODE_PRIVATE)
        val pkgList: String? = sp.getString("pkg_list", "")
        // An unset key reads as "", which returns an empty LinkedList without parsing.
        if (pkgList.equals("")) {
            return LinkedList()
        }
        return StringLists.str2StrList(pkgList)
    }

    fun saveAppPkgList(context: Context, list: List<String>) {
        context.getSharedPreferences("sp_social", Context.MODE_PRIVATE)
            .edit()
            .putString("pkg_list", StringLists.strList2Str(list))
            .apply()
    }

    /**
     * Returns whole days since TrialUtils.socialTime, or 0 when that time is 0. Integer division
     * truncates, so 90,000,000 ms elapsed / 86,400,000 ms per day gives 1.
     */
    fun getRunTime(context: Context): Int {
        val socialTime = TrialUtils.socialTime
        if (socialTime == 0L) {
            return 0
        } else {
            return ((System.currentTimeMillis() - socialTime) / (1000 * 60 * 60 * 24)).toInt()
        }
    }

    fun getKeySource(): Int {
        return keySource
    }

    fun setKeySource(keySource: Int) {
        this.keySource = keySource
    }

    fun getKeyName(): String? {
        return this.keyName
    }

    fun setKeyName(keyName: String?) {
        this.keyName = keyName
    }

    fun getPreviewState(context: Context): Boolean {
        val sp: SharedPreferences =
            context.getSharedPreferences("PREVIEW_ENHANCE_SP_NAME", Context.MODE_PRIVATE)
        val state = sp.getBoolean("preview", true)
        return state
    }

    fun getExportState(context: Context): Boolean {
        val sp: SharedPreferences =
            context.getSharedPreferences("EXPORT_ENHANCE_SP_NAME", Context.MODE_PRIVATE)
        val state = sp.getBoolean("export", true)
        return state
    }

    /**
     * With a null context nothing is stored.
     */
    fun setBackPwd(context: Context?, pwd: String) {
        val sp: SharedPreferences? = context?.getSharedPreferences("sp_backup_pwd", Context.MODE_PRIVATE)
        val edit = sp?.edit()
        edit?.putString("backup_pwd", pwd);
        edit?.apply()
    }

    /**
     * Returns null for a null context and "" when no password has been saved.
     */
    fun getBackPwd(context: Context?): String? {
        val sp: SharedPreferences? = context?.getSharedPreferences("sp_backup_pwd", Context.MODE_PRIVATE)
        return sp?.getString("backup_pwd", "")
    }

    /**
     * Logs the new state as "Enable" or "Disabled" after queuing the write; saveExportState does
     * the same for export.
     */
    fun savePreviewState(context: Context, value: Boolean) {
        val sp: SharedPreferences =
            context.getSharedPreferences("PREVIEW_ENHANCE_SP_NAME", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putBoolean("preview", value)
        edit.apply()
        EventUtils.logEvent(context, "Enlarge", "Enlarge_Preview_State", if (value) "Enable" else "Disabled")
    }

    fun saveExportState(context: Context, value: Boolean) {
        val sp: SharedPreferences =
            context.getSharedPreferences("EXPORT_ENHANCE_SP_NAME", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putBoolean("export", value)
        edit.apply()
        EventUtils.logEvent(context, "Enlarge", "Enlarge_Export_State", if (value) "Enable" else "Disabled")
    }

    /**
     * Returns 0 until allowPolicy stores 1.
     */
    fun getPolicy(context: Context): Int {
        val sp: SharedPreferences = context.getSharedPreferences("allow_policy_sp_name", Context.MODE_PRIVATE)
        return sp.getInt("policy", 0)
    }

    fun allowPolicy(context: Context) {
        val sp: SharedPreferences = context.getSharedPreferences("allow_policy_sp_name", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putInt("policy", 1)
        edit.apply()
    }

    /**
     * 是否首次使用增强功能，读取后即置为false
     */
    fun firstEnhance(context: Context): Boolean {
        val name = "sp_enhance"
        val key = "isFirstRun"
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val isFirst= sp!!.getBoolean(key, true)

        val editor = sp.edit()
        editor?.putBoolean(key, false)
        editor?.apply()
        return isFirst
    }

    fun setUnreadRecentDeletedFileNum(context: Context, fileNum: Int) {
        val sp = context.getSharedPreferences("sp_recent_deleted", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putInt("unread_num", fileNum);
        edit.apply()
    }

    /**
     * A null context, like an unset key, gives 0.
     */
    fun getUnreadRecentDeletedFileNum(context: Context?): Int {
        val sp = context?.getSharedPreferences("sp_recent_deleted", Context.MODE_PRIVATE)
        return sp?.getInt("unread_num", 0) ?: 0

    }

    /**
     * A null context, like an unset key, gives true.
     */
    fun getShowRecentDeletedGuide(context: Context?): Boolean {
        val sp = context?.getSharedPreferences("sp_recent_deleted", Context.MODE_PRIVATE)
        return sp?.getBoolean("show_guide", true) ?: true

    }

    fun setShowRecentDeletedGuide(context: Context,show:Boolean) {
        val sp = context.getSharedPreferences("sp_recent_deleted", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean("show_guide", show)
        editor.apply()
    }

    fun getCloseNotifyVersion(context: Context): String? {
        val sp = context.getSharedPreferences("CLOSE_NOTIFY_VERSION_SP", Context.MODE_PRIVATE)
        return sp.getString("version", "")
    }

    /**
     * Stores a fixed version string. It does not take a parameter, and getCloseNotifyVersion
     * returns "" until this has run.
     */
    fun saveCloseNotifyVersion(context: Context) {
        val sp = context.getSharedPreferences("CLOSE_NOTIFY_VERSION_SP", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putString("version", "3.5.11");
        edit.apply()
    }

    fun setWhatsappType(context: Context, type: WhatsappType) {
        val sp: SharedPreferences =
            context.getSharedPreferences("sp_whatsapp_type", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putString("whatsapp_type", type.key())
        // The type is logged before apply queues the write.
        LogWriter.append("Whatsapp type: $type")
        edit.apply()
    }

    /**
     * When the key is unset, the WHATSAPP key is used. With a null context, fromKey receives null.
     */
    fun getWhatsappType(context: Context?): WhatsappType {
        val sp: SharedPreferences? =
            context?.getSharedPreferences(
                "sp_whatsapp_type",
                Context.MODE_PRIVATE
            )
        val key = sp?.getString(
            "whatsapp_type",
            WhatsappType.WHATSAPP.key()
        )
        return WhatsappType.fromKey(key)
    }

    fun getShowUriTip(): Boolean {
        val value = PreferenceStore.getBoolean("uri_tip", true)
        return value
    }

    fun setShowUriTip(value: Boolean){
        PreferenceStore.putBoolean("uri_tip", value)
    }

    fun getUriSkip(): Boolean {
        // Uses PreferenceStore's default for a missing key, since no fallback is passed here.
        val value = PreferenceStore.getBoolean("uri_skip")
        return value
    }

    fun setUriSkip(value: Boolean){
        PreferenceStore.putBoolean("uri_skip", value)
    }

    /**
     * The caller's default is returned when nothing has been saved; it is 0 if none is given.
     */
    fun getCountdownLeft(defaultValue:Long = 0): Long {
        val value = PreferenceStore.getLong("countdown_left", defaultValue)
        return value
    }

    fun saveCountdownLeft(value: Long){
        PreferenceStore.putLong("countdown_left", value)
    }

    /**
     * Returns false until setCachePay stores a value.
     */
    fun getCachePay(): Boolean {
        val value = PreferenceStore.getBoolean(PAY, false)
        return value
    }

    fun setCachePay(value: Boolean) {
        PreferenceStore.putBoolean(PAY, value)
    }

}
