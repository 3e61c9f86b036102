/*
 * Koin factory that builds the proposal repository on a Retrofit service interface plus the shared
 * request helper, ignoring any passed parameters.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.torvilio.advert.details.data.DefaultProposalFeedbackProRepository
import uz.torvilio.advert.details.data.ProposalFeedbackProDataSource
import uz.torvilio.advert.details.domain.repositories.ProposalFeedbackProRepository
import uz.torvilio.util.RetrofitRequestHelper

internal object ProposalFeedbackProRepositoryFactory :
    (Scope, ParametersHolder) -> ProposalFeedbackProRepository {

    /**
     * The Retrofit instance must be the one registered as app_retrofit. create() generates a new
     * proxy implementing ProposalFeedbackProDataSource on each invocation, so every repository
     * built here gets its own service object.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ProposalFeedbackProRepository {
        return DefaultProposalFeedbackProRepository(
            dataSource = scope.get<Retrofit>(named("app_retrofit"))
                .create(ProposalFeedbackProDataSource::class.java),
            retrofitRequestHelper = scope.get<RetrofitRequestHelper>()
        )
    }
}
