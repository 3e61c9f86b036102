package uz.avtoelon.news.presentation.advertlist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import kz.albevo.kolesadesign.R

/**
 * Keeps the two spacer lambdas as single shared instances, so composition reuses them instead of
 * building new ones. Both draw the same padding_8x gap.
 */
internal object `ComposableSingletons$NewsBlockComposableKt` {
    // Horizontal gap item for the news block row.
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(dimensionResource(R.dimen.padding_8x)))
    }

    // Horizontal gap item for the news block row.
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(dimensionResource(R.dimen.padding_8x)))
    }
}
