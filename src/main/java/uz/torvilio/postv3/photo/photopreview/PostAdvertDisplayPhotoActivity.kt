/*
 * Shows one image file full screen, reading the file path from the launching intent under
 * POST_ADVERT_PHOTO_PATH_KEY. The toolbar's up button closes the screen. onCreate sets the layout
 * and toolbar and finds the image view before calling loadImage. loadImage decodes the file on a
 * background thread, scaled to the display size, and posts the bitmap back to the UI thread for
 * the image view.
 */
package uz.torvilio.postv3.photo.photopreview

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import uz.torvilio.R
import uz.torvilio.util.AppUtils

/**
 * Open full preview photo.
 */
class PostAdvertDisplayPhotoActivity : AppCompatActivity() {

    private lateinit var imageView: ImageView
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_post_advert_display_photo)
        initToolbar(R.id.activity_post_advert_display_photo_toolbar).apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }

        imageView = findViewById(R.id.activity_post_advert_display_photo_image_view)

        // A missing extra makes onCreate throw, so callers must always pass the path.
        val filepath = intent.getStringExtra(POST_ADVERT_PHOTO_PATH_KEY)
            ?: throw IllegalArgumentException("Filepath is not passed")
        loadImage(filepath)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up button enabled in onCreate, and handling it with finish
        // returns to the previous screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun loadImage(filePath: String) {
        val displaySize = getDisplaySize()
        // The display size is read on the UI thread before the thread starts and is passed as the
        // requested decode size.
        val reqWidth = displaySize.x
        val reqHeight = displaySize.y
        object : Thread(PHOTO_LOAD_THREAD_NAME) {
            override fun run() {
                // If decoding returns null, the view stays empty and nothing is reported.
                val bitmap = getBitmap(filePath, reqWidth, reqHeight) ?: return
                runOnUiThread { setBitmapToView(bitmap) }
            }
        }.start()
    }

    private fun getBitmap(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        return AppUtils.decodeBitmapFromFile(filePath, reqWidth, reqHeight)
    }

    private fun setBitmapToView(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }

    @Suppress("DEPRECATION")
    private fun getDisplaySize(): Point {
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        return point
    }

    private fun initToolbar(@IdRes toolbarId: Int): ActionBar {
        toolbar = findViewById(toolbarId)

        setSupportActionBar(toolbar)

        return supportActionBar
            ?: throw IllegalStateException("Internal error: toolbar couldn't be settled.")
    }
}
