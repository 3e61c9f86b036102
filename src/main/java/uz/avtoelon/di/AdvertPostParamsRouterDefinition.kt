/*
 * Supplies the params-step router to Koin, handing it the post advert repository resolved from the
 * scope; the object's shape matches a Koin definition lambda.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.params.AdvertPostParamsRouter

internal object AdvertPostParamsRouterDefinition : Function2<Scope, ParametersHolder, AdvertPostParamsRouter> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): AdvertPostParamsRouter = AdvertPostParamsRouter(
        postAdvertRepository = scope.get(),
    )
}
