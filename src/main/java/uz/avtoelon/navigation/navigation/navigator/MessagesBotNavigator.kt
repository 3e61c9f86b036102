/*
 * Opens messages as a FlowFragment for a bot conversation; if bot or source is null, the plain
 * conversations list is shown.
 */
package uz.avtoelon.navigation.navigation.navigator

import androidx.fragment.app.Fragment

import kz.albevo.message.conversation.domain.model.MessageSource

import uz.avtoelon.navigation.navigation.MessagesBot
import uz.avtoelon.navigation.navigation.flow.FlowRouter

class MessagesBotNavigator(
    val bot: String?,
    val messageSource: MessageSource?
) : ScreenNavigator() {

    override fun getNavigationFragment(): Fragment = FlowRouter().createFragment(MessagesBot(bot, messageSource))
}
