/*
 * Rejects whole-number values below a configured minimum, comparing them as BigInteger. Values
 * that do not parse as a Long pass.
 */
package uz.torvilio.postv3.domain.validation

import java.math.BigInteger
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.getSimpleValueOrNull

class MinValueValidator(
    private val minValue: String
) : PostParameterValidator {

    override fun isValid(value: PostParameterValue): Boolean {
        // A null simple value becomes the string "null" and, like any other non-integer text,
        // passes.
        val currentValue = value.getSimpleValueOrNull().toString().toLongOrNull() ?: return true
        val bigCurrentValue = BigInteger.valueOf(currentValue)
        return bigCurrentValue >= getNumericValue(minValue)
    }

    /**
     * An unparsable minimum becomes zero, so then only negative numbers fail.
     */
    private fun getNumericValue(numberString: String): BigInteger {
        return numberString.toBigIntegerOrNull() ?: BigInteger.ZERO
    }
}
