/*
 * Supplies a MotivationRouter on demand by resolving it from the Koin scope of the held Android
 * component, with the optional qualifier and parameter producer passed to the lookup unchanged.
 */
package uz.avtoelon.composemvp.main

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.motivation.presentation.router.MotivationRouter

class MotivationRouterProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<MotivationRouter> {
    /**
     * Resolution happens on each call to invoke, not at construction.
     */
    override fun invoke(): MotivationRouter = thisInject.getKoinScope().get(
        MotivationRouter::class, qualifier, parameters)
}
