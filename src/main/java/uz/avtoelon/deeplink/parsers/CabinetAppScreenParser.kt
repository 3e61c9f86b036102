/*
 * Maps cabinet deeplinks to either the cabinet screen or the advert edit screen. An app-scheme URI
 * must have my as its authority: a first path segment of edit with a numeric aid opens editing,
 * and anything else opens the cabinet. A website URI opens the cabinet only when its first path
 * segment is my, and every other URI yields an empty list. The tab and source are read from the
 * query before any branch is chosen.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.getQueryParameter
import kz.albevo.sdk.util.extension.pathSegments
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.presentation.CabinetRouter
import uz.avtoelon.deeplink.constants.CABINET_PATH
import uz.avtoelon.extensions.isAppSchemeUri
import uz.avtoelon.post.create.AdvertCreateRouter

class CabinetAppScreenParser(
        private val cabinetRouter: CabinetRouter,
        private val advertCreateRouter: AdvertCreateRouter
) : ScreenDataUriParser {
    override fun dispatchUri(uri: URI): List<ScreenData> {
        val segment = uri.pathSegments().firstOrNull()
        val userAdvertsState = getUserAdvertsState(uri)
        val source = getCabinetSource(uri)

        return if (uri.isAppSchemeUri()) {
            if (uri.authority != CABINET_PATH) {
                return emptyList()
            } else if (segment == "edit") {
                getEditScreenData(uri, userAdvertsState, source)
            } else getDefaultScreenData(userAdvertsState, source)
        } else if (segment == CABINET_PATH) {
            getDefaultScreenData(userAdvertsState, source)
        } else {
            emptyList()
        }
    }

    private fun getEditScreenData(
        uri: URI,
        userAdvertsState: UserAdvertsTab,
        source: CabinetSource
    ): List<ScreenData> {
        val advertId = uri.getQueryParameter("aid")?.toLongOrNull()
        val categoryId = uri.getQueryParameter("categoryId")?.toLongOrNull()
        // Without a usable aid, the link falls back to the cabinet screen instead of returning
        // nothing.
        if (advertId == null) {
            return getDefaultScreenData(userAdvertsState, source)
        }
        return listOf(advertCreateRouter.createScreenDataForEdit(advertId, categoryId))
    }

    private fun getDefaultScreenData(
        userAdvertsState: UserAdvertsTab,
        source: CabinetSource
    ): List<ScreenData> {
        return listOf(cabinetRouter.createScreenData(userAdvertsState, source))
    }

    private fun getUserAdvertsState(uri: URI): UserAdvertsTab {
        val content = uri.getQueryParameter("tab")
        // Only the value inactive selects the Inactive tab; a missing, empty or unknown value
        // gives Active.
        return when {
            content.isNullOrEmpty() -> UserAdvertsTab.Active
            content == "active" -> UserAdvertsTab.Active
            content == "inactive" -> UserAdvertsTab.Inactive
            else -> UserAdvertsTab.Active
        }
    }

    private fun getCabinetSource(uri: URI): CabinetSource {
        val source = uri.getQueryParameter("source")
        return when {
            // An empty source string is treated like a missing one and replaced with deeplink.
            source.isNullOrEmpty() -> CabinetSource.Deeplink("deeplink")
            else -> CabinetSource.Deeplink(source)
        }
    }
}
