/*
 * Builds the app-wide Koin dependency graph by hand-writing each definition straight into the
 * Module passed to invoke, instead of going through the single/factory DSL. Every block follows
 * the same path. It wraps a definition object in a BeanDefinition, derives an index key from type,
 * qualifier and root scope, and wraps the definition in an instance factory. It then saves that
 * factory under the key and, for singletons only, queues it for eager creation when the module's
 * createdAtStart flag is set. Ten definitions use Kind.Factory and FactoryInstanceFactory, so each
 * lookup builds a fresh object. The rest are singletons that share one instance. bind(...) gives
 * the TorvilioApiClient and DefaultAvtoelonAppClient singletons extra lookup keys that all point
 * at one factory.
 */
package uz.torvilio.di

import android.app.Application
import android.content.res.Resources
import com.fasterxml.jackson.databind.ObjectMapper
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.UserPropertyProvider
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder
import kz.albevo.analytics.core.presentation.AppLaunchAnalyticsLogger
import kz.albevo.authentication.domain.model.AuthModuleConfig
import kz.albevo.authentication.password.presentation.PasswordSettingsActivityRouter
import kz.albevo.network.NetworkManager
import kz.albevo.network.model.InstallationId
import kz.albevo.nps.domain.UserFetcher
import kz.albevo.payments.domain.inapp.models.InAppProducts
import kz.albevo.payments.domain.repositories.PaymentAnalyticsDataRepository
import kz.albevo.remotelogger.RemoteLogger
import kz.albevo.sdk.AlbeVoSDKConfig
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.database.DatabaseManager
import kz.albevo.sdk.sync.DatabaseSyncManager
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.ViewRemover
import kz.albevo.sdk.util.process.ApplicationProcessResolver
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.bind
import retrofit2.Retrofit
import uz.torvilio.about.presentation.AboutAppRouter
import uz.torvilio.advert.cardealers.AdvertisementsNetworkDataSource
import uz.torvilio.advert.details.SimilarAdvertsNetworkDataSource
import uz.torvilio.advertlist.DeepLinkSearchQueryProvider
import uz.torvilio.analytics.Analytics
import uz.torvilio.analytics.SearchViewAnalyticsDelegate
import uz.torvilio.analytics.SectionsCategoriesAnalyticsDelegate
import uz.torvilio.analytics.UserPropertyAnalyticsDelegate
import uz.torvilio.analytics.category.CategoryAnalyticsDataFactory
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.region.RegionAnalyticsDataFactory
import uz.torvilio.aps.apsservicepack.PaidPackageDescriptionsRepository
import uz.torvilio.auth.AuthenticationAppDelegate
import uz.torvilio.currency.CurrencyChangeNotifier
import uz.torvilio.currency.CurrencyResolver
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.data.app.AvtoelonAppClient
import uz.torvilio.data.app.DefaultAvtoelonAppClient
import uz.torvilio.data.app.PaidPackageDescriptionsNetworkDataSource
import uz.torvilio.data.errors.ErrorHandler
import uz.torvilio.data.file.JsonNodeReader
import uz.torvilio.data.ms.MsViewsClient
import uz.torvilio.deeplink.presentation.TorvilioScreenFactory
import uz.torvilio.devsettings.DevSettingsRouter
import uz.torvilio.launcher.ApplicationController
import uz.torvilio.launcher.analytics.AnalyticsInitDelegate
import uz.torvilio.main.MainRouter
import uz.torvilio.permissions.PermissionFactoryResolver
import uz.torvilio.region.domain.RegionRepository
import uz.torvilio.setting.group.GroupSettingsRouter
import uz.torvilio.useradverts.UserAdvertsNetworkDataSource
import uz.torvilio.util.RequestErrorHandler
import uz.torvilio.util.RetrofitRequestHelper

