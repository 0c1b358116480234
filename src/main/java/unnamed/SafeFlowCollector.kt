/*
 * Forwards each emitted value to the delegate collector inside the given context, switching to it
 * without dispatch. The thread context elements and the forwarding lambda are computed once per
 * collector and reused by every emit.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext

public class SafeFlowCollector<T>(
    private val delegate: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    private val contextElements = threadContextElements(context)
    private val collector: suspend (T) -> Unit = { delegate.emit(it) }

    override suspend fun emit(value: T) {
        return withContextUndispatched(context, value, contextElements, collector)
    }
}
