/*
 * Resolves an AdvertCreateRouter from Koin only when this function object is invoked, not when it
 * is built.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.post.create.AdvertCreateRouter

class AdvertCreateRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> AdvertCreateRouter) {

    /**
     * Every call repeats the lookup, and a null qualifier picks the unqualified definition.
     */
    override fun invoke() = callbacks.getKoinScope().get<AdvertCreateRouter>(qualifier, parameters)
}
