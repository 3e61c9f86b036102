/*
 * Puts an upper limit on a price value but skips the check for currency id "2"; values that are
 * not prices pass.
 */
package uz.avtoelon.postv3.domain.validation

import java.math.BigInteger
import kotlin.text.toBigIntegerOrNull
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asPrice

class MaxUZDPriceValueValidator(
    private val maxValue: String,
) : PostParameterValidator {

    override fun isValid(value: PostParameterValue): Boolean {
        // Example: with maxValue "1000", a price of 1500 fails in currency "1" but passes in
        // currency "2".
        val selected = value.asPrice() ?: return true
        val selectedPrice = selected.price
        val selectedCurrency = selected.currencyId
        // Prices in currency "2" are not limited by this validator
        return selectedCurrency.toString() == "2" || selectedPrice.toBigInteger() <= getNumericValue(maxValue)
    }

    private fun getNumericValue(
        numberString: String
    ): BigInteger {
        // An unparsable bound becomes zero, so only non-positive prices pass.
        return numberString.toBigIntegerOrNull() ?: BigInteger.ZERO
    }

}
