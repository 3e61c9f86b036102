/*
 * Defers the phone bottom-sheet router lookup: the constructor only stores its three inputs, and
 * the Koin query runs later, on each call of invoke.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advert.details.phone.presentation.AdvertPhoneBottomSheetDialogFragmentRouter

/**
 * Resolves the advert phone router from the Koin scope of the given component.
 */
class AdvertPhoneRouterInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  override fun invoke(): Any {
    // A null qualifier asks Koin for the unqualified definition, and the result comes back typed
    // as Any, so callers must cast it.
    return callbacks.getKoinScope().get<AdvertPhoneBottomSheetDialogFragmentRouter>(AdvertPhoneBottomSheetDialogFragmentRouter::class, qualifier, parameters)
  }
}
