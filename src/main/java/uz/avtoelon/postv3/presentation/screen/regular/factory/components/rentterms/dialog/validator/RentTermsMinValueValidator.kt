/*
 * Checks that a whole-number input is at least a configured minimum, comparing both as BigInteger.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator

import java.math.BigInteger

internal class RentTermsMinValueValidator(private val minValue: String) : PostRentTermsValidator {
    override fun isValid(value: String): Boolean {
        // Input that does not parse as a Long is treated as valid, including empty text,
        // fractional text and numbers outside the Long range.
        val valueBigInt = value.toLongOrNull()?.toBigInteger()
        // An unparseable minimum falls back to zero. With minimum "1", "0" is rejected and "1"
        // passes.
        val expectedMin = getNumericValue(minValue)
        return if (valueBigInt != null) {
            valueBigInt >= expectedMin
        } else {
            true
        }
    }

    private fun getNumericValue(numberString: String): BigInteger {
        return numberString.toBigIntegerOrNull() ?: BigInteger.ZERO
    }
}
