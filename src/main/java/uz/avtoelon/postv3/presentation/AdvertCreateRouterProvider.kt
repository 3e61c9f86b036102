/*
 * Resolves an AdvertCreateRouter from the Koin scope of the given component on each call. This
 * lets it be passed anywhere a () -> AdvertCreateRouter is expected, such as lazy.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.post.create.AdvertCreateRouter

class AdvertCreateRouterProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AdvertCreateRouter {

    override fun invoke(): AdvertCreateRouter =
        thisInject.getKoinScope().get(AdvertCreateRouter::class, qualifier, parameters)
}
