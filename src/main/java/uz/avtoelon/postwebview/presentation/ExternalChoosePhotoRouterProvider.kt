/*
 * Resolves the ExternalChoosePhotoRouter from the Koin scope of the given component on every
 * invocation, rather than holding a reference itself. The qualifier and the parameters lambda are
 * kept from construction and handed to Koin unchanged.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks

import kz.albevo.photopicker.presentation.router.ExternalChoosePhotoRouter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ExternalChoosePhotoRouterProvider(
    private val receiver: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> Any) {

    /**
     * Callers get the router back as Any and must cast it. A missing definition makes Koin throw
     * instead of returning null.
     */
    override fun invoke(): Any {
        return receiver.getKoinScope().get(
            clazz = ExternalChoosePhotoRouter::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
