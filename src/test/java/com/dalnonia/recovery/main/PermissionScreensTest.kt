package com.dalnonia.recovery.main

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.model.RecoverType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.SavedTreeStore

@RunWith(RobolectricTestRunner::class)
class PermissionScreensTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun storage() {
        ShadowEnvironment.addExternalDir("sdcard")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun allFiles(mode: Int) {
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode
        )
    }

    @Test
    fun photoTileAsksForAllFilesAccessThenForTheDataFolder() {
        allFiles(AppOpsManager.MODE_IGNORED)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val nav = activity.currentNavController()!!
        val tiles = activity.findViewById<RecyclerView>(R.id.device_recovery_rv)
        tiles.measure(1000, 1000)
        tiles.layout(0, 0, 1000, 1000)
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(R.id.AccessPermissionFragment, nav.currentDestination!!.id)
        assertEquals(RecoverType.SD_PHOTO.value, nav.currentBackStackEntry!!.arguments!!.getInt("recoverType"))

        activity.findViewById<View>(R.id.btn_access_auth).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
        // back from the settings screen without the grant: the page stays
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(R.id.AccessPermissionFragment, nav.currentDestination!!.id)

        activity.findViewById<View>(R.id.btn_access_auth).performClick()
        val again = shadowOf(activity).nextStartedActivityForResult
        allFiles(AppOpsManager.MODE_ALLOWED)
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_CANCELED, null)
        idle()
        // all files may be read now, but Android/data not yet
        assertEquals(R.id.UriPermissionFragment, nav.currentDestination!!.id)
        assertEquals(RecoverType.SD_PHOTO.value, nav.currentBackStackEntry!!.arguments!!.getInt("recoverType"))

        // system back returns to home, and the tile asks again
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.MainFragment, nav.currentDestination!!.id)
        assertFalse(activity.isFinishing)
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(R.id.UriPermissionFragment, nav.currentDestination!!.id)

        // Android 13+ grants only a folder inside Android/data: the list opens, and the
        // Documents tile later goes straight to its list
        activity.findViewById<View>(R.id.btn_saf_Auth).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val subfolder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2Fcom.whatsapp")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(subfolder))
        idle()
        assertEquals(R.id.PhotoListFragment, nav.currentDestination!!.id)
        nav.popBackStack(R.id.MainFragment, false)
        idle()
        tiles.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
        assertEquals(R.id.DocListFragment, nav.currentDestination!!.id)
    }

    @Test
    fun grantedDataFolderIsKeptAndReportedToTheScan() {
        allFiles(AppOpsManager.MODE_ALLOWED)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val nav = activity.currentNavController()!!
        nav.navigate(R.id.UriPermissionFragment, Bundle().apply {
            putInt("requestCode", 1)
            putBoolean("isFromScan", true)
        })
        idle()
        assertFalse(SavedTreeStore.hasUriPermission(activity))

        activity.findViewById<View>(R.id.btn_saf_Auth).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(tree))
        idle()

        assertTrue(SavedTreeStore.hasUriPermission(activity))
        assertEquals(tree.toString(), SavedTreeStore.getTreeUri(activity))
        assertEquals(R.id.MainFragment, nav.currentDestination!!.id)
        val result = nav.currentBackStackEntry!!.savedStateHandle.get<Bundle>("RESULT")!!
        assertEquals(1, result.getInt("requestCode"))
        assertEquals(0, result.getInt("resultCode"))
    }
}
