/*
 * Shows one photo full screen, with its URL and optional button text read from the fragment
 * arguments. On view creation it turns the status and navigation bars black and restores their
 * earlier colors when the view is destroyed. It also loads the image into a zoomable view and
 * shows the button only when a text was given. The close icon, back press and a finished swipe all
 * pop the back stack. The touch listeners turn swipe-back on only while an unzoomed image is being
 * pressed, so gestures on a zoomed image are left to the image view.
 */
package kz.albevo.photopickerv2.presentation.photoviewer

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import kz.albevo.compose.kolesadesign.buttons.ButtonView
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.kolesadesign.image.SwipeBackLayout
import kz.albevo.kolesadesign.image.TouchImageView
import kz.albevo.photopickerv2.R
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.getViewById
import kz.albevo.sdk.util.extension.getStringNotNull
import kz.albevo.sdk.util.extension.registerOnFragmentBackPressed
import kz.albevo.sdk.util.extension.view.show

class PhotoViewerFragment : Fragment(), SwipeBackLayout.SwipeBackListener {

    /**
     * Read from the arguments on every access; PhotoViewerRouter puts both values there.
     */
    private val photoUrl
        get() = requireArguments().getStringNotNull(PHOTO_URL_KEY)

    private val buttonText
        get() = requireArguments().getStringNotNull(BUTTON_TEXT_KEY)

    private val swipeBackLayout: SwipeBackLayout by getViewById(R.id.fragment_photo_viewer_swipe_back_layout)
    private lateinit var closeIcon: View
    private lateinit var imageView: TouchImageView
    private lateinit var button: ButtonView

    /**
     * Null when the parent fragment does not implement PhotoViewerCallback, and the button click
     * then does nothing.
     */
    private val callback
        get() = parentFragment as? PhotoViewerCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_photo_viewer_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // close icon
        closeIcon = view.findViewById(R.id.fragment_photo_viewer_close)
        closeIcon.setOnClickListener { close() }

        // system bars
        initSystemBarColor()

        initImageView(view)
        initButtonView(view)
        initSwipeBackLayout()

        // Back press closes the viewer the same way the close icon does.
        registerOnFragmentBackPressed {
            close()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Puts back the bar colors that initSystemBarColor saved before blackening them.
        restoreBarColor()
    }

    private fun initImageView(view: View) {
        imageView = view.findViewById(R.id.fragment_photo_viewer_image)
        imageView.setOnTouchListener(ImageTouchListener())
        imageView.setOnDoubleTapListener(ImageDoubleTapListener())
        ImageLoadManager.with(this)
            .loadViaUri(photoUrl)
            .into(imageView)
    }

    //SwipeBackListener
    override fun onViewPositionChanged(fractionAnchor: Float, fractionScreen: Float) {
        // Fades the screen as it is dragged away: fractionScreen 0 gives alpha 1, and 0.5 gives
        // 0.5.
        view?.alpha = (ALPHA_MAX - fractionScreen)
    }

    override fun onSwipeFinished() {
        close()
    }

    private fun initButtonView(view: View) {
        button = view.findViewById(R.id.fragment_photo_viewer_done)
        // An empty text, the router's default, leaves the button untouched and without a click
        // handler.
        if (buttonText.isNotEmpty()) {
            button.setOnClickListener {
                callback?.onPhotoViewerButtonClick(photoUrl)
            }
            button.content = ButtonContent.LargeText(buttonText)
            button.show()
        }
    }

    private fun initSwipeBackLayout() {
        // Starts disabled; ImageTouchListener turns it on when an unzoomed image is pressed.
        swipeBackLayout.setEnablePullToBack(false)
        swipeBackLayout.setOnSwipeBackListener(this)
        // allowed drag edge flags
        swipeBackLayout.addDragEdge(2)
        swipeBackLayout.addDragEdge(8)
    }

    private fun close() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Null until initSystemBarColor runs; restoreBarColor then leaves the bars as they are.
     */
    private var systemBarColors: SystemBarColors? = null

    private fun initSystemBarColor() {
        val window = requireActivity().window ?: return

        systemBarColors = SystemBarColors(
            statusBar = window.statusBarColor,
            navigationBarColor = window.navigationBarColor
        )

        val blackColor = resources.getColor(
            kz.albevo.kolesadesign.R.color.black,
            requireActivity().theme
        )

        window.statusBarColor = blackColor
        window.navigationBarColor = blackColor
    }

    private fun restoreBarColor() {
        val window = requireActivity().window ?: return

        systemBarColors?.run {
            window.statusBarColor = statusBar
            window.navigationBarColor = navigationBarColor
        }
    }

    private inner class ImageDoubleTapListener : GestureDetector.OnDoubleTapListener {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false
        override fun onDoubleTap(e: MotionEvent): Boolean = false

        /**
         * Allows swipe-back only when the image is not zoomed at this event. Returning false
         * leaves the event unconsumed.
         */
        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            val isImageZoomed = imageView.isZoomed
            swipeBackLayout.setEnablePullToBack(isImageZoomed.not())
            return false
        }
    }

    private inner class ImageTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // Two pointers count as a pinch: swipe-back is switched off and the event goes on to
            // the image.
            if (event.pointerCount == PINCHING_FINGER_AMOUNT) {
                swipeBackLayout.setEnablePullToBack(false)
                return false
            }

            // Lifting the finger from an unzoomed image switches swipe-back off again and consumes
            // the event.
            if (!imageView.isZoomed && event.action == MotionEvent.ACTION_UP) {
                swipeBackLayout.setEnablePullToBack(false)
                return true
            }

            // While zoomed, the swipe setting is left as it is and the event is passed on.
            if (imageView.isZoomed) {
                return false
            }

            // Reached only for an unzoomed image, so a press enables swipe-back and is consumed.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val isImageZoomed = imageView.isZoomed
                swipeBackLayout.setEnablePullToBack(isImageZoomed.not())

                if (isImageZoomed) {
                    return false
                }
                return true
            }
            return false
        }
    }

    /**
     * Bar colors captured before the viewer replaces them.
     */
    private data class SystemBarColors(
        @ColorInt val statusBar: Int,
        @ColorInt val navigationBarColor: Int,
    )
}
