package unnamed

/**
 * The products the app sells. The purchase screen offers firstGoodsA or firstGoodsB (by the price
 * experiment) and secondGoods; any of the subscriptions, current or older, or of the lifetime
 * products counts as paid.
 */
object ProductCatalog {
    private const val SUBSCRIPTION = "vip_subscription"

    fun firstGoodsA() = ProductInfo(SUBSCRIPTION, "monthly", "monthly-discount", "$9.99")

    fun firstGoodsB() = ProductInfo(SUBSCRIPTION, "0115-quarter", "quarter-discount", "$19.99")

    fun secondGoods() = ProductInfo(SUBSCRIPTION, "weekly", "weekly-discount", "$3.99")

    fun subscriptionProduct1() = firstGoodsA()
    fun subscriptionProduct2() = firstGoodsB()
    fun subscriptionProduct3() = secondGoods()
    fun subscriptionProduct4() = ProductInfo("vip_weekly", "weekly", "", "$2.99")
    fun subscriptionProduct5() = ProductInfo("vip_monthly", "monthly", "", "$6.99")
    fun subscriptionProduct6() = ProductInfo("vip_quarterly", "quarterly", "", "$14.99")
    fun subscriptionProduct7() = ProductInfo("vip_yearly", "yearly", "", "$29.99")
    fun subscriptionProduct8() = ProductInfo("recovery_weekly", "weekly", "", "$2.99")
    fun subscriptionProduct9() = ProductInfo("recovery_monthly", "monthly", "", "$6.99")
    fun subscriptionProduct10() = ProductInfo("recovery_quarterly", "quarterly", "", "$14.99")
    fun subscriptionProduct11() = ProductInfo("recovery_yearly", "yearly", "", "$29.99")

    fun lifetimeProduct1() = ProductInfo("recovery_lifetime", "recovery_lifetime", "", "$4.99")
    fun lifetimeProduct2() = ProductInfo("photo_lifetime", "photo_lifetime", "", "$4.99")
    fun lifetimeProduct3() = ProductInfo("whatsapp_lifetime", "whatsapp_lifetime", "", "$4.99")
}
