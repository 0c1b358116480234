package com.dalnonia.recovery.whatsapp.chat

import android.app.Application
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.LiveData
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.whatsapp.chat.vm.ImageAuthVM
import com.dalnonia.recovery.whatsapp.chat.vm.SmsAuthVM
import com.dalnonia.stub.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.ApiClient
import unnamed.KeyResult
import java.io.File

/** The key request against the key server: code, image code, end-to-end password, limits. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyServerTest {
    private lateinit var server: LocalApiServer
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val keyFile = ChatBackups.keyFile()

    @Before
    fun start() {
        server = LocalApiServer.start()
        ApiClient.getInstance().setBaseUrl(server.url())
    }

    @After
    fun stop() = server.stop()

    /** Waits for the next value [action] makes the LiveData post. */
    private fun <T> LiveData<T>.next(action: () -> Unit): T? {
        var got: T? = null
        var seen = false
        val observer = androidx.lifecycle.Observer<T> { got = it; seen = true }
        observeForever(observer)
        seen = false
        action()
        for (i in 0 until 250) {
            ShadowLooper.idleMainLooper()
            if (seen) break
            Thread.sleep(20)
        }
        removeObserver(observer)
        assertTrue("no answer", seen)
        return got
    }

    @Test
    fun theKeyComesOnlyAfterTheRightCode() {
        server.addAccount("44", "7700900123", keyFile, null, false, false)
        val vm = SmsAuthVM(app)
        assertTrue(vm.smsAuthData.next { vm.requestVoiceCode("44", "7700900123") }!!.isSent())
        assertEquals(KeyResult.ERROR, vm.keyResultData.next { vm.fetchKey("44", "7700900123", "GPA.1", "t1") }!!.getCode())

        assertTrue(vm.authResultData.next { vm.verifyCode("44", "7700900123", "000000x") }!!.isCodeError())
        val code = server.smsCode("44", "7700900123")
        assertTrue(vm.authResultData.next { vm.verifyCode("44", "7700900123", code) }!!.isSuccess())
        val key = vm.keyResultData.next { vm.fetchKey("44", "7700900123", "GPA.1", "t1") }!!
        assertTrue(key.isSuccess())
        assertArrayEquals(keyFile, File(key.getKey()).readBytes())
    }

    @Test
    fun anEndToEndBackupNeedsItsPasswordAndRequestsAreLimited() {
        server.addAccount("1", "5550100", keyFile, "secret", false, false)
        val vm = SmsAuthVM(app)
        vm.smsAuthData.next { vm.requestSmsCode("1", "5550100") }
        vm.authResultData.next { vm.verifyCode("1", "5550100", server.smsCode("1", "5550100")) }
        DataHelper.instance.setBackPwd(app, "")
        assertTrue(vm.keyResultData.next { vm.fetchKey("1", "5550100", "GPA.1", "t1") }!!.isBackRequired())
        DataHelper.instance.setBackPwd(app, "secret")
        assertTrue(vm.keyResultData.next { vm.fetchKey("1", "5550100", "GPA.1", "t1") }!!.isSuccess())
        repeat(3) { vm.keyResultData.next { vm.fetchKey("1", "5550100", "GPA.1", "t1") } }
        assertTrue(vm.keyResultData.next { vm.fetchKey("1", "5550100", "GPA.1", "t1") }!!.isLimited())

        server.stop()
        assertTrue(vm.keyResultData.next { vm.fetchKey("1", "5550100", "GPA.1", "t1") }!!.isNetworkError())
        server = LocalApiServer.start()
    }

    @Test
    fun twoStepVerificationBlocksTheCode() {
        server.addAccount("49", "1512345", keyFile, null, true, false)
        val vm = SmsAuthVM(app)
        vm.smsAuthData.next { vm.requestSmsCode("49", "1512345") }
        assertTrue(vm.authResultData.next { vm.verifyCode("49", "1512345", server.smsCode("49", "1512345")) }!!.isTwoStepError())
    }

    @Test
    fun theImageCodeComesFirstWhenTheServerAsks() {
        server.addAccount("91", "9876543", keyFile, null, false, true)
        val sms = SmsAuthVM(app)
        assertTrue(sms.smsAuthData.next { sms.requestSmsCode("91", "9876543") }!!.needImageAuth())

        val vm = ImageAuthVM()
        val shown = vm.getAuthResult().next { vm.refreshImage("91", "9876543") }!!
        assertTrue(shown.isCodeEmpty)
        val png = Base64.decode(shown.image, Base64.DEFAULT)
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.size))
        val wrong = vm.getAuthResult().next { vm.authenticate("91", "9876543", "000000x") }!!
        assertEquals("mismatch", wrong.reason)
        assertTrue(wrong.isCodeEmpty && !wrong.isAuthSuccess)
        assertTrue(vm.getAuthResult().next { vm.authenticate("91", "9876543", server.imageCode("91", "9876543")) }!!.isAuthSuccess)
        assertTrue(sms.smsAuthData.next { sms.requestSmsCode("91", "9876543") }!!.isSent())
    }
}
