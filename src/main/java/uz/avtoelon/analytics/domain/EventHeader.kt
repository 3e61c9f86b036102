/*
 * Holds section, category and an optional region alias; it can be built only inside this module.
 */
package uz.avtoelon.analytics.domain

data class EventHeader @JvmOverloads internal constructor(
    internal val section: String,
    internal val category: String,
    internal val regionAlias: String? = null
)
