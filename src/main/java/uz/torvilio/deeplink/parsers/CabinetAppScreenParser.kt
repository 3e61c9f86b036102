package uz.torvilio.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.pathSegments
import uz.torvilio.deeplink.constants.APP_SCHEME
import uz.torvilio.deeplink.constants.CABINET_PATH
import uz.torvilio.useradverts.presentation.UserAdvertsRouter

class CabinetAppScreenParser(
    private val userAdvertsRouter: UserAdvertsRouter,
) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        // A URI with a null scheme, such as a relative one, takes the else branch.
        val screenData = when (uri.scheme) {
            APP_SCHEME -> {
                if (uri.authority == CABINET_PATH) {
                    listOf(userAdvertsRouter.createScreenData())
                } else {
                    emptyList()
                }
            }

            else -> {
                if (uri.pathSegments().firstOrNull() == CABINET_PATH) {
                    listOf(userAdvertsRouter.createScreenData())
                } else {
                    emptyList()
                }
            }
        }
        return screenData
    }
}
