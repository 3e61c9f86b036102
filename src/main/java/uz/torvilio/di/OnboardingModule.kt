package uz.torvilio.di

import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.torvilio.onboarding.data.DefaultOnboardingAdvertCountRepository
import uz.torvilio.onboarding.data.DefaultOnboardingShowStateDataSource
import uz.torvilio.onboarding.data.DefaultOnboardingUserTypeStateLocalDataSource
import uz.torvilio.onboarding.data.OnBoardingTooltipShowStateLocalDataSource
import uz.torvilio.onboarding.data.OnboardingAdvertCountDataSource
import uz.torvilio.onboarding.data.OnboardingRoleStateDataSource
import uz.torvilio.onboarding.data.OnboardingShowStateDataSource
import uz.torvilio.onboarding.data.OnboardingUserTypeStateLocalDataSource
import uz.torvilio.onboarding.data.mapper.OnboardingUserTypeMapper
import uz.torvilio.onboarding.domain.ChangeOnboardingTooltipVisibilityUseCase
import uz.torvilio.onboarding.domain.DefaultChangeOnboardingTooltipVisibilityUseCase
import uz.torvilio.onboarding.domain.repositories.OnboardingAdvertCountRepository
import uz.torvilio.onboarding.presentation.OnboardingAdvertUserTypeContentViewModel
import uz.torvilio.onboarding.presentation.OnboardingUserTypeContentRouter
import uz.torvilio.onboarding.presentation.OnboardingUserTypeContract
import uz.torvilio.onboarding.presentation.OnboardingUserTypePresenter
import uz.torvilio.onboarding.presentation.OnboardingUserTypeRouter
import uz.torvilio.onboarding.presentation.mapper.OnboardingUserTypeViewDataMapper
import uz.torvilio.util.RetrofitRequestHelper

val onboardingModule = module {


    factory<OnboardingUserTypeContract.Presenter> {
        // Read once per presenter, so a presenter keeps the locale it was created with; only
        // presenters created after a locale change use the new one.
        val locale = get<LocaleRepository>().readLocale()

        OnboardingUserTypePresenter(
            localDataSource = get(),
            viewDataMapper = OnboardingUserTypeViewDataMapper(locale),
            onBoardingTooltipShowStateLocalDataSource = get(),
            analyticsHandler = get()
        )
    }

    factory { OnboardingUserTypeRouter() }
    factory { OnboardingUserTypeContentRouter() }
    // Factory with extra bindings: resolving either interface builds a new instance, so the two
    // interfaces never share one object.
    factory<DefaultOnboardingUserTypeStateLocalDataSource> {
        DefaultOnboardingUserTypeStateLocalDataSource(
            settingsEditor = get<Settings.Editor>(),
            mapper = OnboardingUserTypeMapper()
        )
    }
        .bind(OnboardingUserTypeStateLocalDataSource::class)
        .bind(OnboardingRoleStateDataSource::class)

    // One shared instance for the container's lifetime.
    single<OnboardingShowStateDataSource> {
        DefaultOnboardingShowStateDataSource(get<Fetcher>())
    }

    factory<ChangeOnboardingTooltipVisibilityUseCase> {
        DefaultChangeOnboardingTooltipVisibilityUseCase(
            onBoardingShowStateDataSource = get<OnboardingShowStateDataSource>(),
            onBoardingTooltipShowStateLocalDataSource = get<OnBoardingTooltipShowStateLocalDataSource>()
        )
    }

    // Registered under its concrete class, which is the type the use case requests; binding it
    // only to an interface would break that lookup.
    single {
        OnBoardingTooltipShowStateLocalDataSource(settingsEditor = get<Settings.Editor>())
    }

    viewModel {
        OnboardingAdvertUserTypeContentViewModel(
            onboardingAdvertCountRepository = get(),
            resourceManager = get()
        )
    }
    // The qualifier must match the name the Retrofit instance is declared under, or resolution
    // fails at runtime; each resolution also creates a new service proxy.
    factory<OnboardingAdvertCountRepository> {
        DefaultOnboardingAdvertCountRepository(
            get<Retrofit>(named("api_retrofit"))
                .create(OnboardingAdvertCountDataSource::class.java),
            get<RetrofitRequestHelper>()
        )
    }
}
