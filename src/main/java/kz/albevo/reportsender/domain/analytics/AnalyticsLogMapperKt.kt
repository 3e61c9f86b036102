/*
 * Joins event name and flattened parameters with the same semicolon as LOG_DIVIDER.
 */
package kz.albevo.reportsender.domain.analytics

internal const val LOG_FORMAT = "%s;%s"
