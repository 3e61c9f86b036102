/*
 * Puts a lower limit on a simple numeric value; anything that is not a whole number fitting in a
 * Long passes.
 */
package uz.avtoelon.postv3.domain.validation

import java.math.BigInteger
import kotlin.text.toBigIntegerOrNull
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.getSimpleValueOrNull

class MinValueValidator(
    private val minValue: String,
) : PostParameterValidator {

    override fun isValid(value: PostParameterValue): Boolean {
        // A null simple value becomes the text "null", which does not parse, so it passes.
        // Example: with minValue "10", 9 is rejected.
        val simpleValue = value.getSimpleValueOrNull().toString().toLongOrNull()
        return simpleValue == null || simpleValue.toBigInteger() >= getNumericValue(minValue)
    }

    private fun getNumericValue(
        numberString: String
    ): BigInteger {
        return numberString.toBigIntegerOrNull() ?: BigInteger.ZERO
    }
}
