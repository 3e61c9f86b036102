/*
 * Separator between event name and parameters in stored analytics logs, which becomes a tab on
 * output.
 */
package kz.albevo.reportsender.domain.analytics

internal const val LOG_DIVIDER = ';'
