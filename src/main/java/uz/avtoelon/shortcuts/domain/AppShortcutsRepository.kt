/*
 * Builds the list of launcher shortcut descriptions (a search filter, an optional news feed and a
 * post-advert entry), each holding a view intent for an app deeplink, an icon, a label and a
 * disabled message taken from resources. Whether the news shortcut is included is decided once,
 * when the repository is constructed, from the news repository's feature response. The news
 * deeplink is localized when the list is built by replacing its locale placeholder.
 */
package uz.avtoelon.shortcuts.domain

import android.content.Intent
import android.net.Uri
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.R
import uz.avtoelon.news.domain.NewsRepository
import uz.avtoelon.news.domain.model.NewsFeatureStateData
import uz.avtoelon.shortcuts.domain.model.AppShortcutInfo

private const val NEWS_SHORTCUT_ID = "news-shortcut"
private const val NEWS_SHORTCUT_DEEPLINK = "avtoelonuzapp://{locale}/yangiliklar/articles?source=shortcut"

private const val POST_ADVERT_SHORTCUT_ID = "post-advert-shortcut"
private const val POST_ADVERT_SHORTCUT_DEEPLINK = "avtoelonuzapp://a/new?source=shortcut"

private const val AUTO_CAR_SEARCH_FILTER_SHORTCUT_ID = "search-filter-shortcut"
private const val AUTO_CAR_SEARCH_FILTER_SHORTCUT_DEEPLINK = "avtoelonuzapp://filter/2?source=shortcut"

/**
 * The placeholder is matched together with its trailing slash, so removing it does not leave an
 * empty path segment.
 */
private const val LOCALE_REPLACEMENT_PART = "{locale}"
private const val UZ_LANGUAGE = "uz"
private const val EMPTY_STRING = ""

class AppShortcutsRepository(
    newsRepository: NewsRepository,
    private val resourceManager: ResourceManager,
    private val localeHelper: LocaleHelper
) {

    /**
     * This is read only at construction. Any non-success response or null result counts as
     * disabled, and later changes to the feature state are not seen by this instance.
     */
    private val isNewsEnabled = (newsRepository.isNewsFeatureEnabled() as? Response.Success<NewsFeatureStateData>)?.result?.isEnabled ?: false

    /**
     * A new list is built on every call, so labels and the locale are re-read from resources each
     * time. Ranks are fixed per shortcut, not by position.
     */
    fun getShortcuts(): List<AppShortcutInfo> {
        return mutableListOf<AppShortcutInfo>().apply {
            add(
                AppShortcutInfo(
                    id = AUTO_CAR_SEARCH_FILTER_SHORTCUT_ID,
                    rank = 1,
                    intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(AUTO_CAR_SEARCH_FILTER_SHORTCUT_DEEPLINK)
                    ),
                    iconDrawable = R.drawable.ic_search_blue_24x,
                    shortLabel = resourceManager.getString(R.string.search_filter_shortcut_short_label),
                    disabledMessage = resourceManager.getString(R.string.shortcut_not_supported_text)
                )
            )
            // When news is off, the remaining shortcuts keep ranks 1 and 3, leaving a gap at rank
            // 2.
            if (isNewsEnabled) add(
                AppShortcutInfo(
                    id = NEWS_SHORTCUT_ID,
                    rank = 2,
                    intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getNewsShortcutDeeplink())
                    ),
                    iconDrawable = R.drawable.ic_reading_blue_24x,
                    shortLabel = resourceManager.getString(R.string.news_shortcut_short_label),
                    disabledMessage = resourceManager.getString(R.string.shortcut_not_supported_text)
                )
            )
            // This shortcut is always added and is always rank 3, whether or not news is enabled.
            add(
                AppShortcutInfo(
                    id = POST_ADVERT_SHORTCUT_ID,
                    rank = 3,
                    intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(POST_ADVERT_SHORTCUT_DEEPLINK)
                    ),
                    iconDrawable = R.drawable.ic_post_advert_outline_blue_24x,
                    shortLabel = resourceManager.getString(R.string.post_advert_shortcut_short_label),
                    disabledMessage = resourceManager.getString(R.string.shortcut_not_supported_text)
                )
            )
        }
    }

    // Only the Uzbek locale keeps a language prefix in the news deeplink path
    private fun getNewsShortcutDeeplink() =
        NEWS_SHORTCUT_DEEPLINK.replace(
            oldValue = "$LOCALE_REPLACEMENT_PART/",
            newValue =
            if (localeHelper.locale.language == UZ_LANGUAGE) "${localeHelper.locale.language}/" else EMPTY_STRING
        )
}
