/*
 * Singleton factory that creates a new PostAdvertAlertDialogErrorHelper on every call. No instance
 * is cached or shared between callers.
 */
package uz.avtoelon.postwebview.presentation

import uz.avtoelon.postv3.presentation.PostAdvertAlertDialogErrorHelper

internal object PostAdvertAlertDialogErrorHelperProvider : () -> PostAdvertAlertDialogErrorHelper {

    override fun invoke(): PostAdvertAlertDialogErrorHelper {
        return PostAdvertAlertDialogErrorHelper()
    }
}
