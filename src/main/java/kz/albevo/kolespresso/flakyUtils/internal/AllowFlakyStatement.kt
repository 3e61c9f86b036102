package kz.albevo.kolespresso.flakyUtils.internal

import kz.albevo.sdk.util.Logger
import org.junit.runners.model.Statement

private val TAG: String = Logger.makeLogTag(AllowFlakyStatement::class.java.simpleName)

/**
 * A [Statement] implementation that wraps a [Statement] and catches anything thrown,
 * retrying the base-statement up to [attempts] times and finishing all activities between attempts.
 */
internal class AllowFlakyStatement(
    private val attempts: Int,
    private val statement: Statement
) : Statement() {
    // If attempts is zero or less, the range is empty, so the test never runs and passes.
    @Throws(Throwable::class)
    override fun evaluate() {
        (1..attempts).forEach { i ->
            try {
                statement.evaluate()
                return
            } catch (t: Throwable) {
                // Only the last failure is rethrown. Earlier ones are swallowed and all activities
                // are finished, so the next attempt starts clean.
                if (i == attempts) {
                    Logger.e(TAG, "<-- Attempt #$i failed. No more attempts.")
                    throw t
                } else {
                    FlakyUtil.finishAllActivitiesOnUiThread()
                }
            }
        }
    }
}
