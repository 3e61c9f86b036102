/*
 * Provides a MessageQueueObservable, which needs no dependencies.
 */
package kz.albevo.message.di

import kz.albevo.message.data.MessageQueueObservable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object MessageQueueObservableDefinition :
    Function2<Scope, ParametersHolder, MessageQueueObservable> {
    /**
     * Each call makes a new observable; whether callers share one depends on how the definition is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageQueueObservable =
        MessageQueueObservable()
}
