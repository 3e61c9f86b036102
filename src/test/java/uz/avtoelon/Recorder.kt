package uz.avtoelon

import java.lang.reflect.Proxy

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
