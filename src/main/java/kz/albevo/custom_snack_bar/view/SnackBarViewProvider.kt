package kz.albevo.custom_snack_bar.view

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import kz.albevo.kolesadesign.progress.CountDownProgressView

/**
 * The views of a custom snack bar that its states fill in.
 */
interface SnackBarViewProvider {
    val cardView: CardView
    val icon: ImageView
    val title: TextView
    val description: TextView
    val actionButton: Button
    val countDownProgressView: CountDownProgressView
}
