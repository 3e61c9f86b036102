/*
 * Creates PostHardcodedScreens around one dependency resolved from the scope by its inferred
 * constructor type; parameters passed at injection are ignored.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.hardcoded.PostHardcodedScreens

internal object PostHardcodedScreensDefinition : Function2<Scope, ParametersHolder, PostHardcodedScreens> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PostHardcodedScreens {

        return PostHardcodedScreens(
            scope.get()
        )
    }
}
