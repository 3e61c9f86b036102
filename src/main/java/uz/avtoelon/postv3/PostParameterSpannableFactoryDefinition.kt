/*
 * Koin definition that builds PostParameterSpannableFactory with the Android Context registered
 * with the running Koin application.
 */
package uz.avtoelon.postv3

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterSpannableFactory

internal object PostParameterSpannableFactoryDefinition : (Scope, ParametersHolder) -> PostParameterSpannableFactory {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PostParameterSpannableFactory {
        // androidContext() needs Koin to have been started with an Android context; otherwise this
        // call fails.
        return PostParameterSpannableFactory(
            context = scope.androidContext(),
        )
    }
}
