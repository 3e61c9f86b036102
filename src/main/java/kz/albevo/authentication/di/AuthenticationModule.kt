/*
 * Builds the Koin module for the authentication feature from callbacks and settings supplied by
 * the host app, covering local storage, network clients, the repository and interactor, phone
 * number formatting, routing, analytics and mappers. Singles share one instance and its state
 * across all consumers, while factories build a fresh object on each resolution. Phone input works
 * like this: each PhoneNumberTextWatcher asks for a new PhoneNumberFormatter with the default
 * prefix, which is derived from the region in AuthModuleConfig. Two separate SharedPreferences
 * files are registered, and each can only be resolved through its named qualifier.
 */
package kz.albevo.authentication.di

import android.content.Context
import android.content.SharedPreferences
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kz.albevo.authentication.analytics.AuthAnalyticsLogger
import kz.albevo.authentication.analytics.AuthCodeEventSourceParameterFactory
import kz.albevo.authentication.analytics.AuthPhoneEventParameterFactory
import kz.albevo.authentication.analytics.AuthSafetyAnalyticsFacade
import kz.albevo.authentication.analytics.SmsConfirmationAuthSourceMapper
import kz.albevo.authentication.data.DefaultPasswordComplexityDataSource
import kz.albevo.authentication.data.DefaultPhoneRepository
import kz.albevo.authentication.data.PasswordComplexityDataSource
import kz.albevo.authentication.data.api.AuthApiClient
import kz.albevo.authentication.data.datasources.AuthenticateApiClient
import kz.albevo.authentication.data.datasources.AuthenticateNetworkDataSource
import kz.albevo.authentication.data.storage.AuthInfoLocalDataSource
import kz.albevo.authentication.data.storage.AuthLocalDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.AuthInteractor
import kz.albevo.authentication.domain.AuthRepository
import kz.albevo.authentication.domain.AuthenticationCallback
import kz.albevo.authentication.domain.DefaultAuthenticationCallback
import kz.albevo.authentication.domain.NetworkInfoProvider
import kz.albevo.authentication.domain.PhoneNumberFormatter
import kz.albevo.authentication.domain.PhoneRepository
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.UpdateUserCacheDelegate
import kz.albevo.authentication.domain.model.AuthModuleConfig
import kz.albevo.authentication.domain.model.PhonePrefix
import kz.albevo.authentication.mapper.ApiAuthInfoMapper
import kz.albevo.authentication.mapper.PresentationConfirmationCodeMapper
import kz.albevo.authentication.mapper.ResponseErrorMapper
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.authentication.presentation.AuthViewModel
import kz.albevo.authentication.presentation.ConfirmPhoneBottomSheetDialogRouter
import kz.albevo.authentication.presentation.IAuthRouter
import kz.albevo.authentication.presentation.callback.AppAgreementsRouterCallback
import kz.albevo.authentication.presentation.callback.ReportRouterCallback
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.callback.UserUnlockFlowCallback
import kz.albevo.authentication.presentation.phonenumberwatcher.PhoneNumberTextWatcher
import kz.albevo.authentication.sms.PhoneNumberUtils
import kz.albevo.sdk.util.domain.global.application.Storage
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Each callback lambda runs against the resolving scope. The defaults of the optional callbacks
 * come from this library.
 */
