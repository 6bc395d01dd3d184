// Stand-in for the theme store's API server (not available here): a small HTTP server on localhost over the
// data file stubs/theme-store.json. It pages by lastItemId and count, filters by category, partner and sticker
// packs, keeps purchases and ratings per user, and serves the theme zips (with placeholder art) it hands out
// download URLs for. A paid theme is verified only with a purchase token that a test registered.
package de.mellavo.stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

class ThemeStoreServer(dataFile: File = File("stubs/theme-store.json")) {
    private val gson = Gson()
    private val data = gson.fromJson(dataFile.readText(), JsonObject::class.java)
    private val themes: List<JsonObject> = data.getAsJsonArray("themes").map { it.asJsonObject } +
        data.getAsJsonArray("series").flatMap { seriesSpec ->
            val series = seriesSpec.asJsonObject
            (0 until series["count"].asInt).map { n ->
                series.deepCopy().apply {
                    addProperty("id", series["firstId"].asLong + n)
                    addProperty("name", series["name"].asString.format(n + 1))
                }
            }
        }
    private val purchases = ConcurrentHashMap<String, MutableSet<Long>>()
    private val ratings = ConcurrentHashMap<String, MutableMap<Long, Int>>()
    private val purchaseTokens = ConcurrentHashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    /** The referrer that the last start-screen request sent. */
    @Volatile
    var lastReferrer: String? = null
        private set

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    fun start(): ThemeStoreServer = apply {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, e.toString().toByteArray(), "text/plain")
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Lets [token] verify a purchase of the theme with [sku], as Google Play would after a real purchase. */
    fun registerPurchaseToken(sku: String, token: String) {
        purchaseTokens[token] = sku
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        if (exchange.requestMethod == "GET") return serveFile(exchange, path)
        val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val user = form["userDeviceId"]
        val lastItemId = form["lastItemId"]?.toLong() ?: Long.MAX_VALUE
        val count = form["count"]?.toInt() ?: Int.MAX_VALUE
        val stickers = form["whatsAppStickers"] != "false"
        val result: Any = when (path) {
            "get-partners" -> data.getAsJsonArray("partners").map { partner(it.asJsonObject) }
            "get-store-items-featured-and-categories-with-free-support" -> {
                lastReferrer = form["referrer"]
                val banner = data.getAsJsonObject("firstBanner").deepCopy()
                banner.addProperty("imageUrl", image("banner-${banner["id"]}"))
                mapOf(
                    "featured" to data.getAsJsonArray("featured").map { storeItem(theme(it.asLong)!!, user) },
                    "firstBanner" to banner,
                    "secondBanner" to data.getAsJsonObject("secondBanner").let {
                        mapOf("id" to it["id"].asLong, "storeItem" to storeItem(theme(it["storeItemId"].asLong)!!, user))
                    },
                    "categories" to data.getAsJsonArray("categories").map { it.asJsonObject }.map { category ->
                        mapOf("id" to category["id"].asLong, "name" to category["name"].asString,
                            "position" to category["position"].asInt,
                            "items" to page(themes.filter { inCategory(it, category["id"].asLong) }, Long.MAX_VALUE, 15, stickers, user))
                    })
            }
            "get-store-items-paged" ->
                page(themes.filter { inCategory(it, form.getValue("categoryId").toLong()) }, lastItemId, count, stickers, user)
            "get-store-items-from-partner" ->
                page(themes.filter { it["partnerId"].asLong == form.getValue("partnerId").toLong() }, lastItemId, count, stickers, user)
            "get-purchased-store-items" ->
                page(themes.filter { purchased(it, requireUser(user)) }, lastItemId, count, true, user)
            "get-theme-details" -> details(theme(form.getValue("storeItemId").toLong()) ?: return notFound(exchange), user)
            "get-download-url" -> {
                val theme = theme(form.getValue("storeItemId").toLong()) ?: return notFound(exchange)
                if (!purchased(theme, requireUser(user))) return respond(exchange, 403, ByteArray(0), "text/plain")
                mapOf("downloadUrl" to "${baseUrl}themes/${theme["id"]}.zip")
            }
            "verify-purchase" -> {
                val theme = themes.firstOrNull { sku(it) == form["googleIabSku"] } ?: return notFound(exchange)
                val token = form["purchaseToken"]
                val valid = if (price(theme) == 0) token == FREE_THEME_TOKEN else purchaseTokens[token] == sku(theme)
                if (!valid || exchange.requestHeaders.getFirst("Android-App-Id").isNullOrEmpty())
                    return respond(exchange, 402, ByteArray(0), "text/plain")
                purchases.getOrPut(requireUser(user)) { ConcurrentHashMap.newKeySet() }.add(theme["id"].asLong)
                emptyMap<String, Any>()
            }
            "give-rating" -> {
                val theme = theme(form.getValue("storeItemId").toLong()) ?: return notFound(exchange)
                if (!purchased(theme, requireUser(user))) return respond(exchange, 403, ByteArray(0), "text/plain")
                ratings.getOrPut(user!!) { ConcurrentHashMap() }[theme["id"].asLong] = form.getValue("rating").toInt()
                mapOf("ratingCount" to ratingCount(theme), "averageRating" to averageRating(theme))
            }
            else -> return notFound(exchange)
        }
        respond(exchange, 200, gson.toJson(result).toByteArray(), "application/json")
    }

