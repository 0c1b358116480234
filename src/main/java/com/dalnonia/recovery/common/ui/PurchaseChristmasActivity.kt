/*
 * Shows a holiday-themed offer for two subscription products, filling their prices and optional
 * discounts from OrderManager and starting purchases through the secondary billing engine.
 * onCreate first starts a countdown that is saved between openings and shown only while a discount
 * exists. It then draws prices, waiting 3000 ms and falling back to experiment defaults if
 * OrderManager has none, wires the buttons and logs a Show_Buy event. Shared label fields carry
 * analytics context from onCreate and the tapped button into the click and purchase events. The
 * screen returns result 1 after a purchase, 0 on back and 2 on free trial.
 */
package com.dalnonia.recovery.common.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.gpay.model.OrderInfo
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.abtest.OpenAdsExperiment
import com.dalnonia.recovery.common.abtest.PriceExperiment
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.LanguageUtils
import com.dalnonia.recovery.common.utils.SubscribeUtils
import com.dalnonia.recovery.databinding.ActivityPurchaseChristmasBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdEventListener
import unnamed.ProductInfo
import unnamed.PurchaseCallback
import unnamed.EngineProvider

class PurchaseChristmasActivity : BaseActivity<ActivityPurchaseChristmasBinding>() {
    /**
     * Created only by startCountDown when at least one discount exists, so it may stay null;
     * cancelled by checkDiscount's no-discount branch and in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Twelve hours in milliseconds: 12 × 60 × 60 × 1000 = 43,200,000. Used as the full countdown
     * length and as the value saved when a countdown ends.
     */
    private val countdownSum = 12 * 60 * 60 * 1000L
    /**
     * Last millisUntilFinished reported by onTick; stays 0 if the timer never ticked, and
     * onDestroy persists it either way.
     */
    private var countdownLeft = 0L
    /**
     * Weeks in the first product's term: 12 for the "0115-quarter" id, 4 otherwise. showGoodsPrice
     * sets it before checkDiscount divides the first product's price by it.
     */
    private var weekCount = 1
    /**
     * Entry code read from the "from" extra in onCreate; it picks the analytics labels and decides
     * whether an open ad may show.
     */
    private var from = 0
    /**
     * Analytics labels sent with the AllPurchase events; label1 and label2 keep these defaults
     * only until onCreate derives them from from, and label3 is overwritten by whichever pay card
     * is tapped.
     */
    private var label1 = "Others"
    private var label2 = "Trigger_Others"
    private var label3 = "Monthly"

