/*
 * Koin definition that binds PostDraftAdvertRepository to DefaultPostDraftAdvertRepository, whose
 * data source is a Retrofit service built from a specifically qualified Retrofit instance.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.postv3.data.advert.draft.DefaultPostDraftAdvertRepository
import uz.avtoelon.postv3.data.advert.draft.PostDraftAdvertDataSource
import uz.avtoelon.postv3.domain.repository.PostDraftAdvertRepository

internal object PostDraftAdvertRepositoryDefinition : Function2<Scope, ParametersHolder, PostDraftAdvertRepository> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): PostDraftAdvertRepository {
        // The named qualifier selects the Retrofit binding registered as "api_retrofit_no_cache",
        // so resolution fails if no binding with that name exists.
        val retrofit: Retrofit = scope.get(qualifier = named("api_retrofit_no_cache"))
        return DefaultPostDraftAdvertRepository(
            retrofit.create(PostDraftAdvertDataSource::class.java),
            scope.get(),
        )
    }

}
