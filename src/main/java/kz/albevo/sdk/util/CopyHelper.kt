/*
 * Makes a deep copy of a Serializable value by writing it with Java object serialization into an
 * in-memory byte array and reading it back. If anything fails, the error is logged and the caller
 * gets back its own instance.
 */
package kz.albevo.sdk.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class CopyHelper {

    inline fun <reified T : Serializable> copy(value: T): T {
        // The result starts as the original, so a failed write or read, or a result of the wrong
        // type, returns the same instance.
        var result = value

        try {
            val outputStream = ByteArrayOutputStream()
            val writeStrem = ObjectOutputStream(outputStream)
            writeStrem.writeObject(value)

            val inputStream = ByteArrayInputStream(outputStream.toByteArray())
            val readStream = ObjectInputStream(inputStream)
            val copy = readStream.readObject()

            // T is reified because the function is inline, which makes this runtime type check
            // possible.
            if (copy is T) {
                result = copy
            } else {
                Logger.e(
                    Logger.makeLogTag(CopyHelper::class.java.simpleName),
                    "Cannot copy object $value, copy $copy is not instance of ${T::class.java.simpleName}",
                )
            }
        } catch (e: Exception) {
            Logger.e(Logger.makeLogTag(CopyHelper::class.java.simpleName), "Cannot copy object $value exception ${e.localizedMessage}")
        }

        return result
    }
}
