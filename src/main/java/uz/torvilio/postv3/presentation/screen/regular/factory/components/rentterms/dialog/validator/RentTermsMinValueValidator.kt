/*
 * Accepts input whose whole-number value is at least the configured minimum.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator

import java.math.BigInteger

internal class RentTermsMinValueValidator(
    private val minValue : String
) : PostRentTermsValidator {

    override fun isValid(value: String): Boolean {
        // Text that does not parse as a Long, such as empty or decimal input, counts as valid.
        // With a minimum of "1", "0" fails and "abc" passes.
        val longValue = value.toLongOrNull() ?: return true
        val bigValue = BigInteger.valueOf(longValue)
        return bigValue >= getNumericValue(minValue)
    }

    private fun getNumericValue(numberString: String): BigInteger {

        // A minimum that cannot be parsed becomes zero.
        return numberString.toBigIntegerOrNull() ?: BigInteger.ZERO
    }
}
