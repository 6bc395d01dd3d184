package daldavex.milan.lifecycle

/** What a screen shows: loading, its content, or an error message. */
sealed class ViewState {
    class Loading : ViewState()
    class Content<T>(val items: T) : ViewState()
    class Error(val message: String?) : ViewState()
}
