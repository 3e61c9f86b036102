/*
 * Supplies an AdvertListRouter on demand by resolving it from the Koin scope of the held Android
 * component, with the optional qualifier and parameter producer passed through as given.
 */
package uz.avtoelon.composemvp.main

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advertlist.router.AdvertListRouter

class AdvertListRouterProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AdvertListRouter> {
    /**
     * Resolution happens on each call to invoke, not at construction.
     */
    override fun invoke(): AdvertListRouter = thisInject.getKoinScope().get(
        AdvertListRouter::class, qualifier, parameters)
}
