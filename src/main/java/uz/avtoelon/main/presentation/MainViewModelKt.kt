/*
 * Holds the log tag made by Logger for MainViewModel, shared within this module.
 */
package uz.avtoelon.main.presentation

import kz.albevo.sdk.util.Logger

private const val NO_UNREAD_USER_ADVERTS_COUNT = 0

internal val TAG = Logger.makeLogTag("MainViewModel")
