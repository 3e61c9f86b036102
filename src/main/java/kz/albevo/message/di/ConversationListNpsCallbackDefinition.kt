/*
 * Adapts a caller-supplied scope lambda into a Koin definition for ConversationListNpsCallback.
 * The lambda is called with the resolving scope on each invoke, and any parameters are ignored.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.conversations.presentation.callback.ConversationListNpsCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConversationListNpsCallbackDefinition(
    private val conversationListNpsCallback: Scope.() -> ConversationListNpsCallback
) : Definition<ConversationListNpsCallback> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationListNpsCallback {
        return conversationListNpsCallback(scope)
    }
}
