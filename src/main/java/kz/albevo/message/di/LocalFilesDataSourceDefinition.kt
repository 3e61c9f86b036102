/*
 * Creates the LocalFilesDataSource, handing it the Android Application held by Koin.
 */
package kz.albevo.message.di

import kz.albevo.message.data.LocalFilesDataSource
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object LocalFilesDataSourceDefinition :
    Function2<Scope, ParametersHolder, LocalFilesDataSource> {
    /**
     * androidApplication() works only when Koin was started with an Android context; otherwise
     * resolution throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalFilesDataSource =
        LocalFilesDataSource(
            scope.androidApplication(),
        )
}
