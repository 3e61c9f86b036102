package uz.avtoelon.fastfilters.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import kz.albevo.kolesadesign.R

/**
 * INTERNAL compiler group object. DO NOT use ANY part of this class anywhere except in generated
 * code.
 */
internal object ComposableSingletons {
    /**
     * Horizontal gap one padding_8x wide, used as a row item in a lazy list.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(dimensionResource(R.dimen.padding_8x)))
    }
    /**
     * Identical to lambda1, so both give the same gap.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(dimensionResource(R.dimen.padding_8x)))
    }
}
