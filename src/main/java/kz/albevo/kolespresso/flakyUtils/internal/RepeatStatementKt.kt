package kz.albevo.kolespresso.flakyUtils.internal

import org.junit.runners.model.Statement
import kz.albevo.sdk.util.Logger

/**
 * The log tag comes from the class's simple name, so it follows renames.
 */
private val TAG: String = Logger.makeLogTag(RepeatStatement::class.java.simpleName)

/**
 * Runs the test [times] times in a row; the first failure ends the run.
 */
internal class RepeatStatement(
    private val times: Int,
    private val statement: Statement
) : Statement() {

    @Throws(Throwable::class)
    override fun evaluate() {
        for (i in 1..times) {
            Logger.d(TAG, "--> Repeat #$i of $times")
            statement.evaluate()
        }
    }
}
