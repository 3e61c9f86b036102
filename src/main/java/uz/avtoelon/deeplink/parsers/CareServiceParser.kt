/*
 * Maps any URI to a single support conversations screen; the URI's scheme, host, path and query
 * are never read, so this parser never returns an empty list.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.message.conversations.presentation.UserConversationsRouter

class CareServiceParser(private val userConversationsRouter: UserConversationsRouter) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        return listOf(userConversationsRouter.createScreenData("user_conversations", "support"))
    }
}
