/*
 * Resolves a PhotoPickerRouter from the Koin scope of the given component each time it is invoked,
 * with an optional qualifier and optional parameters.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks
import kz.albevo.photopicker.presentation.router.PhotoPickerRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PhotoPickerRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<PhotoPickerRouter> {

    override fun invoke(): PhotoPickerRouter = callbacks.getKoinScope().get(
        clazz = PhotoPickerRouter::class,
        qualifier = qualifier,
        parameters = function
    )
}
