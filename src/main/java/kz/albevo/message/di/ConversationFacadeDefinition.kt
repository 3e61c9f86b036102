/*
 * Supplies a Koin definition for ConversationFacade that builds the default facade. The shortcut
 * badge callback comes from a scope function given by the caller, and every other constructor
 * argument is resolved by type from the resolving scope.
 */
package kz.albevo.message.di

import kz.albevo.message.common.domain.ShortcutBadgeCallback
import kz.albevo.message.data.DefaultConversationFacade
import kz.albevo.message.domain.ConversationFacade

import org.koin.core.definition.Definition
import org.koin.core.scope.Scope

class ConversationFacadeDefinition(
    private val shortcutBadgeCallback: Scope.() -> ShortcutBadgeCallback
) {
    val definition: Definition<ConversationFacade> = {
        // Repository, badge callback, settings editor, cache provider (twice), authorization subscriber, messaging controller
        DefaultConversationFacade(
            get(),
            shortcutBadgeCallback.invoke(this),
            get(), get(), get()
        )
    }
}
