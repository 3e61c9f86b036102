/*
 * Chooses the Android InputType for a post parameter's field from its domain input type and, for
 * text fields, the expected line count.
 */
package uz.avtoelon.postv3.presentation.mapper

import android.text.InputType
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInputType

class PostParameterInputTypeMapper {

    fun map(inputType: PostParameterInputType, lineCount: Int? = null) = when (inputType) {
        PostParameterInputType.Digits -> InputType.TYPE_CLASS_NUMBER
        PostParameterInputType.Price -> InputType.TYPE_CLASS_PHONE
        else -> getTypeClassTextInputType(lineCount)
    }

    /**
     * Null or fewer than MULTI_LINE_MIN_COUNT lines gives plain TYPE_CLASS_TEXT; for example, 3
     * lines adds the multi-line and long-message flags. These constants use distinct bits, so
     * their sum equals their bitwise or.
     */
    private fun getTypeClassTextInputType(lineCount: Int?) = if (lineCount == null || lineCount < MULTI_LINE_MIN_COUNT) {
        InputType.TYPE_CLASS_TEXT
    } else {
        InputType.TYPE_TEXT_FLAG_MULTI_LINE + InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE + InputType.TYPE_CLASS_TEXT
    }
}
