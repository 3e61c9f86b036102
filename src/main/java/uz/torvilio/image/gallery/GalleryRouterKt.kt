/*
 * Bundle keys that GalleryRouter writes the gallery fragment arguments under.
 */
package uz.torvilio.image.gallery

const val PHOTO_KEY = "photo"
const val POSITION_KEY = "position"
const val IS_OWN_CABINET_KEY = "is_own_cabinet"
const val IS_W_PHOTO_KEY = "is_w_photo"
const val IS_PRO_ENABLED = "is_pro_enabled"
