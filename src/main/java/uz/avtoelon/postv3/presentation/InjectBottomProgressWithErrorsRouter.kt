/*
 * Defers lookup of a BottomProgressWithErrorsRouter to call time, fetching it from the Koin scope
 * tied to the given component.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks

import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsRouter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectBottomProgressWithErrorsRouter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BottomProgressWithErrorsRouter {

    /**
     * Each call queries the scope anew; a null qualifier selects the default definition, and an
     * unregistered type makes Koin throw.
     */
    override fun invoke(): BottomProgressWithErrorsRouter {
        return callbacks.getKoinScope().get(BottomProgressWithErrorsRouter::class, qualifier, parameters)
    }
}