    /**
     * Both base prices must already be non-null, because the !! calls throw otherwise;
     * showGoodsPrice only calls this after checking or filling them. Each price is a pair of a
     * currency tag and a numeric string whose second part must parse with toFloat.
     */
    private fun checkDiscount() {
        var firstPrice: Pair<String, String> = OrderManager.instance.firstGoodsPrice!!
        val firstTag = firstPrice.first
        val firstPrice2 = firstPrice.second
        var secondPrice: Pair<String, String> = OrderManager.instance.secondGoodsPrice!!
        val secondTag = secondPrice.first
        val secondPrice2 = secondPrice.second
        // With no discount on either product, the no-discount background is shown, the countdown
        // row is hidden and any running timer is cancelled; otherwise each product is checked
        // below for its own discount independently.
        if (OrderManager.instance.firstGoodsDiscount == null && OrderManager.instance.secondGoodsDiscount == null) {

            binding.bg1Iv.setImageResource(R.mipmap.purchase_bg_no_discount_christmas1)
            binding.firstGoodsDiscountIv.visibility = View.VISIBLE
            binding.rlCountDown.visibility = View.GONE
            binding.tvFirstGoodsSum.visibility = View.GONE
            // The first product shows a per-week figure: the base price divided by weekCount,
            // formatted to two decimals. For example tag "$", price "29.99" and weekCount 4 give
            // 29.99 / 4 = 7.4975, shown as "$7.50".
            binding.tvFirstGoodsPrice.text =
                String.format("${firstTag}%.2f", firstPrice2.toFloat() / weekCount)
            binding.tvFirstGoodsUnit.text =
                getString(R.string.weekly_price)
            binding.tvFirstGoodsOriginal.visibility = View.GONE
            // The total line uses the quarter wording only for the "0115-quarter" product id, and
            // every other id gets the month wording; the same test repeats in both discount
            // branches.
            if (PriceExperiment.getInstance().firstGoods.productId == "0115-quarter") {
                binding.tvFirstGoodsSumNoDiscount.text =
                    getString(R.string.sum_price_quarter, "${firstTag}${firstPrice2}")
            } else {
                binding.tvFirstGoodsSumNoDiscount.text =
                    getString(R.string.sum_price_month, "${firstTag}${firstPrice2}")
            }

            // The second product's price is shown as the whole amount and is not divided by
            // weekCount.
            binding.tvSecondGoodsPrice.text = "${secondTag}${secondPrice2}"
            binding.tvSecondGoodsUnit.text =
                getString(R.string.weekly_price)
            binding.tvSecondGoodsOriginal.visibility = View.GONE

            // Stops a countdown that startCountDown may have started, since the countdown row is
            // hidden in this layout.
            countDownTimer?.cancel()
        } else {
            binding.rlCountDown.visibility = View.VISIBLE
            binding.firstGoodsDiscountIv.visibility = View.GONE
            if (OrderManager.instance.firstGoodsDiscount != null) {
                // A discounted first product shows the discounted per-week price as the main
                // figure, the base per-week price struck through beside it, and the discounted
                // total, while the no-discount total line is hidden.
                firstPrice = OrderManager.instance.firstGoodsDiscount!!
                val firstDiscountPrice = firstPrice.second

                binding.tvFirstGoodsPrice.text =
                    String.format("${firstTag}%.2f", firstDiscountPrice.toFloat() / weekCount)
                binding.tvFirstGoodsUnit.text =
                    getString(R.string.weekly_price)
                binding.tvFirstGoodsOriginal.text = getString(
                    R.string.weekly_original,
                    String.format("${firstTag}%.2f", firstPrice2.toFloat() / weekCount)
                )
                binding.tvFirstGoodsOriginal.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // The discount label is set by whichever product has a discount; when both do, the
                // second branch sets the same string again.
                binding.tvGoodsDiscount.text = getString(R.string._20_off)
                binding.tvFirstGoodsSum.visibility = View.VISIBLE
                binding.tvFirstGoodsOriginal.visibility = View.VISIBLE
                binding.tvFirstGoodsSumNoDiscount.visibility = View.GONE
                if (PriceExperiment.getInstance().firstGoods.productId == "0115-quarter") {
                    binding.tvFirstGoodsSum.text =
                        getString(R.string.sum_price_quarter, "${firstTag}${firstDiscountPrice}")
                } else {
                    binding.tvFirstGoodsSum.text =
                        getString(R.string.sum_price_month, "${firstTag}${firstDiscountPrice}")
                }
            } else {
                // Without its own discount, the first product shows the base per-week price and
                // the no-discount total, even while the second product is discounted and the
                // countdown is visible.
                binding.tvFirstGoodsPrice.text =
                    String.format("${firstTag}%.2f", firstPrice2.toFloat() / weekCount)
                binding.tvFirstGoodsUnit.text =
                    getString(R.string.weekly_price)
                if (PriceExperiment.getInstance().firstGoods.productId == "0115-quarter") {
                    binding.tvFirstGoodsSumNoDiscount.text =
                        getString(R.string.sum_price_quarter, "${firstTag}${firstPrice2}")
                } else {
                    binding.tvFirstGoodsSumNoDiscount.text =
                        getString(R.string.sum_price_month, "${firstTag}${firstPrice2}")
                }

                binding.tvFirstGoodsSum.visibility = View.GONE
                binding.tvFirstGoodsOriginal.visibility = View.GONE
                binding.tvFirstGoodsSumNoDiscount.visibility = View.VISIBLE
            }


            if (OrderManager.instance.secondGoodsDiscount != null) {
                // The second product's discounted price replaces its main figure, and its base
                // price is shown struck through; both are whole amounts.
                secondPrice = OrderManager.instance.secondGoodsDiscount!!
                val secondDiscountPrice = secondPrice.second

                binding.tvSecondGoodsPrice.text = "${secondTag}${secondDiscountPrice}"
                binding.tvSecondGoodsUnit.text =
                    getString(R.string.weekly_price)
                binding.tvSecondGoodsOriginal.visibility = View.VISIBLE
                binding.tvSecondGoodsOriginal.text = getString(
                    R.string.weekly_original,
                    "${secondTag}${secondPrice2}"
                )
                binding.tvSecondGoodsOriginal.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvGoodsDiscount.text = getString(R.string._20_off)
            } else {
                binding.tvSecondGoodsPrice.text = "${secondTag}${secondPrice2}"
                binding.tvSecondGoodsUnit.text =
                    getString(R.string.weekly_price)
                binding.tvSecondGoodsOriginal.visibility = View.GONE
            }
        }
    }

