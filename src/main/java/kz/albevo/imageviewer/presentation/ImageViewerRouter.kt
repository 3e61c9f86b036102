/*
 * Creates the viewer fragment with the image stored in its arguments bundle, which is how the
 * fragment receives it.
 */
package kz.albevo.imageviewer.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import kz.albevo.imageviewer.presentation.model.Image

class ImageViewerRouter {

    fun createInstance(image: Image): Fragment = ImageViewerFragment().apply {
        arguments = Bundle().apply { putSerializable(ImageViewerFragment.IMAGE_KEY, image) }
    }
}
