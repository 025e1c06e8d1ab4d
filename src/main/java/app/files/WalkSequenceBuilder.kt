/*
 * Yields a file tree lazily in depth-first pre-order, with each directory coming before its
 * children. A stack holds each open directory together with an iterator over its listed children.
 * The loop advances the top iterator, pushes subdirectories and pops exhausted entries. A cycle
 * reported by createsCycle throws FileSystemLoopException.
 */
package app.files

import java.nio.file.FileSystemLoopException
import java.nio.file.Files
import java.nio.file.Path
import kotlin.collections.ArrayDeque
import kotlin.io.path.PathTreeWalk
import kotlin.sequences.SequenceScope

internal suspend inline fun SequenceScope<Path>.buildWalk(rootWalk: PathTreeWalk) {
    val stack = ArrayDeque<WalkEntry>()
    val lister = DirectoryLister(rootWalk.followLinks)

    val root = WalkEntry(rootWalk.a, keyOf(rootWalk.a, rootWalk.linkOptions), null)
    // A root that is not a directory is yielded only if it exists without following links. The
    // stack then stays empty, so the walk ends.
    if (!Files.isDirectory(root.path, *rootWalk.linkOptions)) {
        if (Files.exists(root.path, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
            yield(root.path)
        }
    } else {

        if (createsCycle(root)) throw FileSystemLoopException(root.path.toString())

        // Directories are yielded only when includeDirectories is set. Files are always yielded.
        if (rootWalk.includeDirectories) yield(root.path)
        if (Files.isDirectory(root.path, *rootWalk.linkOptions)) {

            root.iterator = lister.list(root).iterator()
            stack.addLast(root)
        }
    }

    while (stack.isNotEmpty()) {
        val topEntry = stack.last()
        if (topEntry.iterator!!.hasNext()) {
            val path = topEntry.iterator!!.next()

            if (Files.isDirectory(path.path, *rootWalk.linkOptions)) {
                if (createsCycle(path)) throw FileSystemLoopException(path.path.toString())
                if (rootWalk.includeDirectories) yield(path.path)

                if (Files.isDirectory(path.path, *rootWalk.linkOptions)) {
                    path.iterator = lister.list(path).iterator()
                    stack.addLast(path)
                }
            } else if (Files.exists(path.path, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
                yield(path.path)
            }
        } else {
            // Popping an exhausted directory resumes its parent's iterator.
            stack.removeLast()
        }
    }
}
