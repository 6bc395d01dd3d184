// Stand-in for the statistics server (not available here): a small HTTP server on localhost that takes the
// PUT notifications (notify_theme_purchased.php, notify_samsung_ts_opened.php) and keeps their JSON bodies.
package de.mellavo.stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue

class StatisticsServer {
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    /** The notifications received, as "<path> <JSON body>". */
    val received = LinkedBlockingQueue<String>()

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    fun start(): StatisticsServer = apply {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trimStart('/')
            val known = exchange.requestMethod == "PUT" && path in setOf("notify_theme_purchased.php", "notify_samsung_ts_opened.php")
            if (known) received.add("$path ${exchange.requestBody.readBytes().toString(Charsets.UTF_8)}")
            exchange.sendResponseHeaders(if (known) 200 else 404, -1)
            exchange.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
