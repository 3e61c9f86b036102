/*
 * Wraps Koin's getStateViewModel extension as an ordinary object method that takes a Class, so
 * Java code can get a state view model for an activity. @JvmOverloads generates overloads that
 * omit the trailing defaulted parameters.
 */
package kz.albevo.koinextensions

import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.activity.ComponentActivity

import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

object TorvilioStateViewModelCompat {

    @JvmOverloads
    fun <T : ViewModel> getStateViewModel(
        owner: ComponentActivity,
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        bundleDefinition: () -> Bundle = { Bundle() },
        parameters: (() -> ParametersHolder)? = null
    ): T =
        owner.getStateViewModel(
            qualifier,
            bundleDefinition,
            clazz.kotlin,
            parameters
        )
}
