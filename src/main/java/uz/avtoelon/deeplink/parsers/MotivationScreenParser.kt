/*
 * Opens the motivation screen for an advert named in the query string. The URI must pass
 * webUrlFacade's check and carry a numeric advertId. The screen type comes from an optional query
 * value.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.queryParameters
import uz.avtoelon.motivation.presentation.model.MotivationScreenType
import uz.avtoelon.motivation.presentation.router.MotivationRouter
import uz.avtoelon.web.WebUrlFacade

class MotivationScreenParser(
    private val motivationRouter: MotivationRouter,
    private val webUrlFacade: WebUrlFacade
) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        if (!webUrlFacade.isAvtoelonURI(uri)) return emptyList()

        // If advertId is absent or not a Long, for example advertId=abc, the result is an empty
        // list and the screen type is never read.
        val advertId = uri.queryParameters()[PARAMETER_ADVERT_ID_KEY]?.toLongOrNull() ?: return emptyList()
        // A missing screenType key passes null to mapScreenType, which then picks the type.
        val screenType = MotivationScreenType.mapScreenType(uri.queryParameters()[PARAMETER_SCREEN_TYPE_KEY])

        return arrayListOf(motivationRouter.createScreenData(advertId = advertId, screenType = screenType))
    }
}

private const val PARAMETER_ADVERT_ID_KEY = "advertId"

private const val PARAMETER_SCREEN_TYPE_KEY = "screenType"
