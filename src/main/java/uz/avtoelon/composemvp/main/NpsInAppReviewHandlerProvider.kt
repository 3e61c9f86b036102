/*
 * Gets the Nps in-app review handler from the Koin scope of the given component callbacks each
 * time it is called, not when it is built.
 */
package uz.avtoelon.composemvp.main

import android.content.ComponentCallbacks
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NpsInAppReviewHandlerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> NpsInAppReviewHandler {

    /**
     * Every call repeats the scope lookup with the stored qualifier and parameters.
     */
    override operator fun invoke(): NpsInAppReviewHandler {
        return callbacks.getKoinScope().get(clazz = NpsInAppReviewHandler::class, qualifier = qualifier, parameters = parameters)
    }
}
