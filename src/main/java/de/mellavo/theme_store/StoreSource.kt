/*
 * Exposes a fixed store display name to callers through getStoreName.
 */
package de.mellavo.theme_store

@Suppress("MemberVisibilityCanBePrivate")
object StoreSource {
    private val storeName = "Google Play"
    private val samsungStoreName = "Samsung Theme Store"

    fun getStoreName(): String {
        return storeName
    }
}
