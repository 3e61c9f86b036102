package kz.albevo.message.navigation.domain

/**
 * Tells an open conversation that the app navigated somewhere that should close it.
 */
interface ConversationNavigationObservable {

    fun subscribe(func: () -> Unit)

    fun unsubscribe()
}
