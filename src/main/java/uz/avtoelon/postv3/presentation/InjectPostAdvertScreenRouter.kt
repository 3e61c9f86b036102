/*
 * Fetches a PostAdvertScreenRouter from the component's Koin scope every time it is invoked,
 * carrying the optional qualifier and parameters through.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.postv3.presentation.screen.PostAdvertScreenRouter

class InjectPostAdvertScreenRouter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PostAdvertScreenRouter {

    /**
     * getKoinScope uses the component's own scope when it is a scope component, and the root scope
     * otherwise.
     */
    override fun invoke(): PostAdvertScreenRouter {
        return callbacks.getKoinScope().get(PostAdvertScreenRouter::class, qualifier, parameters)
    }
}
