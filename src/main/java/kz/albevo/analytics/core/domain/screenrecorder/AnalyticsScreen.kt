package kz.albevo.analytics.core.domain.screenrecorder

/**
 * A screen as analytics names it; [tag] tells apart screens of the same name.
 */
abstract class AnalyticsScreen(
    val name: String,
    val tag: String? = null,
)
