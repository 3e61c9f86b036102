/*
 * Wraps JUnit and Hamcrest assertions in Allure steps, so each check appears in the test report
 * under a Russian step title that embeds the compared values. A NamedAssert instance only carries
 * a Boolean that is already computed, plus its label, which assertTrue and assertFalse read inside
 * the step.
 */
package kz.albevo.kolespresso.named.namedassert

import io.qameta.allure.kotlin.Allure
import org.hamcrest.CoreMatchers
import org.hamcrest.Matchers
import org.junit.Assert

class NamedAssert(
    private val assertionName: String = "",
    val assertion: Boolean
) {
    companion object {

        /**
         * Runs the check outside any Allure step, so it adds no entry to the report.
         */
        fun assertTrueWithoutStep(assertion: Boolean) {
            Assert.assertTrue(assertion)
        }

        fun assertEquals(firstParameter: String, secondParameter: String) {
            // The assertion runs inside the step lambda, so a failure is raised within that step.
            Allure.step(
                "и проверяется что $firstParameter и $secondParameter одинаковы"
            ) {
                Assert.assertEquals(firstParameter, secondParameter)
            }
        }

        fun assertEquals(firstParameter: Int, secondParameter: Int) {
            Allure.step(
                "и проверяется что $firstParameter и $secondParameter одинаковы"
            ) {
                Assert.assertEquals(firstParameter, secondParameter)
            }
        }

        fun assertTrue(namedAssert: NamedAssert) {
            Allure.step(
                "Проверка, что ${namedAssert.assertionName} = true"
            ) {
                Assert.assertTrue(namedAssert.assertion)
            }
        }

        fun assertFalse(namedAssert: NamedAssert) {
            Allure.step(
                "Проверка, что ${namedAssert.assertionName} = false"
            ) {
                Assert.assertFalse(namedAssert.assertion)
            }
        }

        /**
         * Passes only when valueBefore is strictly greater than valueAfter: 5 and 3 pass, while 3
         * and 3 fail.
         */
        fun assertThatBeforeValueGreaterThanActual(assertionName : String, valueBefore: Int, valueAfter: Int) {
            Allure.step(
                "Проверка, что в $assertionName предыдущее значение $valueBefore больше чем текущее $valueAfter"
            ) {
                Assert.assertThat(valueBefore, Matchers.greaterThan(valueAfter))
            }
        }

        fun assertThatActualValueContainsExpectedValue(actualValue : String, expectedValue : String) {
            Allure.step(
                "Проверка, что $actualValue содержит текст $expectedValue"
            ) {
                Assert.assertThat(actualValue, CoreMatchers.containsString(expectedValue))
            }
        }

    }
}
