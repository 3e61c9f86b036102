/*
 * Log tag used by AssetsJsonNodeReader when an asset cannot be opened.
 */
package uz.avtoelon.data.file

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag("AssetsJsonNodeReader")
