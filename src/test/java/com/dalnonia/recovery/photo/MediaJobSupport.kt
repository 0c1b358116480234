package com.dalnonia.recovery.photo

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ui.PurchaseChristmasActivity
import com.dalnonia.recovery.common.ui.SearchFragment
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.SubscribeUtils
import com.dalnonia.recovery.main.MainActivity
import com.dalnonia.recovery.msg.awaitMain
import com.dalnonia.recovery.msg.grantStorage
import com.dalnonia.recovery.msg.page
import com.dalnonia.recovery.msg.startApp
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.Random
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** The app started by an unpaid user who has granted file access (the data folder skipped). */
fun startUnpaidApp(): MainActivity {
    SubscribeUtils.pay = false
    SubscribeUtils.oldPay = false
    val activity = startApp()
    grantStorage()
    DataHelper.instance.setUriSkip(true)
    return activity
}

/** Taps the home tile at position (0 Photos, 1 Videos, 4 Audios) and waits for its list. */
fun MainActivity.openTile(position: Int, destination: Int) {
    val tiles = findViewById<RecyclerView>(R.id.device_recovery_rv)
    tiles.scrollToPosition(position)
    awaitMain { tiles.findViewHolderForAdapterPosition(position) != null }
    tiles.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    awaitMain { currentNavController()!!.currentDestination!!.id == destination }
    // a list starts its scan about a second after it opens
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001))
}

/** The recovery asked for by an unpaid user opens the purchase screen (with the free recoveries
 * still offered as a trial); the store reports the purchase and the screen answers 1. */
fun MainActivity.payOnPurchaseScreen() {
    var intent: Intent? = null
    awaitMain { shadowOf(this).nextStartedActivityForResult?.intent?.also { intent = it } != null }
    assertEquals(PurchaseChristmasActivity::class.java.name, intent!!.component!!.className)
    assertEquals(2, intent!!.getIntExtra("trial", 0))
    shadowOf(this).receiveResult(intent, 1, null)
}

/** On the search page a list opened: [text] finds one file, which is checked and recovered. */
fun MainActivity.recoverTheOneFoundBySearch(text: String) {
    awaitMain { currentNavController()!!.currentDestination!!.id == R.id.SearchFragment }
    val search = page<SearchFragment>()
    search.binding.searchPageInputEt.setText(text)
    awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        search.binding.searchPageListRv.adapter!!.itemCount == 1
    }
    search.binding.searchPageCheckLl.performClick()
    search.binding.btnBottomExport.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
}

/** A real picture file: noise makes it large, a plain colour small. */
fun writePicture(file: File, side: Int, noise: Boolean, format: String = "png") {
    val random = Random(side.toLong())
    val image = BufferedImage(side, side, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until side) for (y in 0 until side) image.setRGB(x, y, if (noise) random.nextInt() else 0x3366CC)
    file.parentFile!!.mkdirs()
    ImageIO.write(image, format, file)
}
