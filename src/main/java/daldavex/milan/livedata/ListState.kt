package daldavex.milan.livedata

/** What a list screen shows: loading, the loaded data, or the error that stopped the load. */
sealed class ListState {
    class Loading : ListState()
    class Success(val data: Any) : ListState()
    class Error(val error: Throwable) : ListState()
}
