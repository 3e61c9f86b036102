/*
 * Supplies the ViewModelStore of whatever owner the producer returns, asking the producer again on
 * every call.
 */
package uz.avtoelon.composemvp.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

public class MainPageViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = (ownerProducer().viewModelStore)
}
