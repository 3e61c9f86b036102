/*
 * Supplies an AdvertCreateRouter on demand by resolving it from the Koin scope of the held Android
 * component, passing the optional qualifier and parameter producer through unchanged.
 */
package uz.avtoelon.composemvp.main

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.post.create.AdvertCreateRouter

class AdvertCreateRouterProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AdvertCreateRouter> {
    /**
     * Resolution happens on each call to invoke, not at construction.
     */
    override fun invoke(): AdvertCreateRouter = thisInject.getKoinScope().get(
        AdvertCreateRouter::class, qualifier, parameters)
}
