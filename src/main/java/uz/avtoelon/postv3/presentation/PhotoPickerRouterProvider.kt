/*
 * Defers fetching a PhotoPickerRouter until invoked, by asking the component's Koin scope with the
 * stored qualifier and parameters each time it is called.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks
import kz.albevo.photopicker.presentation.router.PhotoPickerRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PhotoPickerRouterProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PhotoPickerRouter {

    override fun invoke(): PhotoPickerRouter =
        thisInject.getKoinScope().get(PhotoPickerRouter::class, qualifier, parameters)
}
