/*
 * Hands out the activity's own ViewModelStore, so view models built with it live as long as the
 * activity.
 */
package uz.avtoelon.postwebview.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PaymentMethodsSharedStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
