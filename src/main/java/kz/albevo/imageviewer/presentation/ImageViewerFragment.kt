/*
 * The fragment reads an Image from its arguments under IMAGE_KEY and loads its URL with
 * ImageLoadManager. The target is a plain image view built in code on a black background, fitted
 * centred. That view is the fragment's root, so onViewCreated can cast the view it receives to
 * ImageView.
 */
package kz.albevo.imageviewer.presentation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import kz.albevo.imageviewer.presentation.model.Image
import kz.albevo.sdk.imageload.ImageLoadManager

/**
 * Shows one image over the whole screen; back, or a tap on the image, closes it.
 */
internal class ImageViewerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return AppCompatImageView(requireContext()).apply {
            setBackgroundColor(Color.BLACK)
            isClickable = true
            // popBackStack pops the top entry of the parent manager's back stack, so a tap closes
            // this fragment only if the transaction that showed it was added to the back stack.
            setOnClickListener { parentFragmentManager.popBackStack() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the arguments are missing, because the cast to Image fails on null when
        // nothing is stored under this key.
        val image = requireArguments().getSerializable(IMAGE_KEY) as Image
        ImageLoadManager.with(this)
            .load(image.url)
            .scale(ImageView.ScaleType.FIT_CENTER)
            .into(view as ImageView)
    }

    internal companion object {
        const val IMAGE_KEY = "image_key"
    }
}
