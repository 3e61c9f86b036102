/*
 * Chooses how a JUnit statement for one test is run, from its annotations and a default attempt
 * count. The setters return the builder so they can be chained before build.
 */
package kz.albevo.kolespresso.flakyUtils.internal

import kz.albevo.kolespresso.flakyUtils.AllowFlaky
import kz.albevo.kolespresso.flakyUtils.Repeat
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * Wraps a test statement according to its annotations: [Repeat] runs it several times,
 * [AllowFlaky] (or the rule's default) retries it until it passes.
 */
internal class FlakyStatementBuilder {

    private var base: Statement? = null
    private var description: Description? = null
    private var defaultAttempts = 1

    fun setBase(base: Statement) = apply { this.base = base }

    fun setDescription(description: Description) = apply { this.description = description }

    fun allowFlakyAttemptsByDefault(attempts: Int) = apply { defaultAttempts = attempts }

    /**
     * Returns null until setBase has been called. Without a description, only the default attempt
     * count decides.
     */
    fun build(): Statement? {
        val statement = base ?: return null
        val repeat = description?.getAnnotation(Repeat::class.java)
        val allowFlaky = description?.getAnnotation(AllowFlaky::class.java)
        // Repeat wins over AllowFlaky, and either annotation wins over the default. For example, a
        // default of 3 with no annotation gives AllowFlakyStatement(3, base), and a default of 1
        // returns base itself.
        return when {
            repeat != null -> RepeatStatement(repeat.times, statement)
            allowFlaky != null -> AllowFlakyStatement(allowFlaky.attempts, statement)
            defaultAttempts > 1 -> AllowFlakyStatement(defaultAttempts, statement)
            else -> statement
        }
    }
}
