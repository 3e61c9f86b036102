/*
 * Draws a horizontal bar of three rounded line segments whose colours show a password strength
 * level. Colours, stroke height, margin and padding are read once from XML attributes at
 * construction. onMeasure splits the width into three equal thirds and stores each segment's start
 * and end, and onDraw then strokes the three lines with one paint each. setComplexity recolours
 * those paints and requests a redraw, and the chosen level is carried across recreation in a
 * saved-state parcel.
 */
package kz.albevo.authentication.settings.password.complexity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.use

import kz.albevo.authentication.R

/**
 * Number of segments; onMeasure divides the width by it, and the segment coordinates are written
 * for exactly three.
 */
private const val STROKE_COUNT = 3

class PasswordComplexityIndicator @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

  /**
   * Each segment has its own paint so each can carry its own colour, while cap, style and
   * thickness are set the same on all of them.
   */
  private val firstSegmentPaint: Paint = createPaint()

  private val secondSegmentPaint: Paint = createPaint()

  private val thirdSegmentPaint: Paint = createPaint()

  /**
   * Fallback for every colour attribute that is not set.
   */
  private var defaultColor: Int = 0

  /**
   * Colour of segments the current level does not reach, and of all three segments for NONE.
   */
  private var strokeColorLevelDefault: Int = 0

  private var strokeColorLevelEasy: Int = 0

  private var strokeColorLevelMedium: Int = 0

  private var strokeColorLevelDifficult: Int = 0

  /**
   * Length of one third of the measured width, not the paint thickness; the thickness comes from
   * strokeHeight.
   */
  private var strokeWidth: Float = 0f

  /**
   * Paint thickness from the attribute; onMeasure lowers it for good when an EXACTLY height is
   * smaller.
   */
  private var strokeHeight: Float = 0f

  /**
   * Inset from each inner boundary, so two adjacent segments are separated by twice this value.
   */
  private var strokeMargin: Float = 0f

  private var viewPadding: Float = 0f

  /**
   * Segment x-coordinates are computed in onMeasure and only read by onDraw.
   */
  private var firstSegmentStart = 0f

  private var firstSegmentEnd = 0f

  private var secondSegmentStart = 0f

  private var secondSegmentEnd = 0f

  private var thirdSegmentStart = 0f

  private var thirdSegmentEnd = 0f

  private var passwordComplexity: PasswordComplexity = PasswordComplexity.NONE

  init {
    // Attributes must be read first, because setComplexity copies the colour fields into the
    // paints; in the reverse order the paints would get colour 0.
    initAttributes(attributeSet)

    setComplexity(PasswordComplexity.MEDIUM)
  }

  /**
   * Example: width 300, margin 4, padding 2 gives thirds of 100 and segments 2..96, 104..196 and
   * 204..298, with a measured size of 304 by strokeHeight plus 4.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
    val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)

    // In case if height of view is decrease
    // we shout decrease stroke height too
    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
        && strokeHeight > measuredHeight.toFloat()
    ) {
      // The field itself is overwritten, so the smaller height stays even if a later measure
      // allows more.
      strokeHeight = measuredHeight.toFloat()
    }

    strokeWidth = measuredWidth.toFloat() / STROKE_COUNT

    firstSegmentStart = viewPadding
    firstSegmentEnd = strokeWidth - strokeMargin

    secondSegmentStart = strokeWidth + strokeMargin
    secondSegmentEnd = strokeWidth * 2 - strokeMargin

    thirdSegmentStart = strokeWidth * 2 + strokeMargin
    thirdSegmentEnd = strokeWidth * STROKE_COUNT - viewPadding

    // Applied after the clamp so the paints use the final thickness.
    setLineHeight(strokeHeight)

    val totalViewWidth = measuredWidth + viewPadding * 2
    val totalViewHeight = strokeHeight.toInt() + viewPadding * 2

    // Floats are truncated by toInt, so fractional padding is dropped.
    setMeasuredDimension(totalViewWidth.toInt(), totalViewHeight.toInt())
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    canvas.drawLine(firstSegmentStart, viewPadding, firstSegmentEnd, viewPadding, firstSegmentPaint)
    canvas.drawLine(secondSegmentStart, viewPadding, secondSegmentEnd, viewPadding, secondSegmentPaint)
    canvas.drawLine(thirdSegmentStart, viewPadding, thirdSegmentEnd, viewPadding, thirdSegmentPaint)
  }

  /**
   * Only the complexity level is saved; geometry is rebuilt by the next measure.
   */
  override fun onSaveInstanceState(): Parcelable? {
    return PasswordComplexityIndicatorSavedState(super.onSaveInstanceState()).also {
      it.passwordComplexity = passwordComplexity
    }
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    (state as PasswordComplexityIndicatorSavedState).also {
      super.onRestoreInstanceState(it.superState)

      // Goes through setComplexity so the restored level recolours the paints as well.
      setComplexity(it.passwordComplexity)
    }
  }

  /**
   * Changes only colours, so invalidate is enough and no new layout is requested.
   */
  fun setComplexity(complexity: PasswordComplexity) {
    this.passwordComplexity = complexity

    setPaints(complexity)

    invalidate()
  }

  private fun initAttributes(attributeSet: AttributeSet?) {
    defaultColor = ContextCompat.getColor(context, R.color.pci_stroke_color_level_default)

    // use recycles the TypedArray after the block.
    context.obtainStyledAttributes(attributeSet, R.styleable.PasswordComplexityIndicator).use {

      strokeColorLevelDefault =
          it.getColor(R.styleable.PasswordComplexityIndicator_pci_stroke_color_level_default, defaultColor)

      strokeColorLevelEasy =
          it.getColor(R.styleable.PasswordComplexityIndicator_pci_stroke_color_level_easy, defaultColor)

      strokeColorLevelMedium =
          it.getColor(R.styleable.PasswordComplexityIndicator_pci_stroke_color_level_medium, defaultColor)

      strokeColorLevelDifficult =
          it.getColor(R.styleable.PasswordComplexityIndicator_pci_stroke_color_level_difficult, defaultColor)

      // Dimension attributes default to 0, which means no thickness, no gap and no padding when
      // they are unset.
      strokeHeight =
          it.getDimensionPixelSize(R.styleable.PasswordComplexityIndicator_pci_stroke_height, 0).toFloat()

      strokeMargin =
          it.getDimensionPixelSize(R.styleable.PasswordComplexityIndicator_pci_stroke_margin, 0).toFloat()

      viewPadding =
          it.getDimensionPixelSize(R.styleable.PasswordComplexityIndicator_pci_padding, 0).toFloat()

    }
  }

  private fun setPaints(complexity: PasswordComplexity) {
    // Segments fill from left to right: EASY colours one, MEDIUM two and DIFFICULT all three in
    // that level's colour, and the rest keep the default colour.
    when (complexity) {
      PasswordComplexity.NONE -> {
        firstSegmentPaint.color = strokeColorLevelDefault
        secondSegmentPaint.color = strokeColorLevelDefault
        thirdSegmentPaint.color = strokeColorLevelDefault
      }
      PasswordComplexity.EASY -> {
        firstSegmentPaint.color = strokeColorLevelEasy
        secondSegmentPaint.color = strokeColorLevelDefault
        thirdSegmentPaint.color = strokeColorLevelDefault
      }
      PasswordComplexity.MEDIUM -> {
        firstSegmentPaint.color = strokeColorLevelMedium
        secondSegmentPaint.color = strokeColorLevelMedium
        thirdSegmentPaint.color = strokeColorLevelDefault
      }
      PasswordComplexity.DIFFICULT -> {
        firstSegmentPaint.color = strokeColorLevelDifficult
        secondSegmentPaint.color = strokeColorLevelDifficult
        thirdSegmentPaint.color = strokeColorLevelDifficult
      }
    }
  }

  private fun setLineHeight(height: Float) {
    firstSegmentPaint.strokeWidth = height
    secondSegmentPaint.strokeWidth = height
    thirdSegmentPaint.strokeWidth = height
  }

  /**
   * Round caps extend each line past its ends by half the thickness, which eats into the gaps set
   * by strokeMargin.
   */
  private fun createPaint() = Paint().also {
    it.strokeCap = Paint.Cap.ROUND
    it.style = Paint.Style.STROKE
  }

  /**
   * Parcel holding the level next to the superclass state; the enum is written as a Serializable.
   */
  private class PasswordComplexityIndicatorSavedState : BaseSavedState {

    var passwordComplexity: PasswordComplexity = PasswordComplexity.NONE

    constructor(superState: Parcelable?) : super(superState)

    constructor(parcel: Parcel) : super(parcel) {
      // A missing or foreign value falls back to NONE.
      passwordComplexity = parcel.readSerializable() as? PasswordComplexity ?: PasswordComplexity.NONE
    }

    override fun writeToParcel(out: Parcel?, flags: Int) {
      super.writeToParcel(out, flags)

      // Written after the super state, in the order the Parcel constructor reads it back.
      out?.writeSerializable(passwordComplexity)
    }

    companion object {

      @SuppressWarnings("unused")
      @JvmField
      val CREATOR = object : Parcelable.Creator<PasswordComplexityIndicatorSavedState> {

        override fun createFromParcel(parcel: Parcel): PasswordComplexityIndicatorSavedState {
          return PasswordComplexityIndicatorSavedState(
              parcel
          )
        }

        override fun newArray(size: Int): Array<PasswordComplexityIndicatorSavedState?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

}
