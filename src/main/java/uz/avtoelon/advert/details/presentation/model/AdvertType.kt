/*
 * Gives each advert kind a fixed integer code: Default 1, OwnCabinet 2, FavoriteTab 3.
 */
package uz.avtoelon.advert.details.presentation.model

enum class AdvertType(
    val value: Int,
) {
    Default(DEFAULT_ADVERT_VALUE),
    OwnCabinet(OWN_CABINET_ADVERT_VALUE),
    FavoriteTab(FAVORITE_TAB_ADVERT_VALUE),
}
