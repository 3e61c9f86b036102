/*
 * Declares Koin factories for the recommendations data layer: a Retrofit-generated API interface
 * and a repository assembled with a nested mapper chain.
 */
package uz.avtoelon.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.recommendations.data.ApiRecommendationsAdvertMapper
import uz.avtoelon.recommendations.data.ApiRecommendationsResponseMapper
import uz.avtoelon.recommendations.data.DefaultRecommendationsRepository
import uz.avtoelon.recommendations.data.RecommendationsApiDataSource
import uz.avtoelon.recommendations.domain.RecommendationsRepository

val recommendationsModule = module {

    factory {
        // Because this is a factory, each resolution asks Retrofit for a new interface proxy.
        get<Retrofit>(named("api_retrofit")).create(RecommendationsApiDataSource::class.java)
    }

    // Bound to the interface, so consumers request RecommendationsRepository rather than the
    // concrete class.
    factory<RecommendationsRepository> {
        // The three get() calls here and the three inside the mappers are resolved by type from
        // the constructor signatures. The mappers themselves are constructed directly.
        DefaultRecommendationsRepository(
            get(),
            get(),
            ApiRecommendationsResponseMapper(
                ApiRecommendationsAdvertMapper(get()),
                get(),
                get(),
            ),
            get(),
        )
    }
}