    /**
     * Runs the purchase on the main dispatcher. If getSecondaryEngine returns null, the safe call
     * skips the purchase and no callback runs. UI steps inside the callbacks go through
     * runOnUiThread so they run on the main thread whichever thread the engine calls back on.
     */
    private fun launchBilling(goods: ProductInfo) {
        CoroutineScope(Dispatchers.Main).launch {
            EngineProvider.getSecondaryEngine(this@PurchaseChristmasActivity)
                ?.purchase(this@PurchaseChristmasActivity, goods, object : PurchaseCallback {
                    override fun onSuccess(orderList: List<OrderInfo>) {
                        // On success the orders are reported, the screen returns result 1 and
                        // closes, and a Trigger_Buy event is logged with the labels as they stand
                        // then, including the label3 set by the tapped card; the pay and oldPay
                        // flags are set last.
                        SubscribeUtils.report(this@PurchaseChristmasActivity, orderList, goods)
                        runOnUiThread {
                            setResult(1)
                            finish()
                        }
                        EventUtils.logMapEventNew(
                            this@PurchaseChristmasActivity,
                            "AllPurchase",
                            "Trigger_Buy",
                            EventUtils.core_func_name,
                            mapOf(
                                "Label1" to label1,
                                "Label2" to label2,
                                "Label3" to label3
                            )
                        )
                        SubscribeUtils.pay = true
                        SubscribeUtils.oldPay = true
                    }

                    override fun onCancel() {
                    }

                    // Failure and timeout only show a toast and keep the screen open, so the user
                    // can try again; cancel, owned and disconnect leave the screen as it is.
                    override fun onFailed(err: String?) {
                        runOnUiThread { showToast(R.string.pay_failed) }
                    }

                    override fun onOwned(orderList: List<OrderInfo>) {
                    }

                    override fun onTimeout() {
                        runOnUiThread { showToast(R.string.pay_timeout) }
                    }

                    override fun onDisconnect() {
                    }
                })
        }
    }

    /**
     * Puts a retrieving placeholder into the unit, total and discount texts while showGoodsPrice
     * waits; checkDiscount overwrites all of them once it runs.
     */
    private fun loadPriceTextChange() {
        val loadingStr = getString(R.string.price_retrieving)
        binding.tvFirstGoodsUnit.text = loadingStr
        binding.tvFirstGoodsSum.text = loadingStr
        binding.tvSecondGoodsUnit.text = loadingStr
        binding.tvGoodsDiscount.text = loadingStr
    }

    /**
     * Sets weekCount and the first product's name before any price is drawn, because checkDiscount
     * divides by weekCount. If OrderManager already holds both base prices they are drawn at once.
     * Otherwise a progress dialog and placeholders show for 3000 ms, and prices are then drawn
     * from whatever OrderManager holds at that point.
     */
    private fun showGoodsPrice() {
        if (PriceExperiment.getInstance().firstGoods.productId == "0115-quarter") {
            weekCount = 12
            binding.tvFirstGoodsName.text = getString(R.string.quarter_subscribe)
        } else {
            weekCount = 4
            binding.tvFirstGoodsName.text = getString(R.string.month_subscribe)
        }

        if (OrderManager.instance.firstGoodsPrice != null && OrderManager.instance.secondGoodsPrice != null) {
            checkDiscount()
        } else {
            showProgressDialogNoMsg(false)
            loadPriceTextChange()
            getUIHandler().postDelayed({
                dismissProgress()
                // Fall back to the experiment's default prices when none were loaded
                if (OrderManager.instance.firstGoodsPrice == null || OrderManager.instance.secondGoodsPrice == null) {
                    // If either price is still missing, both are replaced with the experiment
                    // defaults, even one that had loaded. Each default string loses its first
                    // character and the rest is paired with a "$" tag. The default must therefore
                    // start with a single-character symbol followed by a number that toFloat can
                    // parse.
                    var firstPriceStr = PriceExperiment.getInstance().firstGoods.price
                    var secondPriceStr = PriceExperiment.getInstance().secondGoods.price
                    firstPriceStr = firstPriceStr.substring(1)
                    OrderManager.instance.firstGoodsPrice = Pair("$", firstPriceStr)
                    secondPriceStr = secondPriceStr.substring(1)
                    OrderManager.instance.secondGoodsPrice = Pair("$", secondPriceStr)
                    checkDiscount()
                } else {
                    checkDiscount()
                }
            }, 3000)
        }
    }

