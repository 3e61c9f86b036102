/*
 * Turns a deeplink URI into a ScreenDataResponse in an AsyncTaskLoader. Callers build the args
 * with createBundle, and the constructor reads the URI back. loadInBackground then asks the parser
 * for both the screen data and the fallback of that same URI.
 */
package uz.avtoelon.deeplink.presentation

import android.content.Context
import android.os.Bundle
import androidx.loader.content.AsyncTaskLoader
import java.net.URI
import kz.albevo.deeplink.model.ScreenDataResponse
import kz.albevo.deeplink.parser.ScreenChainUriParser

/**
 * Parses the deeplink URI passed in [args] in the background.
 */
class DeeplinkParseLoader(
    context: Context,
    args: Bundle,
    private val parser: ScreenChainUriParser,
) : AsyncTaskLoader<ScreenDataResponse>(context) {

    /**
     * A missing or non-URI value throws IllegalArgumentException as soon as the loader is
     * constructed.
     */
    private val uri = args.getSerializable(URI_KEY) as? URI
        ?: throw IllegalArgumentException(PARSE_LOADER_TAG + " can not find uri at $args")

    override fun onStartLoading() {
        super.onStartLoading()
        // No result is cached, so every start parses the URI again.
        forceLoad()
    }

    override fun loadInBackground(): ScreenDataResponse {
        return ScreenDataResponse(
            screenData = parser.dispatchUri(uri = uri),
            fallback = parser.getFallback(uri)
        )
    }

    companion object {

        fun createBundle(uri: URI): Bundle {
            return Bundle().apply {
                putSerializable(URI_KEY, uri)
            }
        }
    }
}
