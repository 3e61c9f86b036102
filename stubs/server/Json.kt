// Stand-in backend (see Server.kt): what every family's handlers share to read requests and write answers.
package server

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.content.TextContent
import io.ktor.server.application.ApplicationCall
import io.ktor.server.plugins.origin
import io.ktor.server.request.contentType
import io.ktor.server.request.receiveParameters
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes

val json: ObjectMapper = jacksonObjectMapper()

/** Answers [value] as the JSON body. */
suspend fun ApplicationCall.answer(value: Any?, status: HttpStatusCode = HttpStatusCode.OK) =
    respond(TextContent(json.writeValueAsString(value), ContentType.Application.Json, status))

suspend fun ApplicationCall.answerBytes(bytes: ByteArray, type: String) = respondBytes(bytes, ContentType.parse(type))

/** The request's parameters: its query and, for a form body, its fields. */
suspend fun ApplicationCall.requestParameters(): Parameters {
    if (!request.contentType().match(ContentType.Application.FormUrlEncoded)) return request.queryParameters
    val form = receiveParameters()
    return Parameters.build { appendAll(request.queryParameters); appendAll(form) }
}

/**
 * The form-style keys that the app's request layer writes (`query[data][price][from]=1`,
 * `catId[0]=3`) as nested maps; a list's indices stay map keys (see [list]).
 */
fun Parameters.tree(): Map<String, Any?> {
    val root = mutableMapOf<String, Any?>()
    forEach { key, values ->
        val path = key.replace("]", "").split("[")
        @Suppress("UNCHECKED_CAST")
        val parent = path.dropLast(1).fold(root) { map, step -> map.getOrPut(step) { mutableMapOf<String, Any?>() } as MutableMap<String, Any?> }
        parent[path.last()] = values.last()
    }
    return root
}

/** A value of [tree] as a list of values: a map of indices, `{"or": …}`, a single value or nothing. */
fun list(value: Any?): List<String> = when (value) {
    null -> emptyList()
    is Map<*, *> -> if ("from" in value || "to" in value) emptyList() else list(value["or"] ?: value.values.toList())
    is Collection<*> -> value.flatMap { list(it) }
    else -> listOf(value.toString())
}

/** The address the app reached this server at, for the links in answers. */
val ApplicationCall.origin: String
    get() = request.origin.run { "$scheme://$serverHost:$serverPort" }
