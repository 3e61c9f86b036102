/*
 * Koin factory that builds the in-app order local data source from the Android Application held by
 * Koin; androidApplication() throws if Koin was started without an Android context.
 */
package kz.albevo.payments.di

import kz.albevo.payments.data.repositories.InAppOrderLocalDataSource
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InAppOrderLocalDataSourceFactory :
    Function2<Scope, ParametersHolder, InAppOrderLocalDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InAppOrderLocalDataSource {
        return inAppOrderLocalDataSource(
            scope.androidApplication()
        )
    }
}
