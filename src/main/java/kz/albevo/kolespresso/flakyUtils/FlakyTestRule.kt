package kz.albevo.kolespresso.flakyUtils

import kz.albevo.kolespresso.flakyUtils.internal.FlakyStatementBuilder
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * A JUnit [TestRule] that can be used to re-run a test a number of times before
 * giving up and truly failing an assertion.
 */
class FlakyTestRule : TestRule {

    private val flakyStatementBuilder = FlakyStatementBuilder()

    /**
     * Returns this so the default can be set where the rule is declared.
     */
    fun allowFlakyAttemptsByDefault(defaultAttempts: Int): FlakyTestRule {
        flakyStatementBuilder.allowFlakyAttemptsByDefault(defaultAttempts)
        return this
    }

    override fun apply(base: Statement, description: Description): Statement {
        // Throws NullPointerException if the builder yields no statement.
        return flakyStatementBuilder
            .setBase(base)
            .setDescription(description)
            .build()!!
    }

}
