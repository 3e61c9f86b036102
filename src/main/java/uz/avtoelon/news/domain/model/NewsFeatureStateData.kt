/*
 * Holds the news feature's on/off flag; the cached-origin flag defaults to false.
 */
package uz.avtoelon.news.domain.model

data class NewsFeatureStateData(
    val isEnabled: Boolean,
    val isCachedState: Boolean = false
)
