/*
 * Builds the log tag used by the repository's exception logging.
 */
package uz.avtoelon.advertlist.data

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag("DefaultAdvertsRepository")
