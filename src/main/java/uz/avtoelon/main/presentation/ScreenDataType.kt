/*
 * Kinds of screen data. ScreenDataViewData parcels each value by its ordinal, so reordering
 * entries changes what an existing parcel decodes to.
 */
package uz.avtoelon.main.presentation

enum class ScreenDataType {
    ADVERT_LIST,
    PROFILE,
    FAVORITE,
    USER_CONVERSATIONS
}
