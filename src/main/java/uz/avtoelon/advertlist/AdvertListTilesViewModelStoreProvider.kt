/*
 * Returns the ViewModelStore of the owner the producer yields at call time. If that value is not a
 * ViewModelStoreOwner, the cast throws ClassCastException.
 */
package uz.avtoelon.advertlist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class AdvertListTilesViewModelStoreProvider(
    private val ownerProducer: () -> Any
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
