/*
 * Koin definition that assembles the post-advert analytics facade from a locally built set of
 * common event parameters and two dependencies taken from the scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.analytics.PostCommonEventParameters

object PostAdvertAnalyticsFacadeDefinition : Function2<Scope, ParametersHolder, PostAdvertAnalyticsFacade> {

    override fun invoke(scope: Scope, params: ParametersHolder): PostAdvertAnalyticsFacade {
        // Kotlin infers the three resolved types from the constructor; a missing binding for any
        // of them makes resolution fail.
        val commonEventParameters = PostCommonEventParameters(scope.get(), scope.get(), scope.get())
        // Each facade gets its own common-parameters instance.
        return PostAdvertAnalyticsFacade(commonEventParameters, scope.get(), scope.get())
    }
}
