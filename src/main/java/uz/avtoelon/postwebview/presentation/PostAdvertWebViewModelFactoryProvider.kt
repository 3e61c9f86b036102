/*
 * Builds the Koin view model factory for PostAdvertWebViewModel, with the activity as store owner
 * and Koin scope, an optional qualifier and parameters, and an optional initial saved-state
 * Bundle, so the model can keep state across process recreation.
 */
package uz.avtoelon.postwebview.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PostAdvertWebViewModelFactoryProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
    private val function1: (() -> Bundle)?
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        owner = activity,
        clazz = PostAdvertWebViewModel::class,
        qualifier = qualifier,
        parameters = function,
        state = function1,
        scope = activity.getKoinScope()
    )
}
