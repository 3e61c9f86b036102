/*
 * Adapts the navigation event repository to the conversation module's observable. One stored
 * callback runs whenever a post is published or edited successfully.
 */
package uz.avtoelon.message.presentation

import kz.albevo.message.navigation.domain.ConversationNavigationObservable
import uz.avtoelon.navigation.domain.EditPostSuccessEvent
import uz.avtoelon.navigation.domain.NavigationEvent
import uz.avtoelon.navigation.domain.NavigationEventObserver
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.domain.PostSuccessEvent

class AvtoelonConversationNavigationObservable(
    private val navigationEventRepository: NavigationEventRepository
) : ConversationNavigationObservable, NavigationEventObserver {

    private var func: (() -> Unit)? = null

    override fun subscribe(func: () -> Unit) {
        // Only one callback is kept; subscribing again replaces the previous one.
        this.func = func
        navigationEventRepository.subscribeToEvents(navigationEventObserver = this)
    }

    override fun unsubscribe() {
        this.func = null
        navigationEventRepository.unsubscribeFromEvents(navigationEventObserver = this)
    }

    override fun notify(navigationEvent: NavigationEvent): Boolean {
        when (navigationEvent) {
            is PostSuccessEvent, is EditPostSuccessEvent -> func?.invoke()
        }
        // Returns false for every event, whether it matched or not.
        return false
    }
}
