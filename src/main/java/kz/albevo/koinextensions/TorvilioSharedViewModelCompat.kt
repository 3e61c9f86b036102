package kz.albevo.koinextensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.android.compat.SharedViewModelCompat
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

object TorvilioSharedViewModelCompat {

    /**
     * The ViewModel of the fragment's activity, shared by the fragments of that activity.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : ViewModel> getSharedViewModel(
        fragment: Fragment,
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: (() -> ParametersHolder)? = null
    ): T = SharedViewModelCompat.getSharedViewModel(fragment, clazz, qualifier, parameters)
}
