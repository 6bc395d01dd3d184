package daldavex.milan.utils

import java.security.MessageDigest

object HashUtils {
    /** The MD5 hash of [data] in lowercase hex. */
    @JvmStatic
    fun md5(data: ByteArray): String = MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02x".format(it) }
}
