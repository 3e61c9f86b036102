/*
 * Returns the activity's current ViewModelStore on each call; ComponentActivity throws if it is
 * read before the activity is attached to its Application.
 */
package uz.avtoelon.postv3.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val thisViewModels: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore
}
