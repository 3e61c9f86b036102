/*
 * Registers the onboarding feature's Koin bindings: a presenter, routers, local and remote data
 * sources, a tooltip-visibility use case, a view model and an advert-count repository. Most
 * entries are factories that are rebuilt on every lookup. The show-state and tooltip data sources
 * are singles, so every consumer shares one instance of each. Dependencies resolved with get()
 * must be registered in this or another loaded module, or lookup throws when the entry is first
 * built.
 */
package uz.avtoelon.di

import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.onboarding.data.DefaultOnboardingAdvertCountRepository
import uz.avtoelon.onboarding.data.DefaultOnboardingShowStateDataSource
import uz.avtoelon.onboarding.data.DefaultOnboardingUserTypeStateLocalDataSource
import uz.avtoelon.onboarding.data.OnBoardingTooltipShowStateLocalDataSource
import uz.avtoelon.onboarding.data.OnboardingAdvertCountDataSource
import uz.avtoelon.onboarding.data.OnboardingRoleStateDataSource
import uz.avtoelon.onboarding.data.OnboardingShowStateDataSource
import uz.avtoelon.onboarding.data.OnboardingUserTypeStateLocalDataSource
import uz.avtoelon.onboarding.data.mapper.OnboardingUserTypeMapper
import uz.avtoelon.onboarding.domain.ChangeOnboardingTooltipVisibilityUseCase
import uz.avtoelon.onboarding.domain.DefaultChangeOnboardingTooltipVisibilityUseCase
import uz.avtoelon.onboarding.domain.repositories.OnboardingAdvertCountRepository
import uz.avtoelon.onboarding.presentation.OnboardingAdvertUserTypeContentViewModel
import uz.avtoelon.onboarding.presentation.OnboardingUserTypeContentRouter
import uz.avtoelon.onboarding.presentation.OnboardingUserTypeContract
import uz.avtoelon.onboarding.presentation.OnboardingUserTypePresenter
import uz.avtoelon.onboarding.presentation.OnboardingUserTypeRouter
import uz.avtoelon.onboarding.presentation.mapper.OnboardingUserTypeViewDataMapper
import uz.avtoelon.util.RetrofitRequestHelper

val onboardingModule = module {


    factory<OnboardingUserTypeContract.Presenter> {
        // The locale is read each time a presenter is created, so a presenter built before a
        // locale change keeps the mapper's old locale.
        val locale = get<LocaleRepository>().readLocale()

        OnboardingUserTypePresenter(
            onboardingUserTypeStateLocalDataSource = get(),
            onboardingUserTypeViewDataMapper = OnboardingUserTypeViewDataMapper(locale),
            onBoardingTooltipShowStateLocalDataSource = get(),
            analyticsHandler = get()
        )
    }

    factory { OnboardingUserTypeRouter() }
    factory { OnboardingUserTypeContentRouter() }
    // Because this is a factory, each lookup through either bound interface returns a new
    // instance, and separate instances share state only through the Settings.Editor they are
    // given.
    factory<DefaultOnboardingUserTypeStateLocalDataSource> {
        DefaultOnboardingUserTypeStateLocalDataSource(
            editor = get<Settings.Editor>(),
            onboardingUserTypeMapper = OnboardingUserTypeMapper()
        )
    }
        .bind(OnboardingUserTypeStateLocalDataSource::class)
        .bind(OnboardingRoleStateDataSource::class)

    // Built once, with the Fetcher resolved on first use, and then reused by the use case below
    // and any other consumer.
    single<OnboardingShowStateDataSource> {
        DefaultOnboardingShowStateDataSource(get<Fetcher>())
    }

    factory<ChangeOnboardingTooltipVisibilityUseCase> {
        DefaultChangeOnboardingTooltipVisibilityUseCase(
            onboardingShowStateDataSource = get<OnboardingShowStateDataSource>(),
            onBoardingTooltipShowStateLocalDataSource = get<OnBoardingTooltipShowStateLocalDataSource>()
        )
    }

    // As a single, the presenter and the tooltip-visibility use case get the same instance.
    single {
        OnBoardingTooltipShowStateLocalDataSource(editor = get<Settings.Editor>())
    }

    // Koin keeps this view model for its owner's lifecycle, so it survives configuration changes
    // instead of being rebuilt on each lookup.
    viewModel {
        OnboardingAdvertUserTypeContentViewModel(
            advertCountRepository = get(),
            resourcesManager = get()
        )
    }
    // Only a Retrofit registered under the "api_retrofit" qualifier matches here, and create()
    // builds a new service proxy each time the repository is made.
    factory<OnboardingAdvertCountRepository> {
        DefaultOnboardingAdvertCountRepository(
            get<Retrofit>(named("api_retrofit"))
                .create(OnboardingAdvertCountDataSource::class.java),
            get<RetrofitRequestHelper>()
        )
    }
}
