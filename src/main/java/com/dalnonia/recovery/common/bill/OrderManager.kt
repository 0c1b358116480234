/*
 * Loads display prices and discounts for two goods picked by the price experiment into four
 * nullable pairs, and answers purchase questions by walking fixed product lists. getGoodsPrice
 * clears the pairs first, so they should be read only after it completes; a skipped or failed
 * lookup leaves that pair null. The purchase checks ask the primary engine about lifetime products
 * and the secondary engine about subscription products, and stop at the first GPAY status. The
 * four pairs are the only state, held on one shared instance.
 */
package com.dalnonia.recovery.common.bill

import android.content.Context
import com.dalnonia.gpay.model.OrderInfo
import com.dalnonia.recovery.common.abtest.PriceExperiment
import com.dalnonia.recovery.common.event.EventUtils
import unnamed.EngineProvider
import unnamed.PayStatus
import unnamed.ProductCatalog

class OrderManager {
    companion object {
        /**
         * One shared instance, created on first access; Kotlin's default lazy mode synchronizes
         * that first creation.
         */
        val instance: OrderManager by lazy { OrderManager() }
    }

    /// 获取 第一个商品价格
    var firstGoodsPrice: Pair<String, String>? = null
    /// 获取 第一个商品 折扣
    var firstGoodsDiscount: Pair<String, String>? = null
    /// 第二个商品 价格
    var secondGoodsPrice: Pair<String, String>? = null
    /// 第二个商品 折扣
    var secondGoodsDiscount: Pair<String, String>? = null

    /**
     * Each pair is set only when the engine returns an array of exactly two non-null entries, and
     * the order is swapped: for an array of [a, b] the result is Pair(b, a).
     */
    suspend fun getGoodsPrice(context: Context) {
        firstGoodsPrice = null
        firstGoodsDiscount = null
        secondGoodsPrice = null
        secondGoodsDiscount = null

        // 如果第二个通道 不可用
        if (!EngineProvider.probeSecondary(context)) {
            // Returning here leaves all four pairs null and logs no start event.
            return
        }
        EventUtils.logEvent(context, "USE", "LoadPrice", "start_load")
        // 用户分组参数
        val productId = PriceExperiment.getInstance().firstGoods

        // 获取第一个商品 价格
        val firstEngine = EngineProvider.getSecondaryEngine(context)
        // The secondary engine is fetched again for each lookup, and a null engine only skips that
        // one pair.
        if (firstEngine != null) {
            val array = firstEngine.getPriceInfo(productId)
            if (array != null && array.size == 2 && array[0] != null && array[1] != null) {
                firstGoodsPrice = Pair(array[1]!!, array[0]!!)
            }
        }

        // 获取第一个商品 折扣 价格
        if (EngineProvider.getSecondaryEngine(context)?.isAvailable(productId) == true) {
            // The discount is looked up only when isAvailable reports true for the product;
            // otherwise firstGoodsDiscount stays null.
            val discountEngine = EngineProvider.getSecondaryEngine(context)
            if (discountEngine != null) {
                val array = discountEngine.getDiscountInfo(productId)
                if (array != null && array.size == 2 && array[0] != null && array[1] != null) {
                    firstGoodsDiscount = Pair(array[1]!!, array[0]!!)
                }
            }
        }

        // 获取第二个商品 价格
        var sencondId = PriceExperiment.getInstance().secondGoods
        val secondEngine = EngineProvider.getSecondaryEngine(context)
        if (secondEngine != null) {
            val array = secondEngine.getPriceInfo(sencondId)
            if (array != null && array.size == 2 && array[0] != null && array[1] != null) {
                secondGoodsPrice = Pair(array[1]!!, array[0]!!)
            }
        }

        // 获取第二个商品 折扣
        if (EngineProvider.getSecondaryEngine(context)?.isAvailable(sencondId) == true) {
            val secondDiscountEngine = EngineProvider.getSecondaryEngine(context)
            // A null engine returns early here instead of skipping, but this is the last step, so
            // the outcome is the same.
            if (secondDiscountEngine == null) {
                return
            }
            val array = secondDiscountEngine.getDiscountInfo(sencondId)
            if (array != null && array.size == 2 && array[0] != null && array[1] != null) {
                secondGoodsDiscount = Pair(array[1]!!, array[0]!!)
            }
        }
    }

