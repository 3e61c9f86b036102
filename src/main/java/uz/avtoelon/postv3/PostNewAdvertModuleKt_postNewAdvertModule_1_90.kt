/*
 * Builds a PostSafetyAnalyticsFacade for Koin, which calls this object with the requesting scope
 * and parameters; the parameters go unused, and the wrapped AnalyticsFacade is fetched from that
 * scope.
 */
package uz.avtoelon.postv3

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import kz.albevo.analytics.core.AnalyticsFacade

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.analytics.PostSafetyAnalyticsFacade

internal object PostNewAdvertModuleKt_postNewAdvertModule_1_90 : Lambda<PostSafetyAnalyticsFacade>(2), Function2<Scope, ParametersHolder, PostSafetyAnalyticsFacade> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ) = PostSafetyAnalyticsFacade(
        analyticsFacade = scope.get<AnalyticsFacade>()
    )
}
