/*
 * Renders a horizontal row of label views, each inflated from an Android layout resource ID and
 * embedded in Compose through AndroidView, with a start inset on the row and an end gap after each
 * label.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import kz.albevo.kolesadesign.R

@Composable
fun AdvertCardAdditionalInfoLabelsView(
    modifier: Modifier = Modifier,
    @LayoutRes additionalInfoLabelIds: List<Int>,
) {
    Row(
        modifier = modifier.padding(start = dimensionResource(id = R.dimen.padding_16x)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        for (labelId in additionalInfoLabelIds) {
            // AndroidView runs its factory only once per slot, so without this key a list going
            // from [A, B] to [B] would keep A's inflated view in the first slot.
            key(labelId) {
                AndroidView(
                    factory = { context ->
                        LayoutInflater.from(context).inflate(labelId, null, false)
                    },
                    modifier = Modifier.padding(
                        end = dimensionResource(id = R.dimen.padding_8x)
                    ),
                )
            }
        }
    }
}
