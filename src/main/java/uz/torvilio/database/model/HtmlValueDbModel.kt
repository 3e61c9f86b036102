/*
 * Holds one parameter value record tied to a parameter and category; only parameterName and
 * isParent are mutable.
 */
package uz.torvilio.database.model

private const val EMPTY_VALUE = ""

data class HtmlValueDbModel(
    val parameterId: Long,
    var parameterName: String = EMPTY_VALUE,
    val categoryId: Long,
    val key: String,
    val value: String,
    val valueUz: String,
    var isParent: Boolean = true,
    val isLocalProduced: Boolean = false,
    val popularity: Int? = null
)
