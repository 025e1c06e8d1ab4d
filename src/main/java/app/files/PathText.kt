/*
 * Path extensions that read, overwrite or append a whole text in a given charset, UTF-8 by
 * default. Each stream is closed by use, even when an error is thrown.
 */
package app.files

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import kotlin.text.Charsets

@Throws(IOException::class)
fun Path.readText(charset: java.nio.charset.Charset = Charsets.UTF_8): String {
    return Files.newInputStream(this).reader(charset).use { it.readText() }
}

@Throws(IOException::class)
fun Path.writeText(
    text: CharSequence,
    charset: java.nio.charset.Charset = Charsets.UTF_8,
    vararg options: java.nio.file.OpenOption,
) {
    // With no options, Files.newOutputStream creates the file or truncates an existing one.
    Files.newOutputStream(this, *options).writer(charset).use { it.append(text) }
}

@Throws(IOException::class)
fun Path.appendText(
    text: CharSequence,
    charset: java.nio.charset.Charset = Charsets.UTF_8,
) {
    // APPEND is passed without CREATE, so a missing file makes this throw NoSuchFileException.
    Files.newOutputStream(this, java.nio.file.StandardOpenOption.APPEND).writer(charset).use { it.append(text) }
}
