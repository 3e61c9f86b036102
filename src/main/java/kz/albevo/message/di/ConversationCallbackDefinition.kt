/*
 * Wraps a caller-supplied lambda so Koin can produce a ConversationCallback. The lambda receives
 * the resolving scope, its result is returned unchanged, and any parameters are ignored.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.conversation.domain.ConversationCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConversationCallbackDefinition(
    private val conversationCallback: Scope.() -> ConversationCallback
) : Definition<ConversationCallback> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationCallback {
        return conversationCallback(scope)
    }
}
