/*
 * Lets Koin build ConversationListLifecycleCallbacks through a caller-supplied lambda that needs a
 * FragmentManager, which is passed in at resolution time as a Koin parameter.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import androidx.fragment.app.FragmentManager
import kz.albevo.message.conversations.presentation.callback.ConversationListLifecycleCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConversationListLifecycleCallbacksDefinition(
    private val conversationListLifecycleCallbacks:
        Scope.(FragmentManager) -> ConversationListLifecycleCallbacks
) : Definition<ConversationListLifecycleCallbacks> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationListLifecycleCallbacks {
        // Takes the first parameter as a FragmentManager, so resolving with no parameters, or with
        // a first parameter of another type, fails here.
        val (fragmentManager: FragmentManager) = parameters
        return conversationListLifecycleCallbacks(scope, fragmentManager)
    }
}
