/*
 * Assembles MessageQueueLocalDataSource from the Android Application, a Jackson ObjectMapper and a
 * MessageQueueDataMapper.
 */
package kz.albevo.message.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.message.data.MessageQueueLocalDataSource
import kz.albevo.message.data.mapper.MessageQueueDataMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object MessageQueueLocalDataSourceDefinition :
    Function2<Scope, ParametersHolder, MessageQueueLocalDataSource> {
    /**
     * Both mappers are created here rather than resolved, so each data source owns a default
     * ObjectMapper; androidApplication() needs Koin started with an Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageQueueLocalDataSource =
        MessageQueueLocalDataSource(
            scope.androidApplication(),
            ObjectMapper(),
            MessageQueueDataMapper()
        )
}
