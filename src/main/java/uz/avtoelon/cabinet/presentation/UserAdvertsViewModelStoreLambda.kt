/*
 * Returns the ViewModelStore of the owner the producer yields, calling the producer again on each
 * invocation.
 */
package uz.avtoelon.cabinet.presentation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class UserAdvertsViewModelStoreLambda(
    val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStore> {
    public override operator fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
