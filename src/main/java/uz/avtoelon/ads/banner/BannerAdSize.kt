/*
 * Fixed banner dimensions as width and height pairs. The enum is Serializable, so a size can be
 * stored in serialized form.
 */
package uz.avtoelon.ads.banner

import java.io.Serializable

enum class BannerAdSize(val width: Int, val height: Int) : Serializable {
    TINY(width = 320, height = 50),
    SMALL(width = 320, height = 100),
    MEDIUM(width = 300, height = 250),
    LARGE(width = 300, height = 300),
    FULL_SCREEN_FOR_PHOTO(width = 300, height = 500),
}
