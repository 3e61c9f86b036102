/*
 * Messages tab screen that opens with a bot and message source.
 */
package uz.avtoelon.navigation.navigation

import kz.albevo.message.conversation.domain.model.MessageSource

import uz.avtoelon.navigation.navigation.navigator.MessagesBotNavigator
import uz.avtoelon.navigation.navigation.navigator.ScreenNavigator

class MessagesBot(
    val bot: String? = null,
    val messageSource: MessageSource? = null
) : BottomTabScreen() {

    /**
     * Shares MESSAGES_TAG with Messages, so a MessagesBot and a Messages screen compare equal and
     * hash alike.
     */
    override val tag: String
        get() = MESSAGES_TAG

    override val navigator: ScreenNavigator
        get() = MessagesBotNavigator(bot, messageSource)
}
