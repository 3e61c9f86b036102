/*
 * Holds two private screen-type string constants, visible only within this file.
 */
package uz.torvilio.post.selectparam.carmodels

private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"
private const val EDIT_ADVERT_SCREEN_TYPE = "edit"
