/*
 * Returns the ViewModelStore of whatever the producer yields at call time. The cast throws
 * ClassCastException if that value is not a ViewModelStoreOwner.
 */
package uz.avtoelon.advertlist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class AdvertListFavoriteViewModelStoreProvider(
    private val ownerProducer: () -> Any
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
