/*
 * Lazily creates and caches two PaymentGateway instances, picking the implementation class by
 * whether the billing manager reports billing as supported. Both getters first call probeSecondary
 * and return null when it yields false. The public cached fields can also be set from outside.
 */
package unnamed

import android.content.Context

object EngineProvider {
    @JvmField
    var primaryEngine: PaymentGateway? = null

    @JvmField
    var secondaryEngine: PaymentGateway? = null

    suspend fun probeSecondary(context: Context) = BillingManager.ensureConnected(context)
    suspend fun probePrimary(context: Context) = BillingManager.connect(context)
    fun isModernDevice(): Boolean = BillingManager.isBillingSupported()

    suspend fun getPrimaryEngine(context: Context): PaymentGateway? {
        // Only a false result returns null. Any other result goes on to create or reuse the
        // engine.
        if (probeSecondary(context) == false) return null
        if (primaryEngine == null) primaryEngine = if (isModernDevice()) GpayBillingManager(context) else PaymentGatewayImpl(context)
        return primaryEngine
    }

    suspend fun getSecondaryEngine(context: Context): PaymentGateway? {
        if (probeSecondary(context) == false) return null
        if (secondaryEngine == null) secondaryEngine = if (isModernDevice()) PurchaseManager(context) else GPayManager(context)
        return secondaryEngine
    }
}
