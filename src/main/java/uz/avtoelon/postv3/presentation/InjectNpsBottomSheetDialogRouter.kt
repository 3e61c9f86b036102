/*
 * Resolves an NpsBottomSheetDialogRouter from the component's Koin scope whenever this function is
 * called, not at construction.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks

import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectNpsBottomSheetDialogRouter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NpsBottomSheetDialogRouter {

    /**
     * The qualifier, when non-null, selects a named definition; no instance is cached here.
     */
    override fun invoke(): NpsBottomSheetDialogRouter {
        return callbacks.getKoinScope().get(NpsBottomSheetDialogRouter::class, qualifier, parameters)
    }
}
