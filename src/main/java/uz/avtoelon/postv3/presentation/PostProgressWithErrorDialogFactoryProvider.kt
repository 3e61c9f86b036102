/*
 * Fetches a PostProgressWithErrorDialogFactory from the component's Koin scope when called,
 * deferring resolution so it can back a lazy property.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PostProgressWithErrorDialogFactoryProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PostProgressWithErrorDialogFactory {

    override fun invoke(): PostProgressWithErrorDialogFactory =
        thisInject.getKoinScope().get(PostProgressWithErrorDialogFactory::class, qualifier, parameters)
}
