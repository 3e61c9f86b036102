/*
 * Rejects whole-number values above a configured maximum, comparing them as BigInteger. Values
 * that do not parse as a Long pass.
 */
package uz.torvilio.postv3.domain.validation

import java.math.BigInteger
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.getSimpleValueOrNull

class MaxValueValidator(
    private val maxValue: String
) : PostParameterValidator {

    override fun isValid(value: PostParameterValue): Boolean {
        // A null simple value becomes the string "null" and, like "abc" or "1.5", fails
        // toLongOrNull and passes.
        val currentValue = value.getSimpleValueOrNull().toString().toLongOrNull() ?: return true
        val bigCurrentValue = BigInteger.valueOf(currentValue)
        return bigCurrentValue <= getNumericValue(maxValue)
    }

    /**
     * An unparsable limit becomes zero, so a limit of "x" rejects 5 but accepts 0 and negative
     * numbers.
     */
    private fun getNumericValue(numberString: String): BigInteger {
        return numberString.toBigIntegerOrNull() ?: BigInteger.ZERO
    }
}
