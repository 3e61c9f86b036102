/*
 * Looks up a MotivationRouter from the component's Koin scope when invoked, so resolution waits
 * until the router is first needed.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.motivation.presentation.router.MotivationRouter

class MotivationRouterProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MotivationRouter {

    /**
     * Koin throws when no MotivationRouter definition matches the qualifier; the parameters
     * lambda, if present, runs only at resolution time.
     */
    override fun invoke(): MotivationRouter =
        thisInject.getKoinScope().get(MotivationRouter::class, qualifier, parameters)
}
