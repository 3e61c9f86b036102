package uz.avtoelon.postv3.data.parameters.screen

import kz.albevo.sdk.util.Logger

/**
 * Module-wide log tag, used when the model screen logs a category lookup failure.
 */
internal val TAG = Logger.makeLogTag("PostModelScreenParameterRepository")