    /**
     * Does nothing unless at least one product is discounted. It resumes from the time DataHelper
     * returns, where 0 counts as nothing saved and the full 12 hours is used. When a run ends, the
     * full length is saved and the method calls itself, so the countdown repeats every 12 hours
     * while the screen stays open.
     */
    private fun startCountDown() {
        if (OrderManager.instance.firstGoodsDiscount == null && OrderManager.instance.secondGoodsDiscount == null) {
            return
        }
        val countdownSumTem = DataHelper.instance.getCountdownLeft(countdownSum)
        val countdownTemp = if (countdownSumTem == 0L) {
            countdownSum
        } else {
            countdownSumTem
        }
        countDownTimer = object : CountDownTimer(countdownTemp, 1000L) {
            override fun onFinish() {
                DataHelper.instance.saveCountdownLeft(countdownSum)
                startCountDown()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Kept so onDestroy can save the point where the countdown stopped.
                this@PurchaseChristmasActivity.countdownLeft = millisUntilFinished
                // Splits the remaining milliseconds into zero-padded hours, minutes and seconds.
                // For 3,723,000 ms the hour is 1, minute is 123,000 / 60,000 = 2 and second is
                // 3,000 / 1000 = 3, shown as 01:02:03.
                val hour = millisUntilFinished / (60 * 60 * 1000)
                val minute = (millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000)
                val second = ((millisUntilFinished % (60 * 60 * 1000)) % (60 * 1000)) / 1000
                binding.tvHour.text =
                    if (hour in 0..9) "0${hour}" else "${hour}"
                binding.tvMinute.text =
                    if (minute in 0..9) "0${minute}" else "${minute}"
                binding.tvSecond.text =
                    if (second in 0..9) "0${second}" else "${second}"
            }
        }.apply {
            start()
        }
    }

