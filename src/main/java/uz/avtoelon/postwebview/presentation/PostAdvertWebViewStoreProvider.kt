/*
 * Hands out the activity's own ViewModelStore, so the posting view model lives as long as the
 * activity.
 */
package uz.avtoelon.postwebview.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PostAdvertWebViewStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
