// Stand-in backend (see Server.kt), family J: news and articles, from the articles of seed.json.
package server

import io.ktor.server.application.call
import io.ktor.server.routing.Route
import io.ktor.server.routing.get

/** The content service's envelope around its articles. */
private fun Store.articles(uzbek: Boolean, which: (Article) -> Boolean, origin: String) = mapOf("content" to mapOf("snippet" to mapOf("content" to mapOf(
    "article" to articles.filter(which).map {
        mapOf("id" to it.id, "content" to mapOf(
            "title" to if (uzbek) it.titleUz else it.title, "routePath" to it.routePath, "imageUrl" to "$origin/photos/article-${it.id}/1-full.png",
            "headerImage" to mapOf("mimeType" to "image/png", "formatUri" to "$origin/photos/article-${it.id}/1-full.png"),
        ))
    },
))))

fun Route.news(store: Store) {
    get("/content/getEnabled") { call.answer(mapOf("enabled" to store.articles.isNotEmpty())) }
    for (language in listOf("", "/uz")) {
        get("/content-api$language/pinned-articles.json") { call.answer(store.articles(language.isNotEmpty(), Article::pinned, call.origin)) }
        get("/content-api$language/banner-article.json") { call.answer(store.articles(language.isNotEmpty(), Article::banner, call.origin)) }
    }
}
