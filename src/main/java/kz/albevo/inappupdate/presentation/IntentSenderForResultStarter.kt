package kz.albevo.inappupdate.presentation

/**
 * Starts the update flow's intent for a result; the screen that offers the update supplies it.
 */
typealias IntentSenderForResultStarter = com.google.android.play.core.common.IntentSenderForResultStarter
