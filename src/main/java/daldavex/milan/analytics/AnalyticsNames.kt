package daldavex.milan.analytics

object AnalyticsEvents {
    fun giveRating() = "give_rating"
    fun cancelGivingRating() = "cancel_giving_rating"
}

object AnalyticsParams {
    fun items() = "items"
    fun rating() = "rating"
}