    private fun theme(id: Long) = themes.firstOrNull { it["id"].asLong == id }

    private fun inCategory(theme: JsonObject, categoryId: Long) = theme.getAsJsonArray("categoryIds").any { it.asLong == categoryId }

    private fun requireUser(user: String?) = user ?: throw IllegalArgumentException("userDeviceId missing")

    private fun purchased(theme: JsonObject, user: String?) = user != null && purchases[user]?.contains(theme["id"].asLong) == true

    private fun price(theme: JsonObject) = theme["price"]?.asInt ?: 0

    private fun sku(theme: JsonObject) = "theme_${theme["id"].asLong}"

    private fun userRatings(theme: JsonObject) = ratings.values.mapNotNull { it[theme["id"].asLong] }

    private fun ratingCount(theme: JsonObject) = (theme["numberOfRatings"]?.asInt ?: 0) + userRatings(theme).size

    private fun averageRating(theme: JsonObject): Float {
        val baseCount = theme["numberOfRatings"]?.asInt ?: 0
        val sum = (theme["averageRating"]?.asFloat ?: 0f) * baseCount + userRatings(theme).sum()
        return if (ratingCount(theme) == 0) 0f else sum / ratingCount(theme)
    }

    /** The themes with ids below [lastItemId], newest (highest id) first, at most [count]. */
    private fun page(list: List<JsonObject>, lastItemId: Long, count: Int, stickers: Boolean, user: String?) =
        list.filter { it["id"].asLong < lastItemId && (stickers || it["type"]?.asString != "WHATSAPP_STICKER_PACK") }
            .sortedByDescending { it["id"].asLong }.take(count).map { storeItem(it, user) }

    private fun partner(partner: JsonObject) = mapOf("id" to partner["id"].asLong, "name" to partner["name"].asString,
        "imageUrl" to image("partner-${partner["id"]}"), "motto" to partner["motto"].asString)

    private fun storeItem(theme: JsonObject, user: String?): Map<String, Any?> {
        val id = theme["id"].asLong
        return mapOf("id" to id, "name" to theme["name"].asString, "bannerImageUrl" to image("theme-$id-banner"),
            "lockScreenImageUrl" to image("theme-$id-lockscreen"), "homeScreenImageUrl" to image("theme-$id-homescreen"),
            "iconPackImageUrl" to image("theme-$id-icons"), "logoImageUrl" to image("theme-$id-logo"),
            "currency" to (theme["currency"]?.asString ?: ""), "price" to price(theme), "rating" to averageRating(theme),
            "partnerId" to theme["partnerId"].asLong, "purchased" to purchased(theme, user),
            "type" to (theme["type"]?.asString ?: "NORMAL"))
    }

