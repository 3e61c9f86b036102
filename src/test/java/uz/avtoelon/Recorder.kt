package uz.avtoelon

import java.lang.reflect.Proxy
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel

/** An instance of interface [T] that writes each call as "name arg1 arg2..." into [calls]. */
inline fun <reified T> recorder(calls: MutableList<String>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            "toString" -> T::class.java.simpleName
            else -> {
                calls += (listOf(method.name) + (args?.map { (it as? Array<*>)?.contentToString() ?: it } ?: emptyList())).joinToString(" ")
                if (method.returnType == Boolean::class.javaPrimitiveType) false else null
            }
        }
    } as T

/** An analytics facade that writes the name of each named event it is sent into [events]. */
fun eventNames(events: MutableList<String>): AnalyticsFacade = object : AnalyticsFacade {
        override fun sendEvent(params: Map<String, Any?>?) = Unit
        override fun sendEvent(eventName: String, parameters: List<AnalyticsModel>?) { events += eventName }
        override fun sendEvent(eventName: String, vararg parameters: AnalyticsModel?) { events += eventName }
        override fun sendEvent(eventName: String, parametersMap: Map<String, Any?>?) { events += eventName }
        override fun registerAdapters(adapters: List<AnalyticsAdapter>) = Unit
}
