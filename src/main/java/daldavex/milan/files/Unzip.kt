/*
 * Streams a zip archive's entries into a destination folder, creating parent folders as needed.
 * unzip only constructs the Unzip; extract reads the stream and closes it when done.
 */
package daldavex.milan.files

import java.io.File
import java.io.IOException

import java.io.InputStream
import java.util.zip.ZipInputStream

/** An archive to extract into [destination]; an entry that would land outside it fails the extraction. */
class Unzip(private val input: InputStream, private val destination: File) {
    fun extract() {
        ZipInputStream(input).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val file = File(destination, entry.name)
                // The added separator keeps a sibling such as out2 from passing for out; an entry
                // that resolves to the destination itself fails too.
                if (!file.canonicalPath.startsWith(destination.canonicalPath + File.separator))
                    throw IOException("Entry ${entry.name} lies outside ${destination.path}")
                if (entry.isDirectory) file.mkdirs()
                else {
                    file.parentFile?.mkdirs()
                    file.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }
}

fun unzip(input: InputStream, destination: File) = Unzip(input, destination)
