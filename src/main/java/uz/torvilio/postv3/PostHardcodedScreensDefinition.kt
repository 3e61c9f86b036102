/*
 * Makes PostHardcodedScreens available through Koin, injecting the resource manager found in the
 * scope and ignoring any call parameters.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.hardcoded.PostHardcodedScreens

internal object PostHardcodedScreensDefinition : Function2<Scope, ParametersHolder, PostHardcodedScreens> {
    override fun invoke(scope: Scope, params: ParametersHolder): PostHardcodedScreens {
        return PostHardcodedScreens(
            resourceManager = scope.get(),
        )
    }
}
