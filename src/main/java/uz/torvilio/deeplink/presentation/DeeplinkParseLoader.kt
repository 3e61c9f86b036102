/*
 * Parses a deep link URI off the main thread with a loader and returns the parsed screen chain
 * together with the parser's fallback. The URI travels in the loader's Bundle, and createBundle
 * stores it under the key the constructor reads.
 */
package uz.torvilio.deeplink.presentation

import android.content.Context
import android.os.Bundle

import androidx.loader.content.AsyncTaskLoader

import java.net.URI

import kz.albevo.deeplink.model.ScreenDataResponse
import kz.albevo.deeplink.parser.ScreenChainUriParser

private const val URI_KEY = "parsing_loader_uri"

private val TAG = DeeplinkParseLoader::class.java.simpleName

class DeeplinkParseLoader(
    context: Context,
    args: Bundle,
    private val parser: ScreenChainUriParser
) : AsyncTaskLoader<ScreenDataResponse>(context) {

    /**
     * Construction fails when the bundle has no URI or holds another type under the key.
     */
    private val uri: URI = args.getSerializable(URI_KEY) as? URI
        ?: throw IllegalArgumentException("$TAG can not find uri at $args")

    override fun onStartLoading() {
        super.onStartLoading()
        // Each start forces a fresh parse instead of reusing an earlier result.
        forceLoad()
    }

    override fun loadInBackground():ScreenDataResponse {

        return ScreenDataResponse(parser.dispatchUri(uri), parser.getFallback(uri))
    }

    companion object {

        fun createBundle(uri: URI): Bundle {
            return Bundle().apply {
                putSerializable(URI_KEY, uri)
            }
        }
    }
}
