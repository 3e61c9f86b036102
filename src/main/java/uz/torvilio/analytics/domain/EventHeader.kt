/*
 * Holds section, category and an optional region alias; @JvmOverloads lets Java callers omit the
 * alias.
 */
package uz.torvilio.analytics.domain

data class EventHeader @JvmOverloads constructor(
    internal val section: String,
    internal val category: String,
    internal val regionAlias: String? = null
)
