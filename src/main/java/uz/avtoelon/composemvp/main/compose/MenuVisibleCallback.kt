/*
 * Zero-argument callback telling MainPageViewModel that the dropdown menu became visible, via
 * onDropdownMenuVisible.
 */
package uz.avtoelon.composemvp.main.compose

import uz.avtoelon.composemvp.main.MainPageViewModel

internal class MenuVisibleCallback(private val viewModel: MainPageViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDropdownMenuVisible()
    }
}
