/*
 * Koin definition for the conversations list presenter, returned as the
 * ConversationsListContract.Presenter interface. The callback comes from an injected lookup
 * applied to the current scope. The auth, use-case, mapper, messaging-controller,
 * subscription-callback and config dependencies are each resolved from that same scope by type.
 */
package kz.albevo.message.di

import kz.albevo.message.conversations.presentation.ConversationsListContract
import kz.albevo.message.conversations.presentation.ConversationsListPresenter
import kz.albevo.message.conversations.presentation.callback.ConversationsListCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConversationsListPresenterFactory(
    private val conversationsListCallback: Function1<Scope, ConversationsListCallback>
) : Function2<Scope, ParametersHolder, ConversationsListContract.Presenter> {
    /**
     * Parameters are ignored. If any scope.get() call has no matching definition, Koin throws
     * while creating the presenter.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationsListContract.Presenter {
        return ConversationsListPresenter(
            auth = scope.get(),
            conversationsListCallback = conversationsListCallback(scope),
            mergeMessagesUseCase = scope.get(),
            conversationBindingDataMapper = scope.get(),
            subscribeToChannelsUseCase = scope.get(),
            unsubscribeFromChannelsUseCase = scope.get(),
            getOnlineStatusesFlowUseCase = scope.get(),
            clearOnlineStatusesFlowUseCase = scope.get(),
            messagingController = scope.get(),
            subscriptionCallback = scope.get(),
            messageConfigProvider = scope.get()
        )
    }
}
