/*
 * Internal log tag for the retriever's start messages.
 */
package uz.avtoelon.postwebview.presentation

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag("PostWebViewSmsRetriever")
