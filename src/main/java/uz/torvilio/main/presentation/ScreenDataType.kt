/*
 * Screen kinds for ScreenDataViewData; ordinals are parcelled, so reordering entries changes
 * decoding.
 */
package uz.torvilio.main.presentation

enum class ScreenDataType {
    ADVERT_LIST,
    PROFILE,
    FAVORITE
}
