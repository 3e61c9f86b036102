// Stand-in for the app's backend, which can't be had: one small HTTP server on this machine for
// every host that uz.avtoelon.BuildConfig names (API, app, auth, messages, payments, news, ms).
// It answers the requests that the built app makes, computed from the Store: the reference data
// of the app's own database and the users, adverts and articles of seed.json.
// Port: -Dserver.port or SERVER_PORT, default 8080. Run alone from the project root (after a build):
//   mvn -B -q exec:java -Dexec.mainClass=server.ServerKt
package server

import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.IgnoreTrailingSlash
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import java.io.File
import java.net.Socket

/**
 * The families of requests (lettered A to K), one handler file each, every one a Route extension
 * that registers its paths as the app sends them; a new family adds its line here.
 */
private val families: List<Route.(Store) -> Unit> = listOf(
    Route::catalogue, // A
    Route::details, // B
    Route::referenceData, // C
    Route::posting, // D
    Route::signIn, // E
    Route::cabinet, // F
    Route::favourites, // G
    Route::messages, // H
    Route::payments, // I
    Route::news, // J
    Route::services, // K
)

object Server {
    val port: Int = (System.getProperty("server.port") ?: System.getenv("SERVER_PORT") ?: "8080").toInt()

    /** Placeholder photo of every advert that has no uploaded photos, served at each advert's photo paths. */
    val photo = File("stubs/server/photo.png")

    fun start(wait: Boolean = false) {
        val store = Store.load()
        embeddedServer(CIO, port = port, host = "127.0.0.1") {
            install(IgnoreTrailingSlash)
            routing {
                get("/photos/{advert}/{name}") {
                    val number = call.parameters["name"].orEmpty().substringBefore("-").toIntOrNull() ?: 0
                    val uploaded = call.parameters["advert"]?.toLongOrNull()?.let(store.photos::get)?.getOrNull(number - 1)
                    if (uploaded != null) call.answerBytes(uploaded.bytes, uploaded.type) else call.answerBytes(photo.readBytes(), "image/png")
                }
                families.forEach { it(store) }
            }
        }.start(wait)
    }

    /** Starts the server, unless something already listens at its port. */
    fun startIfFree() {
        if (runCatching { Socket("127.0.0.1", port).close() }.isFailure) start()
    }
}

fun main() = Server.start(wait = true)
