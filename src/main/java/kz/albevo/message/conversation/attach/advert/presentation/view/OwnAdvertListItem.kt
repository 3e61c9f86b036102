/*
 * Draws one row of the own advert list inside a lazy column and gives the key that identifies the
 * rows. The row loads the advert photo into a classic ImageView hosted by AndroidView and shows
 * the title and price beside it. A tap anywhere on the row is reported through the callback.
 */
package kz.albevo.message.conversation.attach.advert.presentation.view

import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertViewData
import kz.albevo.sdk.imageload.ImageLoadManager

/**
 * Adverts are keyed by their id, so a reloaded page keeps the rows it already had.
 */
internal val advertListKey: (index: Int, item: OwnAdvertViewData) -> Any = { _, item -> item.onwAdvertData.getId() }

/**
 * One own advert: photo, title and price; a divider follows every row but the last.
 */
@Composable
internal fun LazyItemScope.advertListItem(
    item: OwnAdvertViewData,
    index: Int,
    lastIndex: Int,
    onClickBlock: (OwnAdvertViewData) -> Unit,
) {
    val advert = item.onwAdvertData
    // fillParentMaxWidth sizes the row to the lazy list's width, which needs the LazyItemScope
    // receiver.
    Column(modifier = Modifier.fillParentMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClickBlock(item) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The factory makes the ImageView once per row, while update runs after that and again
            // on recomposition. It loads the photo, or only the section placeholder when the path
            // is null or empty; the placeholder also shows while a real photo loads.
            AndroidView(
                factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                update = { imageView ->
                    val photoPath = advert.getPhotoPath()
                    val request = if (photoPath.isNullOrEmpty()) {
                        ImageLoadManager.with(imageView).load(item.placeholderDrawableId)
                    } else {
                        ImageLoadManager.with(imageView).load(photoPath).placeholder(item.placeholderDrawableId)
                    }
                    request.into(imageView)
                },
                modifier = Modifier.size(64.dp),
            )
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(text = advert.getTitle(), fontWeight = FontWeight.Medium)
                Text(text = advert.getPrice())
            }
        }
        // With lastIndex 4, rows 0 to 3 get a divider and row 4 does not.
        if (index < lastIndex) Divider()
    }
}
