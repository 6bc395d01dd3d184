/*
 * Parameter names for analytics events, each returned as a fixed string.
 */
package daldavex.milan.analytics

object AnalyticsParams {
    fun items() = "items"
    fun rating() = "rating"
}
