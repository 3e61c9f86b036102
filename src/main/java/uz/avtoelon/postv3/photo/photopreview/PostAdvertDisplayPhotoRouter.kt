/*
 * Builds the intent that opens the photo preview screen, passing the photo path as an extra under
 * POST_ADVERT_PHOTO_PATH_KEY.
 */
package uz.avtoelon.postv3.photo.photopreview

import android.content.Context
import android.content.Intent

class PostAdvertDisplayPhotoRouter {

    fun createIntent(context: Context, photoPath: String): Intent =
        Intent(context, PostAdvertDisplayPhotoActivity::class.java)
            .putExtra(POST_ADVERT_PHOTO_PATH_KEY, photoPath)
}
