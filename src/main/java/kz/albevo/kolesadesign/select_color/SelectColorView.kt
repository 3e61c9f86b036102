/*
 * Shows a tappable field where the user picks one color from a list given to setData, then shows
 * the chosen color's name and a colored circle. A tap builds a bottom menu from the stored
 * SelectColorViewData and shows it through BottomMenuDialogRouter. The dialog calls back
 * onBottomDialogItemSelected, which records the id, redraws the icon and name, and notifies the
 * SelectColorListener. setData must be called first, because a tap does nothing until data is
 * stored.
 */
package kz.albevo.kolesadesign.select_color

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.dialog.bottom_menu.BottomMenuDialogRouter
import kz.albevo.kolesadesign.dialog.bottom_menu.BottomMenuListener
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuHeaderData
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuViewData
import kz.albevo.kolesadesign.utils.redColor
import kz.albevo.kolesadesign.utils.setSpanColorToAsteriskIfNeeded
import kz.albevo.kolesadesign.utils.setTintSafely
import kz.albevo.sdk.util.extension.view.show

class SelectColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BottomMenuListener {

    /**
     * Kept after setData so each later tap builds the dialog from the latest list.
     */
    private var viewData: SelectColorViewData? = null
    private var selectColorListener: SelectColorListener? = null
    private val bottomMenuDialogRouter = BottomMenuDialogRouter()
    /**
     * Resolved on first use, which is the first setData call.
     */
    private val redColor by lazy { context.redColor() }
    /**
     * Changed only by selectColor and read through selectedColorId.
     */
    private var selectedItemId: Int? = null

    private val title: TextView
    private val selectedColorIcon: ImageView
    private val selectedColorName: TextView
    private val divider: View

    init {
        inflate(context, R.layout.layout_select_color_view, this)

        title = findViewById(R.id.layout_select_color_title)
        selectedColorIcon = findViewById(R.id.layout_select_color_icon)
        selectedColorName = findViewById(R.id.layout_select_color_name)
        divider = findViewById(R.id.layout_select_color_divider)

        // The whole view is the click target, not one of its children.
        setOnClickListener { openSelectColorDialog() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is dropped on detach, so a view attached again notifies no one until
        // setOnColorSelectedListener is called again.
        selectColorListener = null
    }

    override fun onBottomDialogItemSelected(item: BottomMenuAction) {
        selectColor(item.id, item.text, item.iconColor)

        // Runs after the view is updated, so the listener can already read the new
        // selectedColorId. setData never reaches this line, so only the user's picks notify.
        selectColorListener?.onColorSelected()
    }

    fun setData(data: SelectColorViewData) {
        this.viewData = data

        title.setSpanColorToAsteriskIfNeeded(data.title, redColor)

        // If selectId is null or matches no color, the earlier selection and its id stay as they
        // were.
        data.selectId?.let { selectId ->
            data.colors.find { it.id == selectId }?.let { item ->
                selectColor(
                    id = selectId,
                    text = item.title,
                    iconColor = item.iconColor
                )
            }
        }
    }

    fun setDividerDrawable(@DrawableRes resId: Int) {
        divider.setBackgroundResource(resId)
    }

    private fun openSelectColorDialog() {
        val viewData = viewData ?: return

        val header = BottomMenuHeaderData(
            title = viewData.title,
            iconResId = R.drawable.ic_close_big_grey
        )
        // Each action keeps its color's id, so the id sent back in BottomMenuAction maps straight
        // to selectedItemId.
        val actions = viewData.colors.map { item ->
            BottomMenuAction(
                id = item.id,
                text = item.title,
                iconResId = getCircleIconResId(item.iconColor),
                iconColor = item.iconColor,
            )
        }
        val menuViewData = BottomMenuViewData(header, actions)

        val dialog = bottomMenuDialogRouter.createDialogFragment(menuViewData)
        dialog.setOnItemClickListener(this)

        // The dialog is shown only when the view's context is itself an AppCompatActivity, and
        // otherwise the tap has no visible effect.
        val activity = context as? AppCompatActivity
        activity?.supportFragmentManager?.let { dialog.show(it, null) }
    }

    /**
     * Выбрать цвет
     */
    private fun selectColor(id: Int, text: String, iconColor: String) {
        selectedItemId = id
        selectedColorName.text = text
        selectedColorName.show()

        selectedColorIcon.changeSelectedColor(iconColor)
        selectedColorIcon.show()
    }

    /**
     * Поменять иконку цвета
     */
    private fun ImageView.changeSelectedColor(iconColor: String) {
        // mutate keeps the color change from reaching other users of the same drawable resource.
        val drawable = ContextCompat.getDrawable(context, getCircleIconResId(iconColor))?.mutate()
        // A string that Color.parseColor rejects, such as "#12", throws here and is swallowed, so
        // the circle keeps its resource color.
        runCatching {
            when (drawable) {
                is GradientDrawable -> drawable.setColor(Color.parseColor(iconColor))
                else -> drawable?.setTintSafely(iconColor)
            }
        }

        this.setImageDrawable(drawable)
    }

    // белый цвет имеет отдельный ресурс из-за границы
    private fun getCircleIconResId(iconColor: String): Int {
        // The match ignores case, so "#ffffff" matches, but "#FFF" or "#FFFFFFFF" get the plain
        // circle.
        return if (iconColor.equals("#FFFFFF", true)) {
            R.drawable.ic_circle_grey_border
        } else {
            R.drawable.ic_circle
        }
    }

    /**
     * Получить идентификатор выбранного цвета
     *
     * @return идентификатор
     */
    val selectedColorId: Int?
        get() = selectedItemId

    /**
     * Установить слушатель выбора цвета
     */
    fun setOnColorSelectedListener(listener: SelectColorListener) {
        // Replaces any earlier listener, because the view holds only one.
        this@SelectColorView.selectColorListener = listener
    }
}
