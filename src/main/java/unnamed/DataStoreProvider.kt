/*
 * Builds a DataStore of CustomSubscribePrefs from a Context provider, backed by the file that
 * context.customFile() returns; the companion of() factory only wraps the constructor.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import com.google.android.gms.internal.ads.zzfvn

class DataStoreProvider : ObjectFactory<DataStore<CustomSubscribePrefs>> {

    val provider: Provider<Context>

    constructor(provider: Provider<Context>) {
        this.provider = provider
    }

    override fun createStore(): DataStore<CustomSubscribePrefs> {
        val context = (provider as ContextProvider).getContext()
        // The provider must be a ContextProvider to yield its context; produceFile runs lazily,
        // when DataStore first needs its file.
        val create =
            DataStoreFactory.create(zzfvn, produceFile = { context.customFile() })
        ProvisionChecks.checkNotNull(create)
        return create
    }

    companion object {
        @JvmStatic
        fun of(provider: Provider<Context>): DataStoreProvider {
            return DataStoreProvider(provider)
        }
    }
}