    /**
     * Back and the close button both return result 0 and close the screen.
     */
    override fun onBackPressed() {
        setResult(0)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The countdown starts before prices are drawn, so checkDiscount's no-discount branch can
        // cancel a timer that is already set; startCountDown creates no timer in that case anyway.
        startCountDown()
        showGoodsPrice()

        binding.btnClose.setOnClickListener {
            this.onBackPressed()
        }
        // The first card buys the experiment's first product and is labeled "Monthly" whatever its
        // term, while the second card is labeled "Weekly"; the Click_Buy event logged next carries
        // the tapped card's label3.
        binding.rlFirstGoodsPay.setOnClickListener {
            launchBilling(PriceExperiment.getInstance().firstGoods)
            label3 = "Monthly"
            EventUtils.logMapEventNew(
                this,
                "AllPurchase",
                "Click_Buy",
                EventUtils.core_func_name,
                mapOf(
                    "Label1" to label1,
                    "Label2" to label2,
                    "Label3" to label3
                )
            )
        }
        binding.rlSecondGoodsPay.setOnClickListener {
            launchBilling(PriceExperiment.getInstance().secondGoods)
            label3 = "Weekly"
            EventUtils.logMapEventNew(
                this,
                "AllPurchase",
                "Click_Buy",
                EventUtils.core_func_name,
                mapOf(
                    "Label1" to label1,
                    "Label2" to label2,
                    "Label3" to label3
                )
            )
        }
        // A nonzero "trial" extra reveals the free-trial button, and a value of 2 also recolors
        // its text; tapping the button returns result 2.
        from = intent.getIntExtra("from", 0)
        val trial = intent.getIntExtra("trial", 0)
        if (trial != 0) {
            binding.btnFreeTrial.visibility = View.VISIBLE
            if (trial == 2) {
                binding.btnFreeTrial.setTextColor(resources.getColor(R.color.color_fda))
            }
        }
        binding.btnFreeTrial.setOnClickListener {
            setResult(2)
            finish()
        }
        // The policy and terms links open the language-specific URL from LanguageUtils in
        // whichever app handles ACTION_VIEW.
        binding.tvSubPolicy.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(LanguageUtils.getPrivacyWithLanguage(this))
                )
            )
        }
        binding.tvSubService.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(LanguageUtils.getLicenseWithLanguage(this))
                )
            )
        }
        // An open ad is requested only for entry code 2 and only when OpenAdsExperiment allows it.
        // Once the ad shows, a Show_ADS event is logged and the show time is saved through
        // OpenAdsExperiment.
        if (from == 2 && OpenAdsExperiment.instance.showOpenAds(this)) {
            AdManager.getInstance().showOpenAds(this, 6000L, object : AdEventListener {
                override fun onAdShowedFullScreenContent() {
                    EventUtils.logMapEventNew(
                        this@PurchaseChristmasActivity,
                        "ADS",
                        "Show_ADS",
                        EventUtils.core_func_name,
                        mapOf(
                            "Label1" to "Open",
                            "Label2" to "Open_Welcome"
                        )
                    )
                    OpenAdsExperiment.instance.saveOpenAdTime(this@PurchaseChristmasActivity)
                }
            })
        }
        // Codes 2 and 3 count as automatic displays, and every other code, unknown ones included,
        // counts as user-triggered. label2 then maps each code, some of them in pairs, to a finer
        // label, and unknown codes keep "Trigger_Others".
        label1 = when (from) {
            2 -> "AutoDisplay"
            3 -> "AutoDisplay"
            else -> "UserTrigger"
        }
        label2 = when (from) {
            1, 22 -> "UserTrigger_Unlock_Home"
            2 -> "AutoDisplay_ColdStart"
            3 -> "AutoDisplay_HotStart"
            4, 13 -> "UserTrigger_Recovery_Scan"
            5, 14 -> "UserTrigger_Recovery_Preview"
            6 -> "UserTrigger_Recovery_Free"
            7, 8 -> "UserTrigger_Preview_Free"
            9 -> "UserTrigger_Enhanced"
            10, 11 -> "UserTrigger_Unlock_Scan"
            12, 15 -> "UserTrigger_Preview_List"
            16 -> "UserTrigger_Attachments_"
            17 -> "UserTrigger_AddKeyword"
            18 -> "UserTrigger_Backup_ClickBK"
            19 -> "UserTrigger_Backup_Key"
            20 -> "UserTrigger_Backup_Code"
            21 -> "UserTrigger_ADS_File"
            23 -> "UserTrigger_Recovery_SingleFile"
            24 -> "UserTrigger_Menu_Upgrade"
            else -> "Trigger_Others"
        }
        // Logged once per creation, after both labels are set, and it carries only label1 and
        // label2.
        EventUtils.logMapEventNew(
            this,
            "AllPurchase",
            "Show_Buy",
            EventUtils.core_func_name,
            mapOf(
                "Label1" to label1,
                "Label2" to label2
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels the timer and saves the last remaining time so the next opening resumes the
        // countdown. If no tick happened, 0 is saved, which startCountDown treats as a fresh 12
        // hours.
        countDownTimer?.cancel()
        DataHelper.instance.saveCountdownLeft(countdownLeft)
    }

    companion object {
        /**
         * Opens the screen with plain startActivity, so the caller gets no result code back and
         * trial stays 0, which keeps the free-trial button hidden.
         */
        fun start(context: Context, from: Int) {
            context.startActivity(Intent(context, PurchaseChristmasActivity::class.java).putExtra("from", from))
        }

        /**
         * Goes through an ActivityResultLauncher so the caller receives result 1, 0 or 2. It also
         * passes trial, whose default of 0 keeps the free-trial button hidden.
         */
        fun launch(context: Context, from: Int, launcher: ActivityResultLauncher<Intent>, trial: Int = 0) {
            launcher.launch(Intent(context, PurchaseChristmasActivity::class.java).putExtra("from", from).putExtra("trial", trial))
        }
    }
}
