/*
 * Delay in milliseconds before the move-to-archive CSAT is emitted.
 */
package uz.avtoelon.cabinet.presentation

internal const val SHOW_MOVE_TO_ARCHIVE_CSAT_DELAY = 1000L
