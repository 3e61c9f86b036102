package uz.avtoelon.web

import java.net.URI

/**
 * Contract for telling whether a URL string or URI is the app's own.
 */
interface WebUrlFacade {
    fun isAvtoelonUrl(url: String): Boolean
    fun isAvtoelonURI(uri: URI): Boolean
}
