/*
 * Koin definition that builds a ConversationPresenter from the resolving scope. Every dependency
 * comes from scope lookups except the conversation source, which is taken from the call's
 * parameters.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.presentation.ConversationContract
import kz.albevo.message.conversation.presentation.ConversationMessageListController
import kz.albevo.message.conversation.presentation.ConversationPresenter
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.network.model.Auth
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the presenter of one conversation screen; the screen passes its ConversationSource as
 * the parameter. The message list controller is made for that source, so it reads the cached
 * messages of that conversation. Auth is null when the user is not signed in.
 */
internal object ConversationPresenterDefinition : (Scope, ParametersHolder) -> ConversationContract.Presenter {

    /**
     * with(scope) makes each bare get() a lookup in the resolving scope, and the type of each
     * named argument decides what is resolved; a missing definition makes the lookup throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationContract.Presenter = with(scope) {
        // The caller must pass a ConversationSource when resolving; without it, the parameter
        // lookup fails before any dependency is fetched.
        val conversationSource: ConversationSource = parameters.get()
        // Only auth uses getOrNull, so it is the one dependency allowed to be absent. The message
        // list controller is constructed here instead of being resolved, so its four other
        // dependencies are looked up by the types of ConversationMessageListController's
        // positional parameters.
        ConversationPresenter(
            conversationSource = conversationSource,
            defaultSubscriptionCallback = get(),
            messagingController = get(),
            notificationManager = get(),
            resourceManager = get(),
            connectionStatusProvider = get(),
            conversationRepository = get(),
            imageFileRepository = get(),
            permissionRepository = get(),
            messageConfigProvider = get(),
            audioRecordConfiguration = get(),
            auth = getOrNull<Auth>(),
            messagesCacheProvider = get(),
            userRepository = get(),
            simpleMediaPlayerProvider = get(),
            fileDownloader = get(),
            shortcutBadgeCallback = get(),
            conversationCallback = get(),
            conversationNavigationObservable = get(),
            messageReadEventFactory = get(),
            messageQueueFacade = get(),
            fileValidationUseCase = get(),
            getOnlineStatusesFlowUseCase = get(),
            fileMessageUploadUseCase = get(),
            fileMessageCopyUseCase = get(),
            messageListController = ConversationMessageListController(conversationSource, get(), get(), get(), get()),
            reportProvider = get(),
            reportFileController = get(),
            blockUserResponse = get(),
            reportUserResponse = get(),
        )
    }
}
