/*
 * Lists the places a news web view can be opened from, each with a source string.
 */
package uz.avtoelon.news.presentation.advertlist.model

enum class NewsWebViewSource(val source: String) {
    NEWS_BUTTON("news_button"),
    LISTING_BLOCK("inline_article"),
    BOTTOM_PINNED_ARTICLE("article_banner"),
    PUSH_OR_DEEPLINK("deeplink"),
    SHORTCUT("shortcut"),
    UNDEFINED("")
}
