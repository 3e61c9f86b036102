/*
 * Koin definition that builds ShowAdvertDetailsUniquePhoneShowsNpsUseCase from an NPS event
 * repository and a category repository.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.domain.usecase.ShowAdvertDetailsUniquePhoneShowsNpsUseCase

object ShowAdvertDetailsUniquePhoneShowsNpsUseCaseDefinition : (Scope, ParametersHolder) -> ShowAdvertDetailsUniquePhoneShowsNpsUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ShowAdvertDetailsUniquePhoneShowsNpsUseCase {
        // The category repository is requested under the "local_category_repo" qualifier, so a
        // definition registered with that name must exist, and an unqualified one is not used.
        return ShowAdvertDetailsUniquePhoneShowsNpsUseCase(
            npsEventRepository = scope.get(),
            categoryRepository = scope.get(named("local_category_repo"))
        )
    }
}
