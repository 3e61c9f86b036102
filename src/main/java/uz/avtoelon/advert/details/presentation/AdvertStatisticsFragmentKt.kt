@file:JvmName("AdvertStatisticsFragmentKt")

package uz.avtoelon.advert.details.presentation

import kz.albevo.sdk.util.Logger

/**
 * Private to this file. AdvertContentViewModelKt has a private constant with the same name but a
 * different value.
 */
private const val CABINET_CURRENT_SCREEN = "cabinet_advert_control"
private const val AUTH_DIALOG_KEY = "auth_dialog_key"
private val TAG = Logger.makeLogTag("AdvertStatisticsFragment")

private const val EMPTY_PATH = ""
