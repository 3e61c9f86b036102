/*
 * Registers the database layer with Koin: the last-modified repository, the app-update check, the
 * asset database, WorkManager-based sync, the parameter-database use case, the sync interactor and
 * two analytics wrappers. A `single` is built once per Koin container and then shared, while a
 * `factory` builds a new instance on every `get()`.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import uz.avtoelon.analytics.data.UserProperty
import uz.avtoelon.database.asset.AssetDatabaseFacade
import uz.avtoelon.database.asset.AvtoelonAssetDatabaseFacade
import uz.avtoelon.database.data.DefaultLastModifiedRepository
import uz.avtoelon.database.domain.LastModifiedRepository
import uz.avtoelon.database.sync.DatabaseSyncFacade
import uz.avtoelon.database.sync.WorkManagerDatabaseSyncFacade
import uz.avtoelon.database.sync.analytics.ParameterDatabaseAnalyticsFacade
import uz.avtoelon.database.sync.analytics.SyncDbAnalyticsFacade
import uz.avtoelon.database.sync.domain.ParameterDatabaseUseCase
import uz.avtoelon.database.sync.domain.SyncDBInteractor
import uz.avtoelon.launcher.domain.AppVersionRepository
import uz.avtoelon.launcher.domain.ApplicationUpdatedUseCase
import uz.avtoelon.launcher.domain.DefaultApplicationUpdatedUseCase

val databaseModule = module {

    single<LastModifiedRepository> {
        DefaultLastModifiedRepository(get())
    }

    single<ApplicationUpdatedUseCase> {
        // The first two `get()` calls resolve by the constructor's parameter types; the third is
        // pinned to `AppVersionRepository`.
        DefaultApplicationUpdatedUseCase(get(), get(), get<AppVersionRepository>())
    }

    factory<AssetDatabaseFacade> {
        AvtoelonAssetDatabaseFacade(androidApplication())
    }

    factory<DatabaseSyncFacade> {
        WorkManagerDatabaseSyncFacade(
            workManager = WorkManager.getInstance(androidApplication()),
            constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build(),
            editor = get(),
            fetcher = get(),
            syncDbAnalyticsFacade = get()
        )
    }

    factory<ParameterDatabaseUseCase> {
        ParameterDatabaseUseCase(
            editor = get(),
            databaseSyncManager = get(),
            lastModifiedRepository = get(),
            analyticsFacade = get()
        )
    }

    single<SyncDBInteractor> {
        // The ID is read only once, when this single is first created, so later changes to
        // `UserProperty` are not seen; a null ID becomes an empty string.
        val userId: String = get<UserProperty>().userGoogleId ?: ""

        SyncDBInteractor(
            parameterDatabaseUseCase = get(),
            userGoogleId = userId,
            editor = get(),
            databaseSyncFacade = get(),
            syncDbAnalyticsFacade = get(),
            fetcher = get()
        )
    }

    // Both analytics factories wrap whatever `AnalyticsFacade` Koin provides.
    factory { ParameterDatabaseAnalyticsFacade(get<AnalyticsFacade>()) }

    factory { SyncDbAnalyticsFacade(get<AnalyticsFacade>()) }

}
