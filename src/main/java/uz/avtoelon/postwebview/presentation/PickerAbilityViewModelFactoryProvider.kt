/*
 * Builds the Koin view model factory for PickerAbilityViewModel, with the activity as store owner
 * and Koin scope.
 */
package uz.avtoelon.postwebview.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kz.albevo.photopicker.presentation.PickerAbilityViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PickerAbilityViewModelFactoryProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
    private val function1: (() -> Bundle)?
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        owner = activity,
        clazz = PickerAbilityViewModel::class,
        qualifier = qualifier,
        parameters = function,
        state = function1,
        scope = activity.getKoinScope()
    )
}
