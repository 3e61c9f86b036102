/*
 * Enforces a minimum price on price values, but skips prices whose currency id is "1". Values that
 * are not prices pass.
 */
package uz.torvilio.postv3.domain.validation

import java.math.BigInteger
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asPrice

class MinUZSPriceValueValidator(
    private val minValue: String
) : PostParameterValidator {

    override fun isValid(value: PostParameterValue): Boolean {
        // A value that asPrice cannot read passes without a check.
        val currentValue = value.asPrice() ?: return true
        val price = currentValue.price
        val currencyId = currentValue.currencyId.toString()
        // Prices in currency "1" are not checked by this validator
        if (currencyId == "1") {
            return true
        }
        // Example: with minValue "500", a price of 500 passes and 499 fails, in any currency but
        // "1".
        val bigCurrentValue = BigInteger.valueOf(price)
        return bigCurrentValue >= getNumericValue(minValue)
    }

    /**
     * An unparsable minimum becomes zero, so then only negative prices fail.
     */
    private fun getNumericValue(numberString: String): BigInteger {
        return numberString.toBigIntegerOrNull() ?: BigInteger.ZERO
    }
}
