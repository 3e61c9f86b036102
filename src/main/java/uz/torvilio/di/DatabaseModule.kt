/*
 * Declares the Koin bindings for database code: the last-modified repository and the
 * application-updated use case are singletons, while the asset and sync facades are built anew on
 * each request. Each get() resolves a constructor argument by type from the same container, so
 * those types must be bound in a loaded module.
 */
package uz.torvilio.di

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import uz.torvilio.database.asset.AssetDatabaseFacade
import uz.torvilio.database.asset.AvtoelonAssetDatabaseFacade
import uz.torvilio.database.data.DefaultLastModifiedRepository
import uz.torvilio.database.domain.LastModifiedRepository
import uz.torvilio.database.sync.DatabaseSyncFacade
import uz.torvilio.database.sync.WorkManagerDatabaseSyncFacade
import uz.torvilio.launcher.domain.ApplicationUpdatedUseCase
import uz.torvilio.launcher.domain.DefaultApplicationUpdatedUseCase

val databaseModule = module {
    single<LastModifiedRepository> {
        DefaultLastModifiedRepository(get())
    }

    single<ApplicationUpdatedUseCase> {
        DefaultApplicationUpdatedUseCase(
            get(),
            get()
        )
    }

    // A factory yields a fresh facade per injection, each built on the application context.
    factory<AssetDatabaseFacade> {
        AvtoelonAssetDatabaseFacade(androidApplication())
    }

    factory<DatabaseSyncFacade> {
        // Under these constraints WorkManager holds work until a network connection exists.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        WorkManagerDatabaseSyncFacade(WorkManager.getInstance(androidApplication()), constraints, get())
    }
}
