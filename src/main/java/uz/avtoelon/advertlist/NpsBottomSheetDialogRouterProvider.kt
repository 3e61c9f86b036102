/*
 * Provides NpsBottomSheetDialogRouter through a deferred Koin lookup, with the qualifier and
 * optional parameters fixed at construction time.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NpsBottomSheetDialogRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> NpsBottomSheetDialogRouter) {

    /**
     * The same qualifier and parameters supplier are reused on every call, so each lookup targets
     * the same definition.
     */
    override fun invoke() =
        callbacks.getKoinScope().get<NpsBottomSheetDialogRouter>(qualifier, parameters)
}
