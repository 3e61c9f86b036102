/*
 * Renders the fast filters row as a lazy-list entry from fixed FastFiltersViewData. Item clicks go
 * to FastFiltersViewModel, not to the main page view model.
 */
package uz.avtoelon.composemvp.main.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import uz.avtoelon.fastfilters.presentation.FastFiltersComposable
import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel
import uz.avtoelon.fastfilters.presentation.model.FastFiltersViewData

internal class FastFiltersItem(
    private val data: FastFiltersViewData,
    private val fastFiltersViewModel: FastFiltersViewModel
) {

    @Composable
    fun LazyItemScope.Content() {
        // This uses the same margin_4x top gap as the banner and recent searches entries, so
        // spacing between stacked sections matches.
        Spacer(modifier = Modifier.height(dimensionResource(kz.albevo.kolesadesign.R.dimen.margin_4x)))
        FastFiltersComposable(data = data, onClick = FastFilterClickCallback(fastFiltersViewModel))
    }
}
