/*
 * Defines private screen-type strings for new and edited adverts.
 */
package uz.torvilio.post.selectparam.cityregions

private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"
private const val EDIT_ADVERT_SCREEN_TYPE = "edit"
