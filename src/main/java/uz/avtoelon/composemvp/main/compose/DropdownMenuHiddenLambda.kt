/*
 * Wraps the view model's dropdown-hidden handler as a zero-argument function object that forwards
 * each call.
 */
package uz.avtoelon.composemvp.main.compose

import kotlin.jvm.internal.Lambda
import uz.avtoelon.composemvp.main.MainPageViewModel

internal class DropdownMenuHiddenLambda(private val viewModel: MainPageViewModel) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        viewModel.onDropdownMenuHidden()
    }
}
