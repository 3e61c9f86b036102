/*
 * Resolves a PostPhotoUploadProgressBottomSheetRouter from the given component's Koin scope each
 * time it is invoked, passing the optional qualifier and parameter supplier through unchanged.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PostPhotoUploadProgressBottomSheetRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<PostPhotoUploadProgressBottomSheetRouter> {

    override fun invoke(): PostPhotoUploadProgressBottomSheetRouter = callbacks.getKoinScope().get(
        clazz = PostPhotoUploadProgressBottomSheetRouter::class,
        qualifier = qualifier,
        parameters = function
    )
}
