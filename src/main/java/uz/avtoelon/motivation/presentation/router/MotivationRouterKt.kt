/*
 * Keys shared by deeplink screen data and the activity extra, plus result codes the motivation
 * screen returns.
 */
@file:JvmName("MotivationRouterKt")

package uz.avtoelon.motivation.presentation.router

internal const val SCREEN_ADVERT_ID_KEY = "advert_id"
internal const val SCREEN_TYPE_KEY = "screen_type"

// ACTIVITY DATA KEYS
const val MOTIVATION_DATA = "motivation_data"

// RESULT CODES
const val MOTIVATION_POST_PACKAGE_APPLIED_RESULT_CODE = 6
const val MOTIVATION_LIMIT_PAY_LATER_RESULT_CODE = 7
