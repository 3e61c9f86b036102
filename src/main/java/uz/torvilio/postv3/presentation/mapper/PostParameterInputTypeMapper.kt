/*
 * Chooses an Android InputType for a parameter field. Digits get the number class, Price gets the
 * phone class, and every other input type gets a text class whose flags depend on lineCount.
 */
package uz.torvilio.postv3.presentation.mapper

import android.text.InputType

import uz.torvilio.postv3.domain.model.parameter.PostParameterInputType

class PostParameterInputTypeMapper {

    fun map(inputType: PostParameterInputType, lineCount: Int? = null): Int = when (inputType) {
        PostParameterInputType.Digits -> InputType.TYPE_CLASS_NUMBER
        PostParameterInputType.Price -> InputType.TYPE_CLASS_PHONE
        else -> getTypeClassTextInputType(lineCount)
    }

    private fun getTypeClassTextInputType(lineCount: Int?): Int {
        // Multi-line starts at 2 lines. A lineCount of null or 1 gives plain TYPE_CLASS_TEXT,
        // while 2 or more ORs in the multi-line and long-message flags.
        return if (lineCount != null && lineCount >= MULTI_LINE_MIN_COUNT) {
            InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .or(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE)
        } else {
            InputType.TYPE_CLASS_TEXT
        }
    }
}

private const val MULTI_LINE_MIN_COUNT: Int = 2
