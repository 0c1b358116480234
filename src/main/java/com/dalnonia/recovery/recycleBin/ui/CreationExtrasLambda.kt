package com.dalnonia.recovery.recycleBin.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Uses the given extras producer, else the owner's default extras, else empty extras. */
internal class CreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * An explicit producer always wins, even over an owner's defaults. An owner without default
     * factory support gets empty extras, so nothing here returns null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
