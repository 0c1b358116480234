package unnamed

import android.app.Activity
import com.dalnonia.gpay.model.OrderInfo

/**
 * One Play Billing channel, as OrderManager and the purchase screen use it. Prices come back as
 * [price, currency code], both null when the store cannot answer.
 */
interface PaymentGateway {
    suspend fun getPriceInfo(product: ProductInfo): Array<String?>

    suspend fun getDiscountInfo(product: ProductInfo): Array<String?>

    suspend fun isAvailable(product: ProductInfo): Boolean

    suspend fun getPayStatus(product: ProductInfo): PayStatus

    suspend fun getOrderInfo(product: ProductInfo): OrderInfo?

    suspend fun purchase(activity: Activity, product: ProductInfo, callback: PurchaseCallback)
}
