package kz.albevo.authentication.di

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import kz.albevo.authentication.analytics.AuthAnalyticsLogger
import kz.albevo.authentication.analytics.AuthCodeEventSourceParameterFactory
import kz.albevo.authentication.analytics.AuthPhoneEventParameterFactory
import kz.albevo.authentication.analytics.AuthSafetyAnalyticsFacade
import kz.albevo.authentication.analytics.SmsConfirmationAuthSourceMapper
import kz.albevo.authentication.data.api.AuthApiClient
import kz.albevo.authentication.data.storage.AuthInfoLocalDataSource
import kz.albevo.authentication.data.storage.AuthLocalDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.AuthInteractor
import kz.albevo.authentication.domain.AuthRepository
import kz.albevo.authentication.domain.AuthenticationCallback
import kz.albevo.authentication.domain.NetworkInfoProvider
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.UpdateUserCacheDelegate
import kz.albevo.authentication.mapper.ApiAuthInfoMapper
import kz.albevo.authentication.mapper.ResponseErrorMapper
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.authentication.presentation.AuthViewModel
import kz.albevo.authentication.presentation.IAuthRouter
import kz.albevo.authentication.presentation.SmsConfirmationDialogViewModel
import kz.albevo.authentication.presentation.callback.AppAgreementsRouterCallback
import kz.albevo.authentication.presentation.callback.ReportRouterCallback
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.callback.UserUnlockFlowCallback
import kz.albevo.authentication.presentation.smsconfirmationrouter.SmsConfirmationDialogRouter
import kz.albevo.sdk.util.domain.global.application.Storage
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Each callback lambda runs against the resolving scope. The defaults resolve the type from the
 * Koin graph, so the host app must define it when no lambda is given.
 */
fun authenticationModule(
    authenticationCallback: (scope: Scope) -> AuthenticationCallback = { it.get() },
    reportRouterCallback: (scope: Scope) -> ReportRouterCallback = { it.get() },
    safetyCallback: (scope: Scope) -> SafetyCallback = { it.get() },
    termsOfUseCallback: (scope: Scope) -> AppAgreementsRouterCallback = { it.get() },
    userUnlockFlowCallback: (scope: Scope) -> UserUnlockFlowCallback = { it.get() },
    buildName: (scope: Scope) -> String = { "" },
    isBrandingImageVisible: Boolean = false,
    authCodeEventSourceParameterFactory: AuthCodeEventSourceParameterFactory? = null
): Module = module {
    // The ViewModel gets safetyCallback called directly, not through the SafetyCallback factory.
    // isBrandingImageVisible is fixed when the module is built.
    viewModel {
        AuthViewModel(
            get(),
            get(),
            safetyCallback(this),
            get(),
            get(),
            get(),
            isBrandingImageVisible
        )
    }

    // The preferences file is named "AUTH_SHARED_PREFERENCE", which differs from the Koin
    // qualifier string. Renaming the file would leave previously saved values unread.
    single<SharedPreferences>(named(AUTH_SHARED_PREFERENCE)) {
        androidApplication().getSharedPreferences("AUTH_SHARED_PREFERENCE", MODE_PRIVATE)
    }

    single {
        CredentialStorage(androidApplication())
    }

    factory {
        AuthInfoLocalDataSource(get(), get())
    }

    // This is registered only under the EMAIL_STORAGE qualifier. An unqualified get<Storage>()
    // does not match it.
    single<Storage>(named(EMAIL_STORAGE)) {
        StorageImpl(SHARED_PREFERENCES_EMAIL_STORAGE)
    }

    single {
        AuthApiClient(androidContext(), buildName(this))
    }

    single {
        AuthRepository(get(), get(), get())
    }

    factory {
        AuthLocalDataSource(get())
    }

    // authenticationCallback is evaluated once, when this singleton is first created.
    single {
        AuthInteractor(
            authenticationCallback(this),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        SimplePhoneNumberFormatter()
    }

    single {
        NetworkInfoProvider(androidApplication())
    }

    single {
        SmsConfirmationDialogRouter(get())
    }

    // The second constructor argument comes from the injection-site parameters. Callers must pass
    // it with parametersOf, or resolution fails.
    viewModel { parameters ->
        SmsConfirmationDialogViewModel(
            get(),
            parameters.get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    // One instance serves requests for both AuthRouter and IAuthRouter.
    single {
        AuthRouter(get())
    } binds arrayOf(IAuthRouter::class)

    single {
        UpdateUserCacheDelegate(get())
    }

    // This passes the nullable module argument, not the factory registered below. When the caller
    // omits it, the logger receives null.
    factory<AuthAnalyticsLogger> {
        AuthAnalyticsLogger(get(), authCodeEventSourceParameterFactory)
    }

    factory<AuthSafetyAnalyticsFacade> {
        AuthSafetyAnalyticsFacade(get())
    }

    factory<AuthCodeEventSourceParameterFactory> {
        AuthCodeEventSourceParameterFactory()
    }

    factory<AuthPhoneEventParameterFactory> {
        AuthPhoneEventParameterFactory()
    }

    factory<SmsConfirmationAuthSourceMapper> {
        SmsConfirmationAuthSourceMapper(get())
    }

    factory<ApiAuthInfoMapper> {
        ApiAuthInfoMapper(get())
    }

    // This is a factory, so the supplied lambda runs on every resolution and decides the instance
    // lifetime itself.
    factory<ReportRouterCallback> {
        reportRouterCallback(this)
    }

    factory<SafetyCallback> {
        safetyCallback(this)
    }

    factory<AppAgreementsRouterCallback> {
        termsOfUseCallback(this)
    }

    factory<ResponseErrorMapper> {
        ResponseErrorMapper(get())
    }

    factory<UserUnlockFlowCallback> {
        userUnlockFlowCallback(this)
    }
}

const val AUTH_RETROFIT = "auth_retrofit"
/**
 * This is the Koin qualifier only, not the preferences file name.
 */
const val AUTH_SHARED_PREFERENCE = "auth_shared_preference"
const val AUTH_NETWORK_MANAGER = "auth_network_manager"
const val EMAIL_STORAGE = "email_storage"
