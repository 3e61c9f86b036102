/*
 * Builds a DefaultSubscriptionCallback exposed as SubscriptionCallback; its JSON parser,
 * configuration, krishaMessageCallback and online-statuses data source all come from the scope, so
 * each must already be registered there.
 */
package kz.albevo.message.di

import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.websocket.data.DefaultSubscriptionCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionCallbackFactory : (Scope, ParametersHolder) -> SubscriptionCallback {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SubscriptionCallback {
        return DefaultSubscriptionCallback(
            jsonParser = scope.get(),
            configuration = scope.get(),
            krishaMessageCallback = scope.get(),
            onlineStatusesDataSource = scope.get(),
        )
    }
}
