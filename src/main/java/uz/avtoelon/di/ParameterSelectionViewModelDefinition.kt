/*
 * Assembles the parameter selection view model: most collaborators are resolved from the Koin
 * scope by type, while three advert-parameter use cases are constructed inline. The two
 * repositories are looked up once into locals before the constructor call so the inline use cases
 * can be built from those references.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.domain.MakesRepository
import uz.avtoelon.post.domain.ModificationRepository
import uz.avtoelon.post.domain.htmlvalue.CreateDependentMakeParamsUseCase
import uz.avtoelon.post.domain.htmlvalue.GetDependentParamsFromAdvertUseCase
import uz.avtoelon.post.domain.htmlvalue.GetMakeFromAdvertUseCase
import uz.avtoelon.post.selectparam.ParameterSelectionViewModel

internal object ParameterSelectionViewModelDefinition : Function2<Scope, ParametersHolder, ParameterSelectionViewModel> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ParameterSelectionViewModel {
        // Both make-related use cases share the same repository instance
        val makesRepository = scope.get<MakesRepository>()
        // Resolved here because the dependent-params use case takes it together with the makes
        // repository above.
        val modificationRepository = scope.get<ModificationRepository>()
        // The inline use cases are new on every call, and the dependent make params one needs no
        // arguments; everything else comes from the scope, where a missing registration makes the
        // lookup throw.
        return ParameterSelectionViewModel(
            postAdvertRepository = scope.get(),
            regionCityRepository = scope.get(),
            postStepDependentHtmlValueRepository = scope.get(),
            createDependentMakeParamsUseCase = CreateDependentMakeParamsUseCase(),
            getDependentParamsFromAdvertUseCase = GetDependentParamsFromAdvertUseCase(
                makesRepository = makesRepository,
                modificationRepository = modificationRepository,
            ),
            getMakeFromAdvertUseCase = GetMakeFromAdvertUseCase(makesRepository = makesRepository),
            modificationUseCase = scope.get(),
            postStepDependentHtmlValuesInteractor = scope.get(),
            regionCityFromNewPostRepository = scope.get(),
            advertPostAnalyticsHandler = scope.get(),
            fetcher = scope.get(),
        )
    }
}