/** Registers the application-wide Koin definitions in the given module. */
internal object AvtoelonApplicationModuleLambda : Lambda<Unit>(1), Function1<Module, Unit> {
    /**
     * Runs once for each module it is applied to, and it only records definitions. No instance is
     * created here. Each Function object is held inside its definition, and Koin invokes it later,
     * when the type is first requested or at start for eager singletons. Lookups are resolved on
     * demand, so the order of the blocks below does not decide the order in which instances are
     * built. A definition can depend on one written further down.
     */
    override fun invoke(module: Module) {
        // This object is the definition Koin calls with the resolving scope and its parameters to
        // build the instance. Every other Function object in this method plays the same role for
        // its own type.
        val networkCredentialsFunction = NetworkCredentialsFunction
        // The kind is recorded as metadata in the definition. Caching comes from the factory class
        // chosen a few lines down (SingleInstanceFactory), so the kind and the factory class must
        // be changed together.
        val networkCredentialsKind = Kind.Singleton
        // Every definition in this module is placed in the root scope, so each one resolves from
        // the global container and not from a child scope.
        val networkCredentialsRootQualifier = ScopeRegistry.rootScopeQualifier
        // No secondary types at construction. A later bind(...) adds types to the definition's
        // secondary list, and each added type gets its own extra key.
        val networkCredentialsList = emptyList<KClass<*>>()
        // Argument order is scope qualifier, primary type, qualifier, definition, kind, secondary
        // types. The qualifier is null here, so callers resolve NetworkCredentials by type alone,
        // with no name.
        val networkCredentialsDefinition = BeanDefinition(networkCredentialsRootQualifier, NetworkCredentials::class, null, networkCredentialsFunction, networkCredentialsKind, networkCredentialsList)
        // The key joins the full class name, the qualifier value (empty here) and the scope
        // qualifier. For example, it becomes "kz.albevo.sdk.auth.NetworkCredentials::_root_".
        val networkCredentialsKey = indexKey(networkCredentialsDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        // SingleInstanceFactory invokes the definition on the first get. It returns that same
        // object on every later get for the life of the container, so all consumers share one
        // NetworkCredentials.
        val networkCredentialsFactory = SingleInstanceFactory(networkCredentialsDefinition)
        // Saving under the key is the step that makes the type resolvable. A definition that is
        // built but never saved is not in the module's mapping table and would never be found.
        module.saveMapping(networkCredentialsKey, networkCredentialsFactory)
        // createdAtStart is a property of the whole module, not of one definition. When it is
        // true, every singleton below is queued and built as the container starts. When it is
        // false, each one waits for its first request.
        if (module.createdAtStart) {
            // Only single-instance factories ever go into eagerInstances. The factory-kind blocks
            // further down skip this step, because an object built at start would never be handed
            // to any caller.
            module.eagerInstances.add(networkCredentialsFactory)
        }
        // This pair of module and factory is the same shape Koin's DSL returns from a definition,
        // and bind(...) works on it. Blocks that add no extra types leave it as built.
        Pair(module, networkCredentialsFactory)

        // ObjectMapper follows the same singleton path. Jackson's ObjectMapper is mutable, so any
        // configuration change made on it after creation is seen by every consumer that resolves
        // it.
        val objectMapperFunction = ObjectMapperFunction
        val objectMapperKind = Kind.Singleton
        val objectMapperRootQualifier = ScopeRegistry.rootScopeQualifier
        val objectMapperList = emptyList<KClass<*>>()
        // The qualifier is null, so an unqualified request for ObjectMapper from any module loaded
        // into the same container resolves to this definition.
        val objectMapperDefinition = BeanDefinition(objectMapperRootQualifier, ObjectMapper::class, null, objectMapperFunction, objectMapperKind, objectMapperList)
        val objectMapperKey = indexKey(objectMapperDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val objectMapperFactory = SingleInstanceFactory(objectMapperDefinition)
        module.saveMapping(objectMapperKey, objectMapperFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(objectMapperFactory)
        }
        Pair(module, objectMapperFactory)

        // AuthModuleConfig repeats the singleton sequence exactly: definition, key,
        // SingleInstanceFactory, save, then optional eager queueing.
        val authModuleConfigFunction = AuthModuleConfigFunction
        val authModuleConfigKind = Kind.Singleton
        val authModuleConfigRootQualifier = ScopeRegistry.rootScopeQualifier
        val authModuleConfigList = emptyList<KClass<*>>()
        val authModuleConfigDefinition = BeanDefinition(authModuleConfigRootQualifier, AuthModuleConfig::class, null, authModuleConfigFunction, authModuleConfigKind, authModuleConfigList)
        val authModuleConfigKey = indexKey(authModuleConfigDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val authModuleConfigFactory = SingleInstanceFactory(authModuleConfigDefinition)
        module.saveMapping(authModuleConfigKey, authModuleConfigFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(authModuleConfigFactory)
        }
        Pair(module, authModuleConfigFactory)

        // Registers an okhttp3 Cache as an unqualified singleton, so every consumer that resolves
        // Cache receives the same Cache object.
        val cacheFunction = CacheFunction
        val cacheKind = Kind.Singleton
        val cacheRootQualifier = ScopeRegistry.rootScopeQualifier
        val cacheList = emptyList<KClass<*>>()
        val cacheDefinition = BeanDefinition(cacheRootQualifier, Cache::class, null, cacheFunction, cacheKind, cacheList)
        val cacheKey = indexKey(cacheDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val cacheFactory = SingleInstanceFactory(cacheDefinition)
        module.saveMapping(cacheKey, cacheFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(cacheFactory)
        }
        Pair(module, cacheFactory)

        // named(...) turns the string into a qualifier, and its value becomes the middle segment
        // of the key. Here the key is "okhttp3.Interceptor:chucker_interceptor:_root_". An
        // unqualified request for Interceptor does not match it, so callers must pass the same
        // name.
        val chuckerInterceptorQualifier = named("chucker_interceptor")
        val chuckerInterceptorFunction = ChuckerInterceptorFunction
        val chuckerInterceptorKind = Kind.Singleton
        val chuckerInterceptorRootQualifier = ScopeRegistry.rootScopeQualifier
        val chuckerInterceptorList = emptyList<KClass<*>>()
        // The qualifier is stored in the definition as well as in the key. A bind(...) on this
        // definition would reuse it for any extra key it saves.
        val chuckerInterceptorDefinition = BeanDefinition(chuckerInterceptorRootQualifier, Interceptor::class, chuckerInterceptorQualifier, chuckerInterceptorFunction, chuckerInterceptorKind, chuckerInterceptorList)
        // The qualifier passed here must be the same one given to BeanDefinition just above. If
        // the two differed, the stored key would not match the definition it points to.
        val chuckerInterceptorKey = indexKey(chuckerInterceptorDefinition.primaryType, chuckerInterceptorQualifier, ScopeRegistry.rootScopeQualifier)
        val chuckerInterceptorFactory = SingleInstanceFactory(chuckerInterceptorDefinition)
        module.saveMapping(chuckerInterceptorKey, chuckerInterceptorFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(chuckerInterceptorFactory)
        }
        Pair(module, chuckerInterceptorFactory)

        // OkHttpClient is a single unqualified singleton with no named variants, unlike the
        // NetworkManager and Retrofit definitions below. Every unqualified request for the client
        // type gets this one instance.
        val okHttpClientFunction = OkHttpClientFunction
        val okHttpClientKind = Kind.Singleton
        val okHttpClientRootQualifier = ScopeRegistry.rootScopeQualifier
        val okHttpClientList = emptyList<KClass<*>>()
        // Type and qualifier are the whole identity. Adding a second unqualified OkHttpClient
        // definition to the root scope would produce this exact key again.
        val okHttpClientDefinition = BeanDefinition(okHttpClientRootQualifier, OkHttpClient::class, null, okHttpClientFunction, okHttpClientKind, okHttpClientList)
        val okHttpClientKey = indexKey(okHttpClientDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val okHttpClientFactory = SingleInstanceFactory(okHttpClientDefinition)
        module.saveMapping(okHttpClientKey, okHttpClientFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(okHttpClientFactory)
        }
        Pair(module, okHttpClientFactory)

        // This is the first of four NetworkManager definitions, and they differ only by qualifier.
        // Their keys differ in the middle segment:
        // "kz.albevo.network.NetworkManager:api_network_manager:_root_" versus
        // "...:auth_network_manager:_root_". Resolving NetworkManager with no qualifier matches
        // none of them.
        val apiNetworkManagerQualifier = named("api_network_manager")
        // The api_network_manager qualifier is used both in the definition and in the key on the
        // next lines. Both places must change together if the name is edited.
        val apiNetworkManagerFunction = ApiNetworkManagerFunction
        val apiNetworkManagerKind = Kind.Singleton
        val apiNetworkManagerRootQualifier = ScopeRegistry.rootScopeQualifier
        val apiNetworkManagerList = emptyList<KClass<*>>()
        val apiNetworkManagerDefinition = BeanDefinition(apiNetworkManagerRootQualifier, NetworkManager::class, apiNetworkManagerQualifier, apiNetworkManagerFunction, apiNetworkManagerKind, apiNetworkManagerList)
        val apiNetworkManagerKey = indexKey(apiNetworkManagerDefinition.primaryType, apiNetworkManagerQualifier, ScopeRegistry.rootScopeQualifier)
        val apiNetworkManagerFactory = SingleInstanceFactory(apiNetworkManagerDefinition)
        module.saveMapping(apiNetworkManagerKey, apiNetworkManagerFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(apiNetworkManagerFactory)
        }
        Pair(module, apiNetworkManagerFactory)

        // This is the second NetworkManager. Its key is
        // "kz.albevo.network.NetworkManager:auth_network_manager:_root_", which differs from the
        // api one only in the qualifier segment, so both sit side by side in the mapping table.
        val authNetworkManagerQualifier = named("auth_network_manager")
        val authNetworkManagerFunction = AuthNetworkManagerFunction
        val authNetworkManagerKind = Kind.Singleton
        val authNetworkManagerRootQualifier = ScopeRegistry.rootScopeQualifier
        val authNetworkManagerList = emptyList<KClass<*>>()
        val authNetworkManagerDefinition = BeanDefinition(authNetworkManagerRootQualifier, NetworkManager::class, authNetworkManagerQualifier, authNetworkManagerFunction, authNetworkManagerKind, authNetworkManagerList)
        val authNetworkManagerKey = indexKey(authNetworkManagerDefinition.primaryType, authNetworkManagerQualifier, ScopeRegistry.rootScopeQualifier)
        val authNetworkManagerFactory = SingleInstanceFactory(authNetworkManagerDefinition)
        module.saveMapping(authNetworkManagerKey, authNetworkManagerFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(authNetworkManagerFactory)
        }
        Pair(module, authNetworkManagerFactory)

        // First of three Retrofit singletons: auth_retrofit, api_retrofit and app_retrofit. Each
        // is reachable only by its name. The key here is
        // "retrofit2.Retrofit:auth_retrofit:_root_", and a request for Retrofit with no name
        // matches none of the three.
        val authRetrofitQualifier = named("auth_retrofit")
        val authRetrofitFunction = AuthRetrofitFunction
        val authRetrofitKind = Kind.Singleton
        val authRetrofitRootQualifier = ScopeRegistry.rootScopeQualifier
        val authRetrofitList = emptyList<KClass<*>>()
        val authRetrofitDefinition = BeanDefinition(authRetrofitRootQualifier, Retrofit::class, authRetrofitQualifier, authRetrofitFunction, authRetrofitKind, authRetrofitList)
        val authRetrofitKey = indexKey(authRetrofitDefinition.primaryType, authRetrofitQualifier, ScopeRegistry.rootScopeQualifier)
        val authRetrofitFactory = SingleInstanceFactory(authRetrofitDefinition)
        module.saveMapping(authRetrofitKey, authRetrofitFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(authRetrofitFactory)
        }
        Pair(module, authRetrofitFactory)

        // This is the third NetworkManager, under app_network_manager. It is a separate singleton,
        // so it shares no instance with the api or auth managers even though the type is the same.
        val appNetworkManagerQualifier = named("app_network_manager")
        val appNetworkManagerFunction = AppNetworkManagerFunction
        val appNetworkManagerKind = Kind.Singleton
        val appNetworkManagerRootQualifier = ScopeRegistry.rootScopeQualifier
        val appNetworkManagerList = emptyList<KClass<*>>()
        val appNetworkManagerDefinition = BeanDefinition(appNetworkManagerRootQualifier, NetworkManager::class, appNetworkManagerQualifier, appNetworkManagerFunction, appNetworkManagerKind, appNetworkManagerList)
        val appNetworkManagerKey = indexKey(appNetworkManagerDefinition.primaryType, appNetworkManagerQualifier, ScopeRegistry.rootScopeQualifier)
        val appNetworkManagerFactory = SingleInstanceFactory(appNetworkManagerDefinition)
        module.saveMapping(appNetworkManagerKey, appNetworkManagerFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(appNetworkManagerFactory)
        }
        Pair(module, appNetworkManagerFactory)

        // This is the fourth NetworkManager, under ms_views_network_manager, with key
        // "kz.albevo.network.NetworkManager:ms_views_network_manager:_root_".
        val msViewsNetworkManagerQualifier = named("ms_views_network_manager")
        val msViewsNetworkManagerFunction = MsViewsNetworkManagerFunction
        val msViewsNetworkManagerKind = Kind.Singleton
        val msViewsNetworkManagerRootQualifier = ScopeRegistry.rootScopeQualifier
        val msViewsNetworkManagerList = emptyList<KClass<*>>()
        val msViewsNetworkManagerDefinition = BeanDefinition(msViewsNetworkManagerRootQualifier, NetworkManager::class, msViewsNetworkManagerQualifier, msViewsNetworkManagerFunction, msViewsNetworkManagerKind, msViewsNetworkManagerList)
        val msViewsNetworkManagerKey = indexKey(msViewsNetworkManagerDefinition.primaryType, msViewsNetworkManagerQualifier, ScopeRegistry.rootScopeQualifier)
        val msViewsNetworkManagerFactory = SingleInstanceFactory(msViewsNetworkManagerDefinition)
        module.saveMapping(msViewsNetworkManagerKey, msViewsNetworkManagerFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(msViewsNetworkManagerFactory)
        }
        Pair(module, msViewsNetworkManagerFactory)

        // Second Retrofit singleton, with key "retrofit2.Retrofit:api_retrofit:_root_". It is
        // built once and shared by every caller that asks for this name.
        val apiRetrofitQualifier = named("api_retrofit")
        val apiRetrofitFunction = ApiRetrofitFunction
        val apiRetrofitKind = Kind.Singleton
        val apiRetrofitRootQualifier = ScopeRegistry.rootScopeQualifier
        val apiRetrofitList = emptyList<KClass<*>>()
        val apiRetrofitDefinition = BeanDefinition(apiRetrofitRootQualifier, Retrofit::class, apiRetrofitQualifier, apiRetrofitFunction, apiRetrofitKind, apiRetrofitList)
        val apiRetrofitKey = indexKey(apiRetrofitDefinition.primaryType, apiRetrofitQualifier, ScopeRegistry.rootScopeQualifier)
        val apiRetrofitFactory = SingleInstanceFactory(apiRetrofitDefinition)
        module.saveMapping(apiRetrofitKey, apiRetrofitFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(apiRetrofitFactory)
        }
        Pair(module, apiRetrofitFactory)

        // Third Retrofit singleton. Renaming any of these qualifier strings changes the key, and
        // every request that still passes the old name would then fail to resolve.
        val appRetrofitQualifier = named("app_retrofit")
        val appRetrofitFunction = AppRetrofitFunction
        val appRetrofitKind = Kind.Singleton
        val appRetrofitRootQualifier = ScopeRegistry.rootScopeQualifier
        val appRetrofitList = emptyList<KClass<*>>()
        val appRetrofitDefinition = BeanDefinition(appRetrofitRootQualifier, Retrofit::class, appRetrofitQualifier, appRetrofitFunction, appRetrofitKind, appRetrofitList)
        val appRetrofitKey = indexKey(appRetrofitDefinition.primaryType, appRetrofitQualifier, ScopeRegistry.rootScopeQualifier)
        val appRetrofitFactory = SingleInstanceFactory(appRetrofitDefinition)
        module.saveMapping(appRetrofitKey, appRetrofitFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(appRetrofitFactory)
        }
        Pair(module, appRetrofitFactory)

        // First factory-kind definition. A new RequestErrorHandler is built for each request for
        // it, so callers share no state through this definition.
        val requestErrorHandlerFunction = RequestErrorHandlerFunction
        val requestErrorHandlerRootQualifier = ScopeRegistry.rootScopeQualifier
        // In factory blocks the kind is assigned after the scope qualifier, the reverse of the
        // singleton blocks. The order of these locals does not change the definition that results.
        val requestErrorHandlerKind = Kind.Factory
        val requestErrorHandlerList = emptyList<KClass<*>>()
        val requestErrorHandlerDefinition = BeanDefinition(requestErrorHandlerRootQualifier, RequestErrorHandler::class, null, requestErrorHandlerFunction, requestErrorHandlerKind, requestErrorHandlerList)
        // This key uses the local copy of the root-scope qualifier. It holds the same value as
        // ScopeRegistry.rootScopeQualifier in the singleton blocks, so the key format is
        // identical.
        val requestErrorHandlerKey = indexKey(requestErrorHandlerDefinition.primaryType, null, requestErrorHandlerRootQualifier)
        // FactoryInstanceFactory invokes the definition on every get and keeps no reference to the
        // object it returns.
        val requestErrorHandlerFactory = FactoryInstanceFactory(requestErrorHandlerDefinition)
        // No eager-queueing step follows, so the module's createdAtStart flag has no effect on
        // this or any other factory definition.
        module.saveMapping(requestErrorHandlerKey, requestErrorHandlerFactory)
        Pair(module, requestErrorHandlerFactory)

        // RetrofitRequestHelper is a factory as well. Each get produces a fresh helper, even
        // though the Retrofit instances it may use are singletons.
        val retrofitRequestHelperFunction = RetrofitRequestHelperFunction
        val retrofitRequestHelperRootQualifier = ScopeRegistry.rootScopeQualifier
        val retrofitRequestHelperKind = Kind.Factory
        val retrofitRequestHelperList = emptyList<KClass<*>>()
        val retrofitRequestHelperDefinition = BeanDefinition(retrofitRequestHelperRootQualifier, RetrofitRequestHelper::class, null, retrofitRequestHelperFunction, retrofitRequestHelperKind, retrofitRequestHelperList)
        val retrofitRequestHelperKey = indexKey(retrofitRequestHelperDefinition.primaryType, null, retrofitRequestHelperRootQualifier)
        val retrofitRequestHelperFactory = FactoryInstanceFactory(retrofitRequestHelperDefinition)
        module.saveMapping(retrofitRequestHelperKey, retrofitRequestHelperFactory)
        Pair(module, retrofitRequestHelperFactory)

        // AnalyticsFacade is an unqualified singleton, so one facade instance is shared by every
        // caller that resolves the type.
        val analyticsFacadeFunction = AnalyticsFacadeFunction
        val analyticsFacadeKind = Kind.Singleton
        val analyticsFacadeRootQualifier = ScopeRegistry.rootScopeQualifier
        val analyticsFacadeList = emptyList<KClass<*>>()
        val analyticsFacadeDefinition = BeanDefinition(analyticsFacadeRootQualifier, AnalyticsFacade::class, null, analyticsFacadeFunction, analyticsFacadeKind, analyticsFacadeList)
        val analyticsFacadeKey = indexKey(analyticsFacadeDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val analyticsFacadeFactory = SingleInstanceFactory(analyticsFacadeDefinition)
        module.saveMapping(analyticsFacadeKey, analyticsFacadeFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(analyticsFacadeFactory)
        }
        Pair(module, analyticsFacadeFactory)

        // CurrencyResolver is held as one shared instance for the life of the container.
        val currencyResolverFunction = CurrencyResolverFunction
        val currencyResolverKind = Kind.Singleton
        val currencyResolverRootQualifier = ScopeRegistry.rootScopeQualifier
        val currencyResolverList = emptyList<KClass<*>>()
        val currencyResolverDefinition = BeanDefinition(currencyResolverRootQualifier, CurrencyResolver::class, null, currencyResolverFunction, currencyResolverKind, currencyResolverList)
        val currencyResolverKey = indexKey(currencyResolverDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val currencyResolverFactory = SingleInstanceFactory(currencyResolverDefinition)
        module.saveMapping(currencyResolverKey, currencyResolverFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(currencyResolverFactory)
        }
        Pair(module, currencyResolverFactory)

        // CrossPlatformAnalyticsHandler is a factory, so each consumer that resolves it gets its
        // own handler instance.
        val crossPlatformAnalyticsHandlerFunction = CrossPlatformAnalyticsHandlerFunction
        val crossPlatformAnalyticsHandlerRootQualifier = ScopeRegistry.rootScopeQualifier
        val crossPlatformAnalyticsHandlerKind = Kind.Factory
        val crossPlatformAnalyticsHandlerList = emptyList<KClass<*>>()
        val crossPlatformAnalyticsHandlerDefinition = BeanDefinition(crossPlatformAnalyticsHandlerRootQualifier, CrossPlatformAnalyticsHandler::class, null, crossPlatformAnalyticsHandlerFunction, crossPlatformAnalyticsHandlerKind, crossPlatformAnalyticsHandlerList)
        val crossPlatformAnalyticsHandlerKey = indexKey(crossPlatformAnalyticsHandlerDefinition.primaryType, null, crossPlatformAnalyticsHandlerRootQualifier)
        val crossPlatformAnalyticsHandlerFactory = FactoryInstanceFactory(crossPlatformAnalyticsHandlerDefinition)
        module.saveMapping(crossPlatformAnalyticsHandlerKey, crossPlatformAnalyticsHandlerFactory)
        Pair(module, crossPlatformAnalyticsHandlerFactory)

        // TorvilioApiClient is registered under its concrete class, and the bind below also makes it
        // reachable as APIClient.
        val torvilioApiClientFunction = TorvilioApiClientFunction
        val torvilioApiClientKind = Kind.Singleton
        val torvilioApiClientRootQualifier = ScopeRegistry.rootScopeQualifier
        val torvilioApiClientList = emptyList<KClass<*>>()
        // The primary type is the concrete TorvilioApiClient class. APIClient is added afterwards
        // as a secondary type by bind(...), so the secondary list is still empty when the
        // definition is constructed.
        val torvilioApiClientDefinition = BeanDefinition(torvilioApiClientRootQualifier, TorvilioApiClient::class, null, torvilioApiClientFunction, torvilioApiClientKind, torvilioApiClientList)
        val torvilioApiClientKey = indexKey(torvilioApiClientDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val torvilioApiClientFactory = SingleInstanceFactory(torvilioApiClientDefinition)
        module.saveMapping(torvilioApiClientKey, torvilioApiClientFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(torvilioApiClientFactory)
        }
        // bind adds APIClient as a secondary type and saves a second key that points at this same
        // factory. As a result, lookups of APIClient and of TorvilioApiClient return one shared
        // instance rather than two.
        Pair(module, torvilioApiClientFactory).bind(APIClient::class)

        // PermissionFactoryResolver is a root-scope singleton with no qualifier.
        val permissionFactoryResolverFunction = PermissionFactoryResolverFunction
        val permissionFactoryResolverKind = Kind.Singleton
        val permissionFactoryResolverRootQualifier = ScopeRegistry.rootScopeQualifier
        val permissionFactoryResolverList = emptyList<KClass<*>>()
        val permissionFactoryResolverDefinition = BeanDefinition(permissionFactoryResolverRootQualifier, PermissionFactoryResolver::class, null, permissionFactoryResolverFunction, permissionFactoryResolverKind, permissionFactoryResolverList)
        val permissionFactoryResolverKey = indexKey(permissionFactoryResolverDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val permissionFactoryResolverFactory = SingleInstanceFactory(permissionFactoryResolverDefinition)
        module.saveMapping(permissionFactoryResolverKey, permissionFactoryResolverFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(permissionFactoryResolverFactory)
        }
        Pair(module, permissionFactoryResolverFactory)

        // AuthenticationAppDelegate is held as one instance, so any state it keeps is shared
        // across every consumer that resolves it.
        val authenticationAppDelegateFunction = AuthenticationAppDelegateFunction
        val authenticationAppDelegateKind = Kind.Singleton
        val authenticationAppDelegateRootQualifier = ScopeRegistry.rootScopeQualifier
        val authenticationAppDelegateList = emptyList<KClass<*>>()
        val authenticationAppDelegateDefinition = BeanDefinition(authenticationAppDelegateRootQualifier, AuthenticationAppDelegate::class, null, authenticationAppDelegateFunction, authenticationAppDelegateKind, authenticationAppDelegateList)
        val authenticationAppDelegateKey = indexKey(authenticationAppDelegateDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val authenticationAppDelegateFactory = SingleInstanceFactory(authenticationAppDelegateDefinition)
        module.saveMapping(authenticationAppDelegateKey, authenticationAppDelegateFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(authenticationAppDelegateFactory)
        }
        Pair(module, authenticationAppDelegateFactory)

        // Analytics is an unqualified singleton. It is a separate type and definition from
        // AnalyticsFacade above, so each type resolves to its own instance.
        val analyticsFunction = AnalyticsFunction
        val analyticsKind = Kind.Singleton
        val analyticsRootQualifier = ScopeRegistry.rootScopeQualifier
        val analyticsList = emptyList<KClass<*>>()
        val analyticsDefinition = BeanDefinition(analyticsRootQualifier, Analytics::class, null, analyticsFunction, analyticsKind, analyticsList)
        val analyticsKey = indexKey(analyticsDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val analyticsFactory = SingleInstanceFactory(analyticsDefinition)
        module.saveMapping(analyticsKey, analyticsFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(analyticsFactory)
        }
        Pair(module, analyticsFactory)

        // AlbeVoSDKConfig is built once on first lookup and then held for the life of the
        // container.
        val albeVoSdkConfigFunction = AlbeVoSdkConfigFunction
        val albeVoSdkConfigKind = Kind.Singleton
        val albeVoSdkConfigRootQualifier = ScopeRegistry.rootScopeQualifier
        val albeVoSdkConfigList = emptyList<KClass<*>>()
        // AlbeVoSDKConfig has no qualifier. Another unqualified definition of the same type in any
        // module loaded into this container would produce this same key.
        val albeVoSdkConfigDefinition = BeanDefinition(albeVoSdkConfigRootQualifier, AlbeVoSDKConfig::class, null, albeVoSdkConfigFunction, albeVoSdkConfigKind, albeVoSdkConfigList)
        val albeVoSdkConfigKey = indexKey(albeVoSdkConfigDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val albeVoSdkConfigFactory = SingleInstanceFactory(albeVoSdkConfigDefinition)
        module.saveMapping(albeVoSdkConfigKey, albeVoSdkConfigFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(albeVoSdkConfigFactory)
        }
        Pair(module, albeVoSdkConfigFactory)

        // DatabaseSyncManager is a factory, while DatabaseManager just below is a singleton. Each
        // request gets a fresh sync manager, but every request for DatabaseManager returns the one
        // shared instance.
        val databaseSyncManagerFunction = DatabaseSyncManagerFunction
        val databaseSyncManagerRootQualifier = ScopeRegistry.rootScopeQualifier
        val databaseSyncManagerKind = Kind.Factory
        val databaseSyncManagerList = emptyList<KClass<*>>()
        val databaseSyncManagerDefinition = BeanDefinition(databaseSyncManagerRootQualifier, DatabaseSyncManager::class, null, databaseSyncManagerFunction, databaseSyncManagerKind, databaseSyncManagerList)
        val databaseSyncManagerKey = indexKey(databaseSyncManagerDefinition.primaryType, null, databaseSyncManagerRootQualifier)
        val databaseSyncManagerFactory = FactoryInstanceFactory(databaseSyncManagerDefinition)
        module.saveMapping(databaseSyncManagerKey, databaseSyncManagerFactory)
        Pair(module, databaseSyncManagerFactory)

        // DatabaseManager is a singleton, so every resolution returns the same object.
        val databaseManagerFunction = DatabaseManagerFunction
        val databaseManagerKind = Kind.Singleton
        val databaseManagerRootQualifier = ScopeRegistry.rootScopeQualifier
        val databaseManagerList = emptyList<KClass<*>>()
        val databaseManagerDefinition = BeanDefinition(databaseManagerRootQualifier, DatabaseManager::class, null, databaseManagerFunction, databaseManagerKind, databaseManagerList)
        val databaseManagerKey = indexKey(databaseManagerDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val databaseManagerFactory = SingleInstanceFactory(databaseManagerDefinition)
        module.saveMapping(databaseManagerKey, databaseManagerFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(databaseManagerFactory)
        }
        Pair(module, databaseManagerFactory)

        // UserPropertyProvider is a singleton. UserPropertyAnalyticsDelegate, further down, is a
        // factory.
        val userPropertyProviderFunction = UserPropertyProviderFunction
        val userPropertyProviderKind = Kind.Singleton
        val userPropertyProviderRootQualifier = ScopeRegistry.rootScopeQualifier
        val userPropertyProviderList = emptyList<KClass<*>>()
        val userPropertyProviderDefinition = BeanDefinition(userPropertyProviderRootQualifier, UserPropertyProvider::class, null, userPropertyProviderFunction, userPropertyProviderKind, userPropertyProviderList)
        val userPropertyProviderKey = indexKey(userPropertyProviderDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val userPropertyProviderFactory = SingleInstanceFactory(userPropertyProviderDefinition)
        module.saveMapping(userPropertyProviderKey, userPropertyProviderFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(userPropertyProviderFactory)
        }
        Pair(module, userPropertyProviderFactory)

        // TorvilioScreenFactory is held as a single instance for the root scope.
        val torvilioScreenFactoryFunction = TorvilioScreenFactoryFunction
        val torvilioScreenFactoryKind = Kind.Singleton
        val torvilioScreenFactoryRootQualifier = ScopeRegistry.rootScopeQualifier
        val torvilioScreenFactoryList = emptyList<KClass<*>>()
        // The definition lives in the root scope, so the single instance described above is shared
        // across the whole container and not per screen.
        val torvilioScreenFactoryDefinition = BeanDefinition(torvilioScreenFactoryRootQualifier, TorvilioScreenFactory::class, null, torvilioScreenFactoryFunction, torvilioScreenFactoryKind, torvilioScreenFactoryList)
        val torvilioScreenFactoryKey = indexKey(torvilioScreenFactoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val torvilioScreenFactoryFactory = SingleInstanceFactory(torvilioScreenFactoryDefinition)
        module.saveMapping(torvilioScreenFactoryKey, torvilioScreenFactoryFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(torvilioScreenFactoryFactory)
        }
        Pair(module, torvilioScreenFactoryFactory)

        // InstallationId is a singleton. After the first get, every later get returns the same
        // object for the life of the container.
        val installationIdFunction = InstallationIdFunction
        val installationIdKind = Kind.Singleton
        val installationIdRootQualifier = ScopeRegistry.rootScopeQualifier
        val installationIdList = emptyList<KClass<*>>()
        val installationIdDefinition = BeanDefinition(installationIdRootQualifier, InstallationId::class, null, installationIdFunction, installationIdKind, installationIdList)
        val installationIdKey = indexKey(installationIdDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val installationIdFactory = SingleInstanceFactory(installationIdDefinition)
        module.saveMapping(installationIdKey, installationIdFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(installationIdFactory)
        }
        Pair(module, installationIdFactory)

        // Registered under the platform interface Application.ActivityLifecycleCallbacks with no
        // qualifier, so the root scope can hold only one unqualified implementation. A second
        // implementation would need a named(...) qualifier to get a key of its own.
        val activityLifecycleCallbacksFunction = ActivityLifecycleCallbacksFunction
        val activityLifecycleCallbacksKind = Kind.Singleton
        val activityLifecycleCallbacksRootQualifier = ScopeRegistry.rootScopeQualifier
        val activityLifecycleCallbacksList = emptyList<KClass<*>>()
        val activityLifecycleCallbacksDefinition = BeanDefinition(activityLifecycleCallbacksRootQualifier, Application.ActivityLifecycleCallbacks::class, null, activityLifecycleCallbacksFunction, activityLifecycleCallbacksKind, activityLifecycleCallbacksList)
        val activityLifecycleCallbacksKey = indexKey(activityLifecycleCallbacksDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val activityLifecycleCallbacksFactory = SingleInstanceFactory(activityLifecycleCallbacksDefinition)
        module.saveMapping(activityLifecycleCallbacksKey, activityLifecycleCallbacksFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(activityLifecycleCallbacksFactory)
        }
        Pair(module, activityLifecycleCallbacksFactory)

        // ApplicationController is an unqualified singleton, and eager creation applies only when
        // the module was created with createdAtStart.
        val applicationControllerFunction = ApplicationControllerFunction
        val applicationControllerKind = Kind.Singleton
        val applicationControllerRootQualifier = ScopeRegistry.rootScopeQualifier
        val applicationControllerList = emptyList<KClass<*>>()
        val applicationControllerDefinition = BeanDefinition(applicationControllerRootQualifier, ApplicationController::class, null, applicationControllerFunction, applicationControllerKind, applicationControllerList)
        val applicationControllerKey = indexKey(applicationControllerDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val applicationControllerFactory = SingleInstanceFactory(applicationControllerDefinition)
        module.saveMapping(applicationControllerKey, applicationControllerFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(applicationControllerFactory)
        }
        Pair(module, applicationControllerFactory)

        val defaultAvtoelonAppClientFunction = DefaultAvtoelonAppClientFunction
        val defaultAvtoelonAppClientKind = Kind.Singleton
        val defaultAvtoelonAppClientRootQualifier = ScopeRegistry.rootScopeQualifier
        val defaultAvtoelonAppClientList = emptyList<KClass<*>>()
        // The primary type is the concrete DefaultAvtoelonAppClient. The interfaces it also serves
        // are attached afterwards through the chained bind calls, not through this list.
        val defaultAvtoelonAppClientDefinition = BeanDefinition(defaultAvtoelonAppClientRootQualifier, DefaultAvtoelonAppClient::class, null, defaultAvtoelonAppClientFunction, defaultAvtoelonAppClientKind, defaultAvtoelonAppClientList)
        val defaultAvtoelonAppClientKey = indexKey(defaultAvtoelonAppClientDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val defaultAvtoelonAppClientFactory = SingleInstanceFactory(defaultAvtoelonAppClientDefinition)
        module.saveMapping(defaultAvtoelonAppClientKey, defaultAvtoelonAppClientFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(defaultAvtoelonAppClientFactory)
        }
        // Each bind adds its interface to the definition's secondary types and saves one more key
        // pointing at this same factory. That key is built from the interface, the definition's
        // null qualifier and the root scope. The same pair is returned each time, so the calls
        // chain. After six binds the one factory is reachable under seven keys, and all seven
        // lookups return a single shared instance.
        Pair(module, defaultAvtoelonAppClientFactory)
            .bind(AvtoelonAppClient::class)
            .bind(SimilarAdvertsNetworkDataSource::class)
            .bind(UserAdvertsNetworkDataSource::class)
            .bind(DeepLinkSearchQueryProvider::class)
            .bind(AdvertisementsNetworkDataSource::class)
            .bind(PaidPackageDescriptionsNetworkDataSource::class)

        // MsViewsClient is an unqualified singleton. The NetworkManager it may use is the
        // separately named ms_views_network_manager definition above.
        val msViewsClientFunction = MsViewsClientFunction
        val msViewsClientKind = Kind.Singleton
        val msViewsClientRootQualifier = ScopeRegistry.rootScopeQualifier
        val msViewsClientList = emptyList<KClass<*>>()
        val msViewsClientDefinition = BeanDefinition(msViewsClientRootQualifier, MsViewsClient::class, null, msViewsClientFunction, msViewsClientKind, msViewsClientList)
        val msViewsClientKey = indexKey(msViewsClientDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val msViewsClientFactory = SingleInstanceFactory(msViewsClientDefinition)
        module.saveMapping(msViewsClientKey, msViewsClientFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(msViewsClientFactory)
        }
        Pair(module, msViewsClientFactory)

        // PaidPackageDescriptionsRepository is its own singleton.
        // PaidPackageDescriptionsNetworkDataSource has no definition of its own and resolves to
        // the DefaultAvtoelonAppClient instance through the bind chain above.
        val paidPackageDescriptionsRepositoryFunction = PaidPackageDescriptionsRepositoryFunction
        val paidPackageDescriptionsRepositoryKind = Kind.Singleton
        val paidPackageDescriptionsRepositoryRootQualifier = ScopeRegistry.rootScopeQualifier
        val paidPackageDescriptionsRepositoryList = emptyList<KClass<*>>()
        val paidPackageDescriptionsRepositoryDefinition = BeanDefinition(paidPackageDescriptionsRepositoryRootQualifier, PaidPackageDescriptionsRepository::class, null, paidPackageDescriptionsRepositoryFunction, paidPackageDescriptionsRepositoryKind, paidPackageDescriptionsRepositoryList)
        val paidPackageDescriptionsRepositoryKey = indexKey(paidPackageDescriptionsRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val paidPackageDescriptionsRepositoryFactory = SingleInstanceFactory(paidPackageDescriptionsRepositoryDefinition)
        module.saveMapping(paidPackageDescriptionsRepositoryKey, paidPackageDescriptionsRepositoryFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(paidPackageDescriptionsRepositoryFactory)
        }
        Pair(module, paidPackageDescriptionsRepositoryFactory)

        // This is the first of five router singletons, ending with AboutAppRouter. Each router is
        // unqualified and registered under its own type.
        val mainRouterFunction = MainRouterFunction
        val mainRouterKind = Kind.Singleton
        val mainRouterRootQualifier = ScopeRegistry.rootScopeQualifier
        val mainRouterList = emptyList<KClass<*>>()
        val mainRouterDefinition = BeanDefinition(mainRouterRootQualifier, MainRouter::class, null, mainRouterFunction, mainRouterKind, mainRouterList)
        val mainRouterKey = indexKey(mainRouterDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val mainRouterFactory = SingleInstanceFactory(mainRouterDefinition)
        module.saveMapping(mainRouterKey, mainRouterFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(mainRouterFactory)
        }
        Pair(module, mainRouterFactory)

        // PasswordSettingsActivityRouter is shared as one instance in the root scope.
        val passwordSettingsActivityRouterFunction = PasswordSettingsActivityRouterFunction
        val passwordSettingsActivityRouterKind = Kind.Singleton
        val passwordSettingsActivityRouterRootQualifier = ScopeRegistry.rootScopeQualifier
        val passwordSettingsActivityRouterList = emptyList<KClass<*>>()
        val passwordSettingsActivityRouterDefinition = BeanDefinition(passwordSettingsActivityRouterRootQualifier, PasswordSettingsActivityRouter::class, null, passwordSettingsActivityRouterFunction, passwordSettingsActivityRouterKind, passwordSettingsActivityRouterList)
        val passwordSettingsActivityRouterKey = indexKey(passwordSettingsActivityRouterDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val passwordSettingsActivityRouterFactory = SingleInstanceFactory(passwordSettingsActivityRouterDefinition)
        module.saveMapping(passwordSettingsActivityRouterKey, passwordSettingsActivityRouterFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(passwordSettingsActivityRouterFactory)
        }
        Pair(module, passwordSettingsActivityRouterFactory)

        // DevSettingsRouter is registered unconditionally. Nothing in this method adds or skips a
        // definition based on a build setting.
        val devSettingsRouterFunction = DevSettingsRouterFunction
        val devSettingsRouterKind = Kind.Singleton
        val devSettingsRouterRootQualifier = ScopeRegistry.rootScopeQualifier
        val devSettingsRouterList = emptyList<KClass<*>>()
        val devSettingsRouterDefinition = BeanDefinition(devSettingsRouterRootQualifier, DevSettingsRouter::class, null, devSettingsRouterFunction, devSettingsRouterKind, devSettingsRouterList)
        val devSettingsRouterKey = indexKey(devSettingsRouterDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val devSettingsRouterFactory = SingleInstanceFactory(devSettingsRouterDefinition)
        module.saveMapping(devSettingsRouterKey, devSettingsRouterFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(devSettingsRouterFactory)
        }
        Pair(module, devSettingsRouterFactory)

        // GroupSettingsRouter follows the same singleton sequence as the other routers.
        val groupSettingsRouterFunction = GroupSettingsRouterFunction
        val groupSettingsRouterKind = Kind.Singleton
        val groupSettingsRouterRootQualifier = ScopeRegistry.rootScopeQualifier
        val groupSettingsRouterList = emptyList<KClass<*>>()
        val groupSettingsRouterDefinition = BeanDefinition(groupSettingsRouterRootQualifier, GroupSettingsRouter::class, null, groupSettingsRouterFunction, groupSettingsRouterKind, groupSettingsRouterList)
        val groupSettingsRouterKey = indexKey(groupSettingsRouterDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val groupSettingsRouterFactory = SingleInstanceFactory(groupSettingsRouterDefinition)
        module.saveMapping(groupSettingsRouterKey, groupSettingsRouterFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(groupSettingsRouterFactory)
        }
        Pair(module, groupSettingsRouterFactory)

        // AboutAppRouter is the last of the five router singletons.
        val aboutAppRouterFunction = AboutAppRouterFunction
        val aboutAppRouterKind = Kind.Singleton
        val aboutAppRouterRootQualifier = ScopeRegistry.rootScopeQualifier
        val aboutAppRouterList = emptyList<KClass<*>>()
        val aboutAppRouterDefinition = BeanDefinition(aboutAppRouterRootQualifier, AboutAppRouter::class, null, aboutAppRouterFunction, aboutAppRouterKind, aboutAppRouterList)
        val aboutAppRouterKey = indexKey(aboutAppRouterDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val aboutAppRouterFactory = SingleInstanceFactory(aboutAppRouterDefinition)
        module.saveMapping(aboutAppRouterKey, aboutAppRouterFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(aboutAppRouterFactory)
        }
        Pair(module, aboutAppRouterFactory)

        // RegionAnalyticsDataFactory is a singleton, so it is built once, not once per request.
        val regionAnalyticsDataFactoryFunction = RegionAnalyticsDataFactoryFunction
        val regionAnalyticsDataFactoryKind = Kind.Singleton
        val regionAnalyticsDataFactoryRootQualifier = ScopeRegistry.rootScopeQualifier
        val regionAnalyticsDataFactoryList = emptyList<KClass<*>>()
        val regionAnalyticsDataFactoryDefinition = BeanDefinition(regionAnalyticsDataFactoryRootQualifier, RegionAnalyticsDataFactory::class, null, regionAnalyticsDataFactoryFunction, regionAnalyticsDataFactoryKind, regionAnalyticsDataFactoryList)
        val regionAnalyticsDataFactoryKey = indexKey(regionAnalyticsDataFactoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val regionAnalyticsDataFactoryFactory = SingleInstanceFactory(regionAnalyticsDataFactoryDefinition)
        module.saveMapping(regionAnalyticsDataFactoryKey, regionAnalyticsDataFactoryFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(regionAnalyticsDataFactoryFactory)
        }
        Pair(module, regionAnalyticsDataFactoryFactory)

        // CategoryAnalyticsDataFactory is a singleton alongside the region one. The two are
        // separate types with separate keys.
        val categoryAnalyticsDataFactoryFunction = CategoryAnalyticsDataFactoryFunction
        val categoryAnalyticsDataFactoryKind = Kind.Singleton
        val categoryAnalyticsDataFactoryRootQualifier = ScopeRegistry.rootScopeQualifier
        val categoryAnalyticsDataFactoryList = emptyList<KClass<*>>()
        val categoryAnalyticsDataFactoryDefinition = BeanDefinition(categoryAnalyticsDataFactoryRootQualifier, CategoryAnalyticsDataFactory::class, null, categoryAnalyticsDataFactoryFunction, categoryAnalyticsDataFactoryKind, categoryAnalyticsDataFactoryList)
        val categoryAnalyticsDataFactoryKey = indexKey(categoryAnalyticsDataFactoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val categoryAnalyticsDataFactoryFactory = SingleInstanceFactory(categoryAnalyticsDataFactoryDefinition)
        module.saveMapping(categoryAnalyticsDataFactoryKey, categoryAnalyticsDataFactoryFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(categoryAnalyticsDataFactoryFactory)
        }
        Pair(module, categoryAnalyticsDataFactoryFactory)

        // ErrorHandler is a singleton and shares one instance. RequestErrorHandler, near the top,
        // is a factory and builds a fresh one on each get.
        val errorHandlerFunction = ErrorHandlerFunction
        val errorHandlerKind = Kind.Singleton
        val errorHandlerRootQualifier = ScopeRegistry.rootScopeQualifier
        val errorHandlerList = emptyList<KClass<*>>()
        val errorHandlerDefinition = BeanDefinition(errorHandlerRootQualifier, ErrorHandler::class, null, errorHandlerFunction, errorHandlerKind, errorHandlerList)
        val errorHandlerKey = indexKey(errorHandlerDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val errorHandlerFactory = SingleInstanceFactory(errorHandlerDefinition)
        module.saveMapping(errorHandlerKey, errorHandlerFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(errorHandlerFactory)
        }
        Pair(module, errorHandlerFactory)

        // First of three analytics delegates registered as factories, so each consumer gets a
        // fresh delegate. The other two are SearchViewAnalyticsDelegate and
        // SectionsCategoriesAnalyticsDelegate.
        val userPropertyAnalyticsDelegateFunction = UserPropertyAnalyticsDelegateFunction
        val userPropertyAnalyticsDelegateRootQualifier = ScopeRegistry.rootScopeQualifier
        val userPropertyAnalyticsDelegateKind = Kind.Factory
        val userPropertyAnalyticsDelegateList = emptyList<KClass<*>>()
        val userPropertyAnalyticsDelegateDefinition = BeanDefinition(userPropertyAnalyticsDelegateRootQualifier, UserPropertyAnalyticsDelegate::class, null, userPropertyAnalyticsDelegateFunction, userPropertyAnalyticsDelegateKind, userPropertyAnalyticsDelegateList)
        val userPropertyAnalyticsDelegateKey = indexKey(userPropertyAnalyticsDelegateDefinition.primaryType, null, userPropertyAnalyticsDelegateRootQualifier)
        val userPropertyAnalyticsDelegateFactory = FactoryInstanceFactory(userPropertyAnalyticsDelegateDefinition)
        module.saveMapping(userPropertyAnalyticsDelegateKey, userPropertyAnalyticsDelegateFactory)
        Pair(module, userPropertyAnalyticsDelegateFactory)

        // SearchViewAnalyticsDelegate is a factory. A new instance is built for every get.
        val searchViewAnalyticsDelegateFunction = SearchViewAnalyticsDelegateFunction
        val searchViewAnalyticsDelegateRootQualifier = ScopeRegistry.rootScopeQualifier
        val searchViewAnalyticsDelegateKind = Kind.Factory
        val searchViewAnalyticsDelegateList = emptyList<KClass<*>>()
        val searchViewAnalyticsDelegateDefinition = BeanDefinition(searchViewAnalyticsDelegateRootQualifier, SearchViewAnalyticsDelegate::class, null, searchViewAnalyticsDelegateFunction, searchViewAnalyticsDelegateKind, searchViewAnalyticsDelegateList)
        val searchViewAnalyticsDelegateKey = indexKey(searchViewAnalyticsDelegateDefinition.primaryType, null, searchViewAnalyticsDelegateRootQualifier)
        val searchViewAnalyticsDelegateFactory = FactoryInstanceFactory(searchViewAnalyticsDelegateDefinition)
        module.saveMapping(searchViewAnalyticsDelegateKey, searchViewAnalyticsDelegateFactory)
        Pair(module, searchViewAnalyticsDelegateFactory)

        // SectionsCategoriesAnalyticsDelegate is a factory, so nothing is cached between requests.
        val sectionsCategoriesAnalyticsDelegateFunction = SectionsCategoriesAnalyticsDelegateFunction
        val sectionsCategoriesAnalyticsDelegateRootQualifier = ScopeRegistry.rootScopeQualifier
        val sectionsCategoriesAnalyticsDelegateKind = Kind.Factory
        val sectionsCategoriesAnalyticsDelegateList = emptyList<KClass<*>>()
        val sectionsCategoriesAnalyticsDelegateDefinition = BeanDefinition(sectionsCategoriesAnalyticsDelegateRootQualifier, SectionsCategoriesAnalyticsDelegate::class, null, sectionsCategoriesAnalyticsDelegateFunction, sectionsCategoriesAnalyticsDelegateKind, sectionsCategoriesAnalyticsDelegateList)
        val sectionsCategoriesAnalyticsDelegateKey = indexKey(sectionsCategoriesAnalyticsDelegateDefinition.primaryType, null, sectionsCategoriesAnalyticsDelegateRootQualifier)
        val sectionsCategoriesAnalyticsDelegateFactory = FactoryInstanceFactory(sectionsCategoriesAnalyticsDelegateDefinition)
        module.saveMapping(sectionsCategoriesAnalyticsDelegateKey, sectionsCategoriesAnalyticsDelegateFactory)
        Pair(module, sectionsCategoriesAnalyticsDelegateFactory)

        // AnalyticsInitDelegate is a singleton, so it is built once and is queued for start-up
        // creation when createdAtStart is set.
        val analyticsInitDelegateFunction = AnalyticsInitDelegateFunction
        val analyticsInitDelegateKind = Kind.Singleton
        val analyticsInitDelegateRootQualifier = ScopeRegistry.rootScopeQualifier
        val analyticsInitDelegateList = emptyList<KClass<*>>()
        val analyticsInitDelegateDefinition = BeanDefinition(analyticsInitDelegateRootQualifier, AnalyticsInitDelegate::class, null, analyticsInitDelegateFunction, analyticsInitDelegateKind, analyticsInitDelegateList)
        val analyticsInitDelegateKey = indexKey(analyticsInitDelegateDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val analyticsInitDelegateFactory = SingleInstanceFactory(analyticsInitDelegateDefinition)
        module.saveMapping(analyticsInitDelegateKey, analyticsInitDelegateFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(analyticsInitDelegateFactory)
        }
        Pair(module, analyticsInitDelegateFactory)

        // This AnalyticsAdapter is reachable only by the "facebook_analytics_adapter" qualifier.
        // Its key is
        // "kz.albevo.analytics.core.AnalyticsAdapter:facebook_analytics_adapter:_root_".
        val facebookAnalyticsAdapterQualifier = named("facebook_analytics_adapter")
        val facebookAnalyticsAdapterFunction = FacebookAnalyticsAdapterFunction
        val facebookAnalyticsAdapterKind = Kind.Singleton
        val facebookAnalyticsAdapterRootQualifier = ScopeRegistry.rootScopeQualifier
        val facebookAnalyticsAdapterList = emptyList<KClass<*>>()
        // AnalyticsAdapter is both the primary type and the only type, with the qualifier
        // attached. No unqualified AnalyticsAdapter key is saved in this method.
        val facebookAnalyticsAdapterDefinition = BeanDefinition(facebookAnalyticsAdapterRootQualifier, AnalyticsAdapter::class, facebookAnalyticsAdapterQualifier, facebookAnalyticsAdapterFunction, facebookAnalyticsAdapterKind, facebookAnalyticsAdapterList)
        val facebookAnalyticsAdapterKey = indexKey(facebookAnalyticsAdapterDefinition.primaryType, facebookAnalyticsAdapterQualifier, ScopeRegistry.rootScopeQualifier)
        val facebookAnalyticsAdapterFactory = SingleInstanceFactory(facebookAnalyticsAdapterDefinition)
        module.saveMapping(facebookAnalyticsAdapterKey, facebookAnalyticsAdapterFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(facebookAnalyticsAdapterFactory)
        }
        Pair(module, facebookAnalyticsAdapterFactory)

        // RegionRepository is a root-scope singleton.
        val regionRepositoryFunction = RegionRepositoryFunction
        val regionRepositoryKind = Kind.Singleton
        val regionRepositoryRootQualifier = ScopeRegistry.rootScopeQualifier
        val regionRepositoryList = emptyList<KClass<*>>()
        val regionRepositoryDefinition = BeanDefinition(regionRepositoryRootQualifier, RegionRepository::class, null, regionRepositoryFunction, regionRepositoryKind, regionRepositoryList)
        val regionRepositoryKey = indexKey(regionRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val regionRepositoryFactory = SingleInstanceFactory(regionRepositoryDefinition)
        module.saveMapping(regionRepositoryKey, regionRepositoryFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(regionRepositoryFactory)
        }
        Pair(module, regionRepositoryFactory)

        // ApplicationProcessResolver is a factory. Each request builds a new resolver.
        val applicationProcessResolverFunction = ApplicationProcessResolverFunction
        val applicationProcessResolverRootQualifier = ScopeRegistry.rootScopeQualifier
        val applicationProcessResolverKind = Kind.Factory
        val applicationProcessResolverList = emptyList<KClass<*>>()
        val applicationProcessResolverDefinition = BeanDefinition(applicationProcessResolverRootQualifier, ApplicationProcessResolver::class, null, applicationProcessResolverFunction, applicationProcessResolverKind, applicationProcessResolverList)
        val applicationProcessResolverKey = indexKey(applicationProcessResolverDefinition.primaryType, null, applicationProcessResolverRootQualifier)
        val applicationProcessResolverFactory = FactoryInstanceFactory(applicationProcessResolverDefinition)
        module.saveMapping(applicationProcessResolverKey, applicationProcessResolverFactory)
        Pair(module, applicationProcessResolverFactory)

        // ScreenRecorder is held as one shared instance.
        val screenRecorderFunction = ScreenRecorderFunction
        val screenRecorderKind = Kind.Singleton
        val screenRecorderRootQualifier = ScopeRegistry.rootScopeQualifier
        val screenRecorderList = emptyList<KClass<*>>()
        val screenRecorderDefinition = BeanDefinition(screenRecorderRootQualifier, ScreenRecorder::class, null, screenRecorderFunction, screenRecorderKind, screenRecorderList)
        val screenRecorderKey = indexKey(screenRecorderDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val screenRecorderFactory = SingleInstanceFactory(screenRecorderDefinition)
        module.saveMapping(screenRecorderKey, screenRecorderFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(screenRecorderFactory)
        }
        Pair(module, screenRecorderFactory)

        // PaymentAnalyticsDataRepository is a singleton, so every consumer reads and writes
        // through the same instance.
        val paymentAnalyticsDataRepositoryFunction = PaymentAnalyticsDataRepositoryFunction
        val paymentAnalyticsDataRepositoryKind = Kind.Singleton
        val paymentAnalyticsDataRepositoryRootQualifier = ScopeRegistry.rootScopeQualifier
        val paymentAnalyticsDataRepositoryList = emptyList<KClass<*>>()
        val paymentAnalyticsDataRepositoryDefinition = BeanDefinition(paymentAnalyticsDataRepositoryRootQualifier, PaymentAnalyticsDataRepository::class, null, paymentAnalyticsDataRepositoryFunction, paymentAnalyticsDataRepositoryKind, paymentAnalyticsDataRepositoryList)
        val paymentAnalyticsDataRepositoryKey = indexKey(paymentAnalyticsDataRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val paymentAnalyticsDataRepositoryFactory = SingleInstanceFactory(paymentAnalyticsDataRepositoryDefinition)
        module.saveMapping(paymentAnalyticsDataRepositoryKey, paymentAnalyticsDataRepositoryFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(paymentAnalyticsDataRepositoryFactory)
        }
        Pair(module, paymentAnalyticsDataRepositoryFactory)

        // LocaleHelper is an unqualified singleton in the root scope.
        val localeHelperFunction = LocaleHelperFunction
        val localeHelperKind = Kind.Singleton
        val localeHelperRootQualifier = ScopeRegistry.rootScopeQualifier
        val localeHelperList = emptyList<KClass<*>>()
        val localeHelperDefinition = BeanDefinition(localeHelperRootQualifier, LocaleHelper::class, null, localeHelperFunction, localeHelperKind, localeHelperList)
        val localeHelperKey = indexKey(localeHelperDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val localeHelperFactory = SingleInstanceFactory(localeHelperDefinition)
        module.saveMapping(localeHelperKey, localeHelperFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(localeHelperFactory)
        }
        Pair(module, localeHelperFactory)

        // ViewRemover is a singleton, built once on first request unless eager creation is on.
        val viewRemoverFunction = ViewRemoverFunction
        val viewRemoverKind = Kind.Singleton
        val viewRemoverRootQualifier = ScopeRegistry.rootScopeQualifier
        val viewRemoverList = emptyList<KClass<*>>()
        val viewRemoverDefinition = BeanDefinition(viewRemoverRootQualifier, ViewRemover::class, null, viewRemoverFunction, viewRemoverKind, viewRemoverList)
        val viewRemoverKey = indexKey(viewRemoverDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val viewRemoverFactory = SingleInstanceFactory(viewRemoverDefinition)
        module.saveMapping(viewRemoverKey, viewRemoverFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(viewRemoverFactory)
        }
        Pair(module, viewRemoverFactory)

        // CurrencyChangeNotifier is a singleton, like CurrencyResolver above, so each type has one
        // instance shared by all its consumers.
        val currencyChangeNotifierFunction = CurrencyChangeNotifierFunction
        val currencyChangeNotifierKind = Kind.Singleton
        val currencyChangeNotifierRootQualifier = ScopeRegistry.rootScopeQualifier
        val currencyChangeNotifierList = emptyList<KClass<*>>()
        val currencyChangeNotifierDefinition = BeanDefinition(currencyChangeNotifierRootQualifier, CurrencyChangeNotifier::class, null, currencyChangeNotifierFunction, currencyChangeNotifierKind, currencyChangeNotifierList)
        val currencyChangeNotifierKey = indexKey(currencyChangeNotifierDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val currencyChangeNotifierFactory = SingleInstanceFactory(currencyChangeNotifierDefinition)
        module.saveMapping(currencyChangeNotifierKey, currencyChangeNotifierFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(currencyChangeNotifierFactory)
        }
        Pair(module, currencyChangeNotifierFactory)

        // AppLaunchAnalyticsLogger is a singleton, so one logger instance serves the whole
        // container.
        val appLaunchAnalyticsLoggerFunction = AppLaunchAnalyticsLoggerFunction
        val appLaunchAnalyticsLoggerKind = Kind.Singleton
        val appLaunchAnalyticsLoggerRootQualifier = ScopeRegistry.rootScopeQualifier
        val appLaunchAnalyticsLoggerList = emptyList<KClass<*>>()
        val appLaunchAnalyticsLoggerDefinition = BeanDefinition(appLaunchAnalyticsLoggerRootQualifier, AppLaunchAnalyticsLogger::class, null, appLaunchAnalyticsLoggerFunction, appLaunchAnalyticsLoggerKind, appLaunchAnalyticsLoggerList)
        val appLaunchAnalyticsLoggerKey = indexKey(appLaunchAnalyticsLoggerDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val appLaunchAnalyticsLoggerFactory = SingleInstanceFactory(appLaunchAnalyticsLoggerDefinition)
        module.saveMapping(appLaunchAnalyticsLoggerKey, appLaunchAnalyticsLoggerFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(appLaunchAnalyticsLoggerFactory)
        }
        Pair(module, appLaunchAnalyticsLoggerFactory)

        // android.content.res.Resources is a singleton here. The Resources object built on first
        // request is handed to every consumer for the life of the container.
        val resourcesFunction = ResourcesFunction
        val resourcesKind = Kind.Singleton
        val resourcesRootQualifier = ScopeRegistry.rootScopeQualifier
        val resourcesList = emptyList<KClass<*>>()
        val resourcesDefinition = BeanDefinition(resourcesRootQualifier, Resources::class, null, resourcesFunction, resourcesKind, resourcesList)
        val resourcesKey = indexKey(resourcesDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val resourcesFactory = SingleInstanceFactory(resourcesDefinition)
        module.saveMapping(resourcesKey, resourcesFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(resourcesFactory)
        }
        Pair(module, resourcesFactory)

        // JsonNodeReader is a factory. Each get builds a new reader, while the ObjectMapper
        // registered near the top stays a single shared instance.
        val jsonNodeReaderFunction = JsonNodeReaderFunction
        val jsonNodeReaderRootQualifier = ScopeRegistry.rootScopeQualifier
        val jsonNodeReaderKind = Kind.Factory
        val jsonNodeReaderList = emptyList<KClass<*>>()
        val jsonNodeReaderDefinition = BeanDefinition(jsonNodeReaderRootQualifier, JsonNodeReader::class, null, jsonNodeReaderFunction, jsonNodeReaderKind, jsonNodeReaderList)
        val jsonNodeReaderKey = indexKey(jsonNodeReaderDefinition.primaryType, null, jsonNodeReaderRootQualifier)
        val jsonNodeReaderFactory = FactoryInstanceFactory(jsonNodeReaderDefinition)
        module.saveMapping(jsonNodeReaderKey, jsonNodeReaderFactory)
        Pair(module, jsonNodeReaderFactory)

        // RemoteLogger is an unqualified singleton.
        val remoteLoggerFunction = RemoteLoggerFunction
        val remoteLoggerKind = Kind.Singleton
        val remoteLoggerRootQualifier = ScopeRegistry.rootScopeQualifier
        val remoteLoggerList = emptyList<KClass<*>>()
        val remoteLoggerDefinition = BeanDefinition(remoteLoggerRootQualifier, RemoteLogger::class, null, remoteLoggerFunction, remoteLoggerKind, remoteLoggerList)
        val remoteLoggerKey = indexKey(remoteLoggerDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val remoteLoggerFactory = SingleInstanceFactory(remoteLoggerDefinition)
        module.saveMapping(remoteLoggerKey, remoteLoggerFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(remoteLoggerFactory)
        }
        Pair(module, remoteLoggerFactory)

        // UserFetcher is a singleton registered under its own type with no qualifier.
        val userFetcherFunction = UserFetcherFunction
        val userFetcherKind = Kind.Singleton
        val userFetcherRootQualifier = ScopeRegistry.rootScopeQualifier
        val userFetcherList = emptyList<KClass<*>>()
        val userFetcherDefinition = BeanDefinition(userFetcherRootQualifier, UserFetcher::class, null, userFetcherFunction, userFetcherKind, userFetcherList)
        val userFetcherKey = indexKey(userFetcherDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val userFetcherFactory = SingleInstanceFactory(userFetcherDefinition)
        module.saveMapping(userFetcherKey, userFetcherFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(userFetcherFactory)
        }
        Pair(module, userFetcherFactory)

        // InAppProducts is the last definition and a factory, so a new instance is produced on
        // every request. It is never queued for creation at start.
        val inAppProductsFunction = InAppProductsFunction
        val inAppProductsRootQualifier = ScopeRegistry.rootScopeQualifier
        val inAppProductsKind = Kind.Factory
        val inAppProductsList = emptyList<KClass<*>>()
        val inAppProductsDefinition = BeanDefinition(inAppProductsRootQualifier, InAppProducts::class, null, inAppProductsFunction, inAppProductsKind, inAppProductsList)
        val inAppProductsKey = indexKey(inAppProductsDefinition.primaryType, null, inAppProductsRootQualifier)
        val inAppProductsFactory = FactoryInstanceFactory(inAppProductsDefinition)
        module.saveMapping(inAppProductsKey, inAppProductsFactory)
        Pair(module, inAppProductsFactory)
    }
}