fun authenticationModule(
    reportRouter: Scope.() -> ReportRouterCallback,
    safetyCallback: Scope.() -> SafetyCallback,
    appAgreementsRouterCallback: Scope.() -> AppAgreementsRouterCallback = DefaultAppAgreementsRouterCallbackDefinition,
    userUnlockFlowCallback: Scope.() -> UserUnlockFlowCallback = DefaultVerificationDialogRouterCallbackDefinition,
    authenticationCallback: Scope.() -> AuthenticationCallback = { DefaultAuthenticationCallback() },
    flavorName: Scope.() -> String = { "" },
    isBrandingImageVisible: Boolean = false,
    codeEventSourceParameterFactory: AuthCodeEventSourceParameterFactory? = null
): Module = module {
    // The same safetyCallback lambda is also passed to the SafetyCallback factory further down, so
    // the view model and direct injections use one source.
    viewModel<AuthViewModel>(definition = AuthViewModelDefinition(safetyCallback, isBrandingImageVisible))

    // The preferences file is named "auth_shared_preference", the same string as the Koin
    // qualifier. Renaming the file would leave previously saved values unread.
    single<SharedPreferences>(named(AUTH_SHARED_PREFERENCE), definition = SharedPreferencesDefinition)

    // Registered as a single, so every consumer reads and writes the same CredentialStorage
    // instance.
    single<CredentialStorage>(definition = CredentialStorageDefinition)

    factory<AuthInfoLocalDataSource>(definition = AuthInfoLocalDataSourceDefinition)

    // Consumers must request this with named(EMAIL_STORAGE). An unqualified get<Storage<String>>()
    // does not match this definition.
    single<Storage<String>>(named(EMAIL_STORAGE), definition = StringStorageDefinition)

    single<AuthApiClient>(definition = AuthApiClientDefinition(flavorName))

    single<AuthRepository>(definition = AuthRepositoryDefinition)

    factory<AuthLocalDataSource>(definition = AuthLocalDataSourceDefinition)

    // Both arguments are resolved by type from the graph each time, because this is a factory.
    factory<PasswordComplexityDataSource> { DefaultPasswordComplexityDataSource(get(), get()) }

    // Resolution fails unless a Retrofit is registered under named(AUTH_RETROFIT). Since this is a
    // factory, Retrofit.create builds a new service proxy for every data source.
    factory { AuthenticateNetworkDataSource(get<Retrofit>(named(AUTH_RETROFIT)).create(AuthenticateApiClient::class.java), get()) }

    // The interactor is a single, so whatever callback it receives from authenticationCallback
    // stays with it for the life of the Koin context.
    single<AuthInteractor>(definition = AuthInteractorDefinition(authenticationCallback))

    single<SimplePhoneNumberFormatter>(definition = SimplePhoneNumberFormatterDefinition)

    // Keeps state between edits of one field, so each injection gets its own. The default prefix is
    // the calling code of the configured region, e.g. "+998" for UZ.
    factory { (phonePrefix: PhonePrefix) ->
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        // AuthModuleConfig must be resolvable here. Its defaultRegion drives both the formatter's
        // country code and the default prefix.
        val region = get<AuthModuleConfig>().defaultRegion
        PhoneNumberFormatter(
            countryCode = region,
            googleNumberUtil = phoneNumberUtil,
            numberUtils = PhoneNumberUtils(),
            phonePrefix = when (phonePrefix) {
                // getCountryCodeForRegion returns the numeric calling code, so region "KZ" gives
                // "+7". A region the library does not know yields 0, which becomes "+0".
                PhonePrefix.Default -> "+${phoneNumberUtil.getCountryCodeForRegion(region)}"
                is PhonePrefix.Custom -> phonePrefix.prefix
            }
        )
    }

    // The parameter is passed explicitly, so every watcher gets its own formatter built with
    // PhonePrefix.Default. No custom prefix is possible through this definition.
    factory { PhoneNumberTextWatcher(get { parametersOf(PhonePrefix.Default) }) }

    single<NetworkInfoProvider>(definition = NetworkInfoProviderDefinition)

    // The repository receives the preferences registered under AUTH_SHARED_PREFERENCE, not the
    // temporary-phones file below.
    single<PhoneRepository> { DefaultPhoneRepository(get(named(AUTH_SHARED_PREFERENCE))) }

    // androidApplication() needs Koin to be started with an Android context. MODE_PRIVATE keeps
    // the file readable only by this app.
    single<SharedPreferences>(named(TEMP_PHONES_SHARED_PREFERENCE)) {
        androidApplication().getSharedPreferences(TEMP_PHONES_SHARED_PREFERENCE, Context.MODE_PRIVATE)
    }

    // This registered instance is separate from the PhoneNumberUtils constructed inline for each
    // PhoneNumberFormatter.
    factory { PhoneNumberUtils() }

    // The binds call makes IAuthRouter resolve to this same single, so both types share one router
    // instance.
    single<AuthRouter>(definition = AuthRouterDefinition) binds arrayOf(IAuthRouter::class)

    single<UpdateUserCacheDelegate>(definition = UpdateUserCacheDelegateDefinition)

    // The factory passed to this module wins; without it the one registered below is used.
    factory<AuthAnalyticsLogger>(definition = AuthAnalyticsLoggerDefinition(codeEventSourceParameterFactory))

    factory<AuthSafetyAnalyticsFacade>(definition = AuthSafetyAnalyticsFacadeDefinition)

    // This is the fallback used when codeEventSourceParameterFactory is null.
    factory<AuthCodeEventSourceParameterFactory>(definition = AuthCodeEventSourceParameterFactoryDefinition)

    factory<AuthPhoneEventParameterFactory>(definition = AuthPhoneEventParameterFactoryDefinition)

    factory<SmsConfirmationAuthSourceMapper>(definition = SmsConfirmationAuthSourceMapperDefinition)

    factory<ApiAuthInfoMapper>(definition = ApiAuthInfoMapperDefinition)

    factory { PresentationConfirmationCodeMapper() }

    factory { ConfirmPhoneBottomSheetDialogRouter() }

    // These are factories, so the supplied lambdas run on every resolution and decide the
    // instance lifetime themselves.
    factory<ReportRouterCallback>(definition = ReportRouterCallbackDefinition(reportRouter))

    // The lambda is called on every resolution, so repeated injections only share an instance if
    // the lambda returns a shared one.
    factory<SafetyCallback>(definition = SafetyCallbackDefinition(safetyCallback))

    factory<AppAgreementsRouterCallback>(definition = TermsOfUseCallbackDefinition(appAgreementsRouterCallback))

    factory<ResponseErrorMapper>(definition = ResponseErrorMapperDefinition)

    factory<UserUnlockFlowCallback>(definition = UserUnlockFlowCallbackDefinition(userUnlockFlowCallback))

    // With the default lambda, each resolution creates a new DefaultAuthenticationCallback.
    factory<AuthenticationCallback> { authenticationCallback() }
}

/**
 * Qualifier under which the Retrofit used for the authenticate API must be registered.
 */
const val AUTH_RETROFIT = "auth_retrofit"
/**
 * Serves both as the Koin qualifier and as the on-disk preferences file name.
 */
const val AUTH_SHARED_PREFERENCE = "auth_shared_preference"
const val AUTH_NETWORK_MANAGER = "auth_network_manager"
/**
 * Qualifier for the Storage<String> definition registered in this module.
 */
const val EMAIL_STORAGE = "email_storage"
