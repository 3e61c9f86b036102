/*
 * Supplies the file extensions of static web assets (images, fonts, stylesheets and scripts) that
 * web page handling ignores.
 */
package uz.avtoelon.web

import kotlin.collections.listOf

private const val JPG_FILE_EXTENSION = "jpg"
private const val JPEG_FILE_EXTENSION = "jpeg"
private const val PNG_FILE_EXTENSION = "png"
private const val TTF_FILE_EXTENSION = "ttf"
private const val OTF_FILE_EXTENSION = "otf"
private const val ICO_FILE_EXTENSION = "ico"
private const val GIF_FILE_EXTENSION = "gif"
private const val SVG_FILE_EXTENSION = "svg"
private const val WEBP_FILE_EXTENSION = "webp"
private const val AVIF_FILE_EXTENSION = "avif"
private const val WOFF_FILE_EXTENSION = "woff"
private const val WOFF2_FILE_EXTENSION = "woff2"
private const val CSS_FILE_EXTENSION = "css"
private const val JS_FILE_EXTENSION = "js"

class FileExtensionsFactory {

    /**
     * A getter, so each read builds a fresh list of all fourteen extensions. Entries are lowercase
     * and have no leading dot, so a name such as "logo.PNG" only matches after its extension is
     * split off and lowercased.
     */
    val fileExtensionsToIgnoreOnWebPage: List<String>
        get() = listOf(
            JPG_FILE_EXTENSION,
            JPEG_FILE_EXTENSION,
            PNG_FILE_EXTENSION,
            TTF_FILE_EXTENSION,
            OTF_FILE_EXTENSION,
            ICO_FILE_EXTENSION,
            GIF_FILE_EXTENSION,
            SVG_FILE_EXTENSION,
            WEBP_FILE_EXTENSION,
            AVIF_FILE_EXTENSION,
            WOFF_FILE_EXTENSION,
            WOFF2_FILE_EXTENSION,
            CSS_FILE_EXTENSION,
            JS_FILE_EXTENSION
        )
}
