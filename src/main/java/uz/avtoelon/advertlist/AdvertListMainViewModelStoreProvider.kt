/*
 * Gives the ViewModelStore of the owner returned by the producer. The producer is called on each
 * invoke, and its result must be a ViewModelStoreOwner or the cast throws.
 */
package uz.avtoelon.advertlist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class AdvertListMainViewModelStoreProvider(
    private val ownerProducer: () -> Any
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
