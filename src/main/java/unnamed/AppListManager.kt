/*
 * Builds in-memory lists of installed apps from the PackageManager and tracks which of them the
 * user has chosen. loadApps resets the lists and reads the saved package names into appPkgList. It
 * then passes every installed package through classifyPackage, which routes each one into
 * systemApps or userApps via buildAppInfo. buildAppInfo also flags items found in appPkgList and
 * appends them to selectedApps. pruneUninstalled later brings both lists in line with what is
 * installed, and refreshSelection recomputes the flags after appPkgList changes.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.dalnonia.recovery.common.utils.DataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedList

object AppListManager {

    /**
     * Stays null until loadApps runs; loadApps and pruneUninstalled keep it sorted by label.
     */
    var systemApps: LinkedList<SocialAppItem>? = null
        private set
    var userApps: LinkedList<SocialAppItem>? = null
        private set
    var selectedApps: LinkedList<SocialAppItem>? = null
        private set
    var appPkgList: MutableList<String>? = null
        private set

    /**
     * Preinstalled packages reach systemApps only if they are named here or equal one fixed social
     * package.
     */
    private val messagingPackages = arrayOf(
        "com.android.mms",
        "com.google.android.apps.messaging",
        "com.samsung.android.messaging",
        "com.oneplus.mms"
    )

    /**
     * The holder's context, read on each use, so it must be set before the lists are loaded.
     */
    private val appContext: Context get() = AppContextHolder.getInstance().context!!
    var mode = 0

    // Supported chat/social apps and preinstalled messaging apps go to systemApps, other user apps to userApps.
    private fun classifyPackage(packInfo: PackageInfo) {
        val packageName = packInfo.applicationInfo?.packageName
        // One fixed package name is dropped here, so it never appears in either list.
        if (packageName == "com.dalnonia.recovery") {
            return
        }
        // Kotlin's infix and binds tighter than >, so this tests (flags and FLAG_SYSTEM) > 0,
        // which is true for preinstalled apps.
        if (packInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM > 0) {
            if (messagingPackages.contains(packageName) || packageName == "com.facebook.katana") {
                systemApps?.add(buildAppInfo(packInfo))
            }
        } else {
            // Non-system apps from this fixed chat/social set also join systemApps, so systemApps
            // holds the supported apps rather than only system ones.
            if (packageName == "com.facebook.katana" || packageName == "jp.naver.line.android" || packageName == "com.microsoft.teams" || packageName == "com.instagram.android" || packageName == "com.facebook.orca" || packageName == "org.telegram.messenger" || packageName == "com.instagram.barcelona" || packageName == "com.tencent.mm" || packageName == "com.whatsapp" || packageName == "com.whatsapp.w4b") {
                systemApps?.add(buildAppInfo(packInfo))
            } else {
                userApps?.add(buildAppInfo(packInfo))
            }
        }
    }

    /**
     * Order matters here: the lists are replaced first so classifyPackage has targets to add to.
     * appPkgList is loaded before any buildAppInfo call, so the selection flags and selectedApps
     * are filled in the same pass.
     */
    suspend fun loadApps() = withContext(Dispatchers.IO) {
        systemApps = LinkedList()
        userApps = LinkedList()
        selectedApps = LinkedList()
        loadAppPkgList()
        val installedPks = queryInstalledPackages()
        for (info in installedPks) {
            classifyPackage(info)
        }
        // Labels "Teams", "Line" come out as "Line", "Teams"; lists of size 0 or 1 are left as
        // they are.
        if (systemApps != null && systemApps!!.size > 1) {
            systemApps!!.sortBy { it.label }
        }
        userApps?.let {
            if (it.size > 1) {
                it.sortBy { item -> item.label }
            }
        }
    }

    fun buildAppInfo(packInfo: PackageInfo): SocialAppItem {
        val item = SocialAppItem()
        // The icon and label are loaded through the holder's context, so AppContextHolder must
        // already hold one.
        item.icon = packInfo.applicationInfo?.loadIcon(appContext.packageManager)
        item.label = "" + packInfo.applicationInfo?.loadLabel(appContext.packageManager)
        item.packageName = packInfo.applicationInfo?.packageName
        item.isSystemApp = packInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM > 0
        // While appPkgList is null, the item stays unselected and selectedApps is untouched.
        appPkgList?.let {
            for (value in it) {
                if (value == item.packageName) {
                    item.isSelected = true
                    selectedApps?.add(item)
                }
            }
        }
        return item
    }

    fun loadAppPkgList() {
        val pkgList = DataHelper.instance.getAppPkgList(appContext)
        // An empty saved list leaves appPkgList at its previous value, which is null before any
        // assignment.
        if (pkgList.isNotEmpty()) {
            appPkgList = pkgList as MutableList<String>
        }
    }

    private fun queryInstalledPackages(): List<PackageInfo> {
        // Android 13 and later use the PackageInfoFlags overload; both branches request no extra
        // package details.
        val packs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.packageManager.getInstalledPackages(
                PackageManager.PackageInfoFlags.of(0L)
            )!!
        } else {
            appContext.packageManager.getInstalledPackages(0)!!
        }
        return packs
    }

    // Adds newly installed user apps, drops entries for apps no longer installed, then re-sorts.
    suspend fun pruneUninstalled() {
        withContext(Dispatchers.Default) {
            // If either list was never built, a full loadApps runs instead of the incremental
            // update.
            if (systemApps == null || userApps == null) {
                loadApps()
            } else {
                val installedPks = queryInstalledPackages()
                // Collects the names of every installed package, which are used afterwards to drop
                // list entries whose apps are gone.
                val pkEmum = ArrayList<String?>()
                pkLoop@ for (info in installedPks) {
                    pkEmum.add(info.applicationInfo?.packageName)
                    // A package already in either list is skipped, so only packages not yet listed
                    // reach classifyPackage.
                    if (!(systemApps.isNullOrEmpty()) && systemApps != null) {
                        for (app in systemApps!!) {
                            if (app.packageName == info.applicationInfo?.packageName) {
                                continue@pkLoop
                            }
                        }
                    }
                    if (!(userApps.isNullOrEmpty()) && userApps != null) {
                        for (app in userApps!!) {
                            if (app.packageName == info.applicationInfo?.packageName) {
                                continue@pkLoop
                            }
                        }
                    }
                    // Only non-system packages are classified here, so a preinstalled app missing
                    // from the lists is not added in this pass.
                    if (info.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM <= 0) {
                        classifyPackage(info)
                    }
                }
                // Iterating over a copy lets entries be removed from the live list without a
                // ConcurrentModificationException.
                systemApps?.toList()
                    ?.forEach {
                        if (!pkEmum.contains(it.packageName)) {
                            systemApps?.remove(it)
                        }
                    }
                userApps?.toList()
                    ?.forEach {
                        if (!pkEmum.contains(it.packageName)) {
                            userApps?.remove(it)
                        }
                    }
                if (systemApps != null && systemApps!!.size > 1) {
                    systemApps!!.sortBy { it.label }
                }
                if (userApps != null && userApps!!.size > 1) {
                    userApps!!.sortBy { it.label }
                }
            }
        }
    }

    fun isChatApp(currentAppName: String): Boolean {
        return currentAppName == "com.whatsapp" || currentAppName == "jp.naver.line.android" || currentAppName == "com.whatsapp.w4b"
    }

    fun isSelectedAppsEmpty(): Boolean {
        return selectedApps == null || selectedApps?.size == 0
    }

    fun isWhatsApp(position: Int?): Boolean {
        return getSelectedApp(position).packageName == "com.whatsapp"
    }

    fun isWhatsAppBusiness(position: Int?): Boolean {
        return getSelectedApp(position).packageName == "com.whatsapp.w4b"
    }

    /**
     * A null position or an empty selection yields a fresh SocialAppItem. A position outside the
     * list throws IndexOutOfBoundsException from LinkedList.get.
     */
    fun getSelectedApp(position: Int?): SocialAppItem {
        return if (position == null || isSelectedAppsEmpty()) {
            SocialAppItem()
        } else {
            selectedApps?.get(position) ?: SocialAppItem()
        }
    }

    fun getSelectedAppName(position: Int?): String {
        return if (position == null || isSelectedAppsEmpty()) {
            ""
        } else {
            selectedApps?.get(position)?.packageName ?: ""
        }
    }

    fun isAppPkgListEmpty(): Boolean {
        return appPkgList == null || appPkgList?.size == 0
    }

    fun isInAppPkgList(pkg: String): Boolean {
        if (appPkgList == null) return false
        else {
            for (item in appPkgList!!) {
                // A saved "com.android.mms" entry also matches "com.android.mms.service", so
                // either name counts as chosen.
                if (item == "com.android.mms" && pkg == "com.android.mms.service") {
                    return true
                } else if (item == pkg) {
                    return true
                }
            }
        }
        return false
    }

    fun assignAppPkgList(list: MutableList<String>) {
        this.appPkgList = list
    }

    /**
     * Stores the given list itself; later buildAppInfo calls append to it until loadApps replaces
     * it.
     */
    fun assignSelectedApps(list: LinkedList<SocialAppItem>) {
        this.selectedApps = list
    }

    /**
     * Only the isSelected flags change, and selectedApps keeps its contents. While appPkgList is
     * null, no flag is touched.
     */
    suspend fun refreshSelection() = withContext(Dispatchers.IO) {
        systemApps?.forEach { item ->
            appPkgList?.let {
                item.isSelected = it.contains(item.packageName)
            }
        }
        userApps?.forEach { item ->
            appPkgList?.let {
                item.isSelected = it.contains(item.packageName)
            }
        }
    }
}
