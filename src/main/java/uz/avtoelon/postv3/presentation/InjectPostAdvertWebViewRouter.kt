/*
 * Defers resolving a PostAdvertWebViewRouter until called, then takes it from the Koin scope of
 * the given component.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.postwebview.presentation.PostAdvertWebViewRouter

class InjectPostAdvertWebViewRouter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PostAdvertWebViewRouter {

    /**
     * A null qualifier matches the unqualified definition; the parameters lambda, if present, is
     * handed to Koin for building the instance.
     */
    override fun invoke(): PostAdvertWebViewRouter {
        return callbacks.getKoinScope().get(PostAdvertWebViewRouter::class, qualifier, parameters)
    }
}
