/*
 * Names the four steps of posting an advert, in declaration order.
 */
package uz.torvilio.post

enum class AdvertPostStep{
    CATEGORIES_STEP,
    PARAMETERS_STEP,
    CONTACTS_STEP,
    PHOTOS_STEP
}
