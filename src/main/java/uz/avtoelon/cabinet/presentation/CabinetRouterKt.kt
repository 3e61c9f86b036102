/*
 * Argument and screen keys shared by CabinetRouter and whatever reads its bundles and ScreenData.
 */
package uz.avtoelon.cabinet.presentation

const val USER_ADVERTS_TAB_KEY = "user_adverts_tab"
const val POST_ADVERT_ID_KEY = "post_advert_id"
const val CABINET_SOURCE_KEY = "cabinet_source"

internal const val SCREEN_NAME_KEY = "cabinet"
