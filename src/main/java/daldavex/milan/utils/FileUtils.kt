package daldavex.milan.utils

import java.io.File

object FileUtils {
    /** Deletes a file, or a folder with all it holds. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}