    private fun details(theme: JsonObject, user: String?): Map<String, Any?> {
        val id = theme["id"].asLong
        return storeItem(theme, user) - "bannerImageUrl" - "rating" + mapOf(
            "description" to (theme["description"]?.asString ?: ""), "copyright" to theme["copyright"]?.asString,
            "homeScreenWallpaperImageUrl" to image("theme-$id-wallpaper"), "googleIabSku" to sku(theme),
            "samsungThemePackage" to theme["samsungThemePackage"]?.asString,
            "samsungContentId" to theme["samsungContentId"]?.asString,
            "numberOfDownloads" to (theme["numberOfDownloads"]?.asInt ?: 0), "numberOfRatings" to ratingCount(theme),
            "userRating" to (user?.let { ratings[it]?.get(id) } ?: 0), "averageRating" to averageRating(theme),
            "useSamsungThemeStore" to (theme["useSamsungThemeStore"]?.asBoolean ?: false),
            "packageName" to theme["packageName"]?.asString)
    }

    private fun image(name: String) = "${baseUrl}images/$name.png"

    private fun serveFile(exchange: HttpExchange, path: String) {
        val themeZip = Regex("themes/(\\d+)\\.zip").matchEntire(path)
        when {
            path.startsWith("images/") -> respond(exchange, 200, placeholderArt(path, "png"), "image/png")
            themeZip != null -> respond(exchange, 200, themeZip(theme(themeZip.groupValues[1].toLong())
                ?: return notFound(exchange)), "application/zip")
            else -> notFound(exchange)
        }
    }

    /** A theme's archive: wallpapers, metadata, the icon pack's XML files and three icons. */
    private fun themeZip(theme: JsonObject): ByteArray {
        val metadata = mapOf("app_label_text_color" to (theme["labelColor"]?.asString ?: "#FFFFFF"),
            "hasWallpaper" to true, "hasLockScreenWallpaper" to true, "iconShape" to theme["iconShape"]?.asString)
        val icons = listOf("com.android.chrome/com.google.android.apps.chrome.Main" to "chrome",
            "com.android.camera2/com.android.camera.CameraLauncher" to "camera",
            "com.android.dialer/com.android.dialer.main.impl.MainActivity" to "phone")
        val appFilter = icons.joinToString("\n", "<resources>\n", "\n</resources>\n") { (component, icon) ->
            "  <item component=\"ComponentInfo{$component}\" drawable=\"$icon\" />"
        }
        val files = mapOf("wallpaper.jpg" to placeholderArt("wallpaper-${theme["id"]}", "jpg"),
            "lockscreen.jpg" to placeholderArt("lockscreen-${theme["id"]}", "jpg"),
            "metadata.txt" to gson.toJson(metadata).toByteArray(),
            "drawable.xml" to icons.joinToString("\n", "<resources>\n", "\n</resources>\n") { "  <item drawable=\"${it.second}\" />" }.toByteArray(),
            "appfilter.xml" to appFilter.toByteArray()) + icons.associate { "icons/${it.second}.png" to placeholderArt(it.second, "png") }
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            files.forEach { (name, content) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(content)
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** A plain image in a colour of its own name. */
    private fun placeholderArt(name: String, format: String): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = java.awt.Color(name.hashCode() and 0xFFFFFF)
        graphics.fillRect(0, 0, 64, 64)
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()
    }

    private fun notFound(exchange: HttpExchange) = respond(exchange, 404, ByteArray(0), "text/plain")

    private fun respond(exchange: HttpExchange, status: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    companion object {
        const val FREE_THEME_TOKEN = "NO TOKEN! FREE THEME!"
    }
}
