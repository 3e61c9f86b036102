/*
 * Looks up an NpsInAppReviewHandler in Koin when invoked, using the scope reached from the
 * supplied callbacks.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NpsInAppReviewHandlerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> NpsInAppReviewHandler) {

    /**
     * Invoking this before a matching Koin definition exists makes the lookup fail.
     */
    override fun invoke() =
        callbacks.getKoinScope().get<NpsInAppReviewHandler>(qualifier, parameters)
}
