/*
 * Supplies the ModelAutocompleteAnalyticsFacade definition to Koin by wrapping the AnalyticsFacade
 * resolved from the calling scope in the default implementation; no injected parameters are read.
 */
package uz.avtoelon.postv3

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import kz.albevo.analytics.core.AnalyticsFacade

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.analytics.DefaultModelAutocompleteAnalyticsFacade
import uz.avtoelon.postv3.analytics.ModelAutocompleteAnalyticsFacade

internal object PostNewAdvertModuleKt_postNewAdvertModule_1_91 : Lambda<ModelAutocompleteAnalyticsFacade>(2), Function2<Scope, ParametersHolder, ModelAutocompleteAnalyticsFacade> {
    /**
     * The declared return type is the interface, so the result matches the Function2 type argument
     * and callers see only ModelAutocompleteAnalyticsFacade.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ModelAutocompleteAnalyticsFacade = DefaultModelAutocompleteAnalyticsFacade(
        analyticsFacade = scope.get<AnalyticsFacade>()
    )
}
