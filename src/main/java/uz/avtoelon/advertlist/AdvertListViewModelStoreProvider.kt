/*
 * Returns the ViewModelStore of the owner obtained from the producer at each invoke. If that owner
 * is not a ViewModelStoreOwner, the cast throws ClassCastException.
 */
package uz.avtoelon.advertlist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class AdvertListViewModelStoreProvider(
    private val ownerProducer: () -> Any
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
