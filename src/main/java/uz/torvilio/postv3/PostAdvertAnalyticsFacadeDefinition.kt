/*
 * Koin definition that assembles a PostAdvertAnalyticsFacade. It builds the
 * PostCommonEventParameters inline and takes every other collaborator from the Koin scope.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.analytics.PostAdvertAnalyticsFacade
import uz.torvilio.postv3.analytics.PostCommonEventParameters

internal object PostAdvertAnalyticsFacadeDefinition : Function2<Scope, ParametersHolder, PostAdvertAnalyticsFacade> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PostAdvertAnalyticsFacade {
        // Each scope.get() infers its type from the constructor parameter it fills, so Koin must
        // already hold a definition for each of those types. If one is missing, creating the
        // facade fails.
        return PostAdvertAnalyticsFacade(
                commonParameters = PostCommonEventParameters(
                        repository = scope.get(),
                        categoryRepository = scope.get(),
                        regionRepository = scope.get()
                ),
                responseErrorFactory = scope.get(),
                analyticsFacade = scope.get()
        )
    }
}
