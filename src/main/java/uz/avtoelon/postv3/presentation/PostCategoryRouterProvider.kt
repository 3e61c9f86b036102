/*
 * Resolves a PostCategoryRouter through the component's Koin scope on every invocation. Koin
 * throws if no definition matches the given qualifier and parameters.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.postv3.presentation.screen.category.PostCategoryRouter

class PostCategoryRouterProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PostCategoryRouter {

    override fun invoke(): PostCategoryRouter =
        thisInject.getKoinScope().get(PostCategoryRouter::class, qualifier, parameters)
}
