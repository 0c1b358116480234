/*
 * Supplies CreationExtras for ViewModel creation, preferring an explicit producer over the owner's
 * defaults.
 */
package com.dalnonia.recovery.recentDelete.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * The order is the producer's result, then the owner's default extras if the owner has a
     * default factory, else Empty; owner.value is read only when producer is null.
     */
    override fun invoke(): CreationExtras =
        producer?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
