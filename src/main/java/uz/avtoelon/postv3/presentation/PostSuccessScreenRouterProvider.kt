/*
 * Supplies a PostSuccessScreenRouter on demand by querying the component's Koin scope. Every call
 * resolves again, with the stored qualifier and parameters.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.success.presentation.PostSuccessScreenRouter

class PostSuccessScreenRouterProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PostSuccessScreenRouter {

    override fun invoke(): PostSuccessScreenRouter =
        thisInject.getKoinScope().get(PostSuccessScreenRouter::class, qualifier, parameters)
}
