/*
 * Koin definition for ProposalFeedbackProRepository, whose data source is a Retrofit service
 * interface created from the application's named Retrofit instance and paired with a
 * RetrofitRequestHelper.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.advert.details.data.DefaultProposalFeedbackProRepository
import uz.avtoelon.advert.details.data.ProposalFeedbackProDataSource
import uz.avtoelon.advert.details.domain.repositories.ProposalFeedbackProRepository
import uz.avtoelon.util.RetrofitRequestHelper

object ProposalFeedbackProRepositoryDefinition : (Scope, ParametersHolder) -> ProposalFeedbackProRepository {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ProposalFeedbackProRepository {
        // The named("app_retrofit") qualifier picks that specific Retrofit definition, and an
        // unqualified get would not match it; create() builds a new service proxy on each call.
        return DefaultProposalFeedbackProRepository(
            proposalFeedbackProDataSource = scope.get<Retrofit>(named("app_retrofit")).create(ProposalFeedbackProDataSource::class.java),
            retrofitRequestHelper = scope.get<RetrofitRequestHelper>()
        )
    }
}