    //获取订单信息
    suspend fun getOrderInfo(context: Context): OrderInfo? {
        // Lifetime products are checked on the primary engine in list order. The first product
        // with GPAY status returns its order info, even if that info is null, and no later product
        // is tried.
        val prices = listOf(
                ProductCatalog.lifetimeProduct1(),
                ProductCatalog.lifetimeProduct2(),
                ProductCatalog.lifetimeProduct3()
        )
        for (price in prices) {
            val status = EngineProvider.getPrimaryEngine(context)?.getPayStatus(price)
            if (status == PayStatus.GPAY) {
                return EngineProvider.getPrimaryEngine(context)?.getOrderInfo(price)
            }
        }

        // This list is reached only when no lifetime product has GPAY status; its products are
        // checked on the secondary engine.
        val subscribePrices = listOf(
                ProductCatalog.subscriptionProduct1(),
                ProductCatalog.subscriptionProduct2(),
                ProductCatalog.subscriptionProduct3(),
                ProductCatalog.subscriptionProduct4(),
                ProductCatalog.subscriptionProduct5(),
                ProductCatalog.subscriptionProduct6(),
                ProductCatalog.subscriptionProduct7(),
                ProductCatalog.subscriptionProduct8(),
                ProductCatalog.subscriptionProduct9(),
                ProductCatalog.subscriptionProduct10(),
                ProductCatalog.subscriptionProduct11()
        )

        for (price in subscribePrices) {
            val status = EngineProvider.getSecondaryEngine(context)?.getPayStatus(price)
            if (status == PayStatus.GPAY) {
                return EngineProvider.getSecondaryEngine(context)?.getOrderInfo(price)
            }
        }
        // The result is null when no product in either list reports GPAY, including when the
        // engines are null.
        return null
    }

    /**
     * Uses the same list and engine as the first loop of getOrderInfo, so true here means
     * getOrderInfo returns from that loop.
     */
    suspend fun isLifeTimeOrder(context: Context): Boolean {
        val prices = listOf(
                ProductCatalog.lifetimeProduct1(),
                ProductCatalog.lifetimeProduct2(),
                ProductCatalog.lifetimeProduct3()
        )
        for (price in prices) {
            val status = EngineProvider.getPrimaryEngine(context)?.getPayStatus(price)
            if (status == PayStatus.GPAY) {
                return true
            }
        }
        return false
    }

    /**
     * Lifetime purchases are checked first, so the subscription lookups run only when no lifetime
     * match is found.
     */
    suspend fun isOldFunctionPay(context: Context): Boolean {
        if (isLifeTimeOrder(context)) {
            return true
        }
        if (isSubscribeOrder(context)) {
            return true
        }
        return false
    }

    /**
     * Mirrors the second loop of getOrderInfo; a null secondary engine gives false.
     */
    suspend fun isSubscribeOrder(context: Context): Boolean {
        val subscribePrices = listOf(
                ProductCatalog.subscriptionProduct1(),
                ProductCatalog.subscriptionProduct2(),
                ProductCatalog.subscriptionProduct3(),
                ProductCatalog.subscriptionProduct4(),
                ProductCatalog.subscriptionProduct5(),
                ProductCatalog.subscriptionProduct6(),
                ProductCatalog.subscriptionProduct7(),
                ProductCatalog.subscriptionProduct8(),
                ProductCatalog.subscriptionProduct9(),
                ProductCatalog.subscriptionProduct10(),
                ProductCatalog.subscriptionProduct11()
        )
        for (price in subscribePrices) {
            val status = EngineProvider.getSecondaryEngine(context)?.getPayStatus(price)
            if (status == PayStatus.GPAY) {
                return true
            }
        }
        return false
    }
}
