/*
 * Puts an upper limit on a simple numeric value; anything that is not a whole number fitting in a
 * Long passes.
 */
package uz.avtoelon.postv3.domain.validation

import java.math.BigInteger
import kotlin.text.toBigIntegerOrNull
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.getSimpleValueOrNull

class MaxValueValidator(
    private val maxValue: String,
) : PostParameterValidator {

    override fun isValid(value: PostParameterValue): Boolean {
        // A null simple value becomes the text "null", which does not parse, so it passes.
        // Example: with maxValue "10", 11 is rejected.
        val simpleValue = value.getSimpleValueOrNull().toString().toLongOrNull()
        return simpleValue == null || simpleValue.toBigInteger() <= getNumericValue(maxValue)
    }

    private fun getNumericValue(
        numberString: String
    ): BigInteger {
        return numberString.toBigIntegerOrNull() ?: BigInteger.ZERO
    }
}
