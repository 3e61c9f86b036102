/*
 * Draws the advert thumbnail for the package-applied success card at a resource-defined size with
 * 8dp rounded corners, cropped to fill. A null path shows the no-photo drawable over a grey
 * background. Any other path is loaded by Coil's AsyncImage, which shows the same drawable while
 * loading and on failure. Each branch has its own test tag, so tests can tell which one was
 * rendered.
 */
package uz.avtoelon.success.presentation.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kz.albevo.message.R as TorvilioMessageR
import uz.avtoelon.R

const val PACKAGE_APPLIED_SUCCESS_CARD_ADVERT_IMAGE_ICON_TEST_TAG = "PackageAppliedSuccessCardAdvertImage"
const val PACKAGE_APPLIED_SUCCESS_CARD_ADVERT_NO_IMAGE_ICON_TEST_TAG = "PackageAppliedSuccessCardAdvertNoImage"

@Composable
fun PackageAppliedSuccessCardAdvertImage(
    @DrawableRes advertImageNoPhotoDrawable: Int,
    advertImagePath: String?
) {
    // Both branches share this base. Clip comes after size, so the rounded corners match the sized
    // bounds.
    val imageModifier = Modifier
        .size(
            dimensionResource(R.dimen.layout_success_advert_image_width),
            dimensionResource(R.dimen.layout_success_advert_image_height)
        )
        .clip(RoundedCornerShape(8.dp))
    // Only null selects the fallback. An empty string still goes to AsyncImage.
    if (advertImagePath == null) {
        Image(
            painter = painterResource(id = advertImageNoPhotoDrawable),
            contentDescription = null,
            modifier = imageModifier
                .background(colorResource(id = TorvilioMessageR.color.message_app_grey))
                .testTag(PACKAGE_APPLIED_SUCCESS_CARD_ADVERT_NO_IMAGE_ICON_TEST_TAG),
            contentScale = ContentScale.Crop
        )
    } else {
        // The placeholder and error painters reuse the no-photo drawable, but without the grey
        // background the fallback branch adds.
        AsyncImage(
            model = advertImagePath,
            contentDescription = null,
            modifier = imageModifier
                .testTag(PACKAGE_APPLIED_SUCCESS_CARD_ADVERT_IMAGE_ICON_TEST_TAG),
            placeholder = painterResource(id = advertImageNoPhotoDrawable),
            error = painterResource(id = advertImageNoPhotoDrawable),
            contentScale = ContentScale.Crop
        )
    }
}
