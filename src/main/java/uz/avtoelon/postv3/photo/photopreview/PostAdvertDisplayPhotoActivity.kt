/*
 * Shows one photo full screen from a file path passed in the launching intent, with an up arrow
 * that closes the screen. onCreate sets the layout and toolbar, reads the path extra, and starts
 * loading. Loading decodes the file on a background thread, targeting the display size, then hands
 * the bitmap to the UI thread for the image view. A missing extra makes onCreate throw, while a
 * null decode result leaves the view empty.
 */
package uz.avtoelon.postv3.photo.photopreview

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import uz.avtoelon.R
import uz.avtoelon.util.AppUtils

class PostAdvertDisplayPhotoActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var imageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_post_advert_display_photo)

        // initToolbar must run after setContentView because it looks the toolbar up in the
        // inflated layout; the title is cleared so only the up arrow shows.
        initToolbar(R.id.activity_post_advert_display_photo_toolbar).apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }

        imageView = findViewById(R.id.activity_post_advert_display_photo_image_view)

        // Without the path extra the screen fails immediately instead of showing a blank image.
        val filepath: String = intent.getStringExtra(POST_ADVERT_PHOTO_PATH_KEY) ?: throw IllegalArgumentException("Filepath is not passed")

        loadImage(filepath)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The up arrow closes this screen rather than navigating to a parent activity.
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun loadImage(filePath: String) {
        // Screen width and height in pixels become the required size, so the decoder can scale the
        // bitmap to fit the display.
        val displaySize = getDisplaySize()
        val requiredWidth = displaySize.x
        val requiredHeight = displaySize.y

        val thread = object : Thread(PHOTO_LOAD_THREAD_NAME) {
            override fun run() {
                // A null bitmap ends the thread quietly, and nothing is posted to the view.
                val bitmap: Bitmap = getBitmap(filePath, requiredWidth, requiredHeight) ?: return
                // The image view may only be changed on the UI thread, so the bitmap is posted
                // back there.
                runOnUiThread {
                    setBitmapToView(bitmap)
                }
            }
        }

        thread.apply {
            start()
        }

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


    private fun initToolbar(toolbarId: Int): ActionBar {
        toolbar = findViewById(toolbarId)

        setSupportActionBar(toolbar)
        // setSupportActionBar should make supportActionBar non-null; if it stays null, the screen
        // fails here.
        return supportActionBar ?: throw IllegalStateException("Internal error: toolbar couldn't be settled.")
    }

}
