package kz.albevo.sdk.imageload.listeners

import android.os.Handler
import android.os.Looper

/**
 * The one dispatcher of image download progress; listeners are called on the main thread.
 */
object SingletonDispatchingProgressListener : DispatchingProgressListener(Handler(Looper.getMainLooper()))
