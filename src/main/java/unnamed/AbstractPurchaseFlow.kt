@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

/**
 * Flow base class whose collect wraps the collector in SafeCollector. Emissions are then checked
 * against the collector's context.
 */
abstract class AbstractPurchaseFlow<T : Any> : Flow<T> {

    /**
     * Emits the values of this flow. Called by [collect] with a collector that checks the emission context.
     */
    abstract suspend fun FlowCollector<T>.produce()

    final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // Releasing the intercepted continuation in finally also runs when produce throws or
            // is cancelled.
            safeCollector.produce()
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
