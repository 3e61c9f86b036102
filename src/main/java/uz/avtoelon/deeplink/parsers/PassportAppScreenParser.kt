/*
 * Sends passport links to the cabinet screen, opened on the Active adverts tab with a deeplink
 * source and the personal_account key. dispatchUri only decides whether the URI qualifies.
 * getCabinetScreenData builds the single-item result, and every rejection returns an empty list.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.pathSegments
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.presentation.CabinetRouter
import uz.avtoelon.extensions.isAppSchemeUri

class PassportAppScreenParser(private val cabinetRouter: CabinetRouter) : ScreenDataUriParser {

    /**
     * App links need the passport authority and account-fill as their first segment. Other links
     * need passport as their first segment and accept any further path.
     */
    override fun dispatchUri(uri: URI): List<ScreenData> {
        val pathHost = uri.pathSegments().firstOrNull()
        return when {
            uri.isAppSchemeUri() -> {
                if (uri.authority != "passport") return emptyList()
                if (pathHost == "account-fill") {
                    getCabinetScreenData()
                } else {
                    emptyList()
                }
            }
            else -> {
                if (pathHost != "passport") return emptyList()
                getCabinetScreenData()
            }
        }
    }

    /**
     * The string literals here equal DEEPLINK_SOURCE and SCREEN_NAME_KEY, but they do not
     * reference those constants, so editing the constants alone leaves this screen data unchanged.
     */
    private fun getCabinetScreenData() = arrayListOf(
        cabinetRouter.createScreenData(
            userAdvertsTab = UserAdvertsTab.Active,
            cabinetSource = CabinetSource.Deeplink("deeplink"),
            key = "personal_account"
        )
    )
}

private const val DEEPLINK_SOURCE = "deeplink"

private const val SCREEN_NAME_KEY = "personal_account"
