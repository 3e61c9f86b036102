/*
 * Subclasses fill name parts, a value and a unit through the protected setters; logMessage renders
 * them as name:value|unit, e.g. "a.c:5|ms".
 */
package kz.albevo.grafanalogger.domain.model

open class GrafanaLogModel {

    private val parameters: MutableList<String> = mutableListOf()
    private var metricValue: Number = 0
    private var metricUnit: GrafanaLogModelUnit = GrafanaLogModelUnit.Milliseconds

    val logMessage: String get() = "${metricName}:${metricValue}|${metricUnit.value}"
    /**
     * Dots inside a part become underscores, so parts "a.b" and "c" give "a_b.c".
     */
    private val metricName: String get() = parameters.map { it.replace(".", "_") }.joinToString(".")

    protected fun addParameter(parameter: String) {
        parameters.add(parameter)
    }

    protected fun setUnit(unit: GrafanaLogModelUnit) {
        metricUnit = unit
    }

    protected fun setValue(value: Number) {
        metricValue = value
    }

}
