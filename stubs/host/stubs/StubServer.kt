// Stand-in for the app's backend, which cannot be had here: serves stubs/server on loopback.
// Paths ending in /posts answer the posts API (include, per_page and orderby=include honoured);
// /files/ and /images/ serve files; any other path is the popular-apps list. "${server}" in the
// JSON becomes this server's own address.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class StubServer(private val root: File = File("stubs/server")) : AutoCloseable {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://${http.address.hostString}:${http.address.port}"

    init {
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.executor = Executors.newCachedThreadPool()
        http.start()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val (type, body) = when {
            path.startsWith("/files/") || path.startsWith("/images/") -> {
                val file = File(root, path)
                if (!file.isFile) return exchange.sendResponseHeaders(404, -1)
                "application/octet-stream" to file.readBytes()
            }
            path.endsWith("/posts") -> "application/json; charset=utf-8" to posts(query).toByteArray()
            else -> "application/json; charset=utf-8" to json("popular.json").toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun json(name: String) = File(root, name).readText().replace("\${server}", url)

    /**
     * The posts are filtered by include and cut to per_page, default 10. Unlike the WordPress REST
     * API, this takes a per_page above 100, where WordPress answers 400. Without orderby=include,
     * the posts keep the order of posts.json rather than WordPress's default of newest first.
     */
    private fun posts(query: Map<String, String>): String {
        val all = JSONArray(json("posts.json")).let { array -> (0 until array.length()).map { array.getJSONObject(it) } }
        val include = query["include"]?.split(",")?.map { it.trim().toInt() }
        var posts = if (include == null) all else all.filter { it.getInt("id") in include }
        if (include != null && query["orderby"] == "include") posts = posts.sortedBy { include.indexOf(it.getInt("id")) }
        return JSONArray(posts.take(query["per_page"]?.toInt() ?: 10)).toString()
    }

    override fun close() = http.stop(0)
}
