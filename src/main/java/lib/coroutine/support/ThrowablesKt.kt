package lib.coroutine.support

import java.io.PrintWriter
import java.io.StringWriter
import kotlin.SinceKotlin
import kotlin.internal.HidesMembers
import kotlin.internal.IMPLEMENTATIONS

/**
 * Appends the specified exception to the exceptions that were suppressed
 * in order to deliver this exception to the exception handler.
 */
@SinceKotlin("1.1")
@HidesMembers
public fun Throwable.addSuppressed(exception: Throwable) {
    // An exception is never added to its own suppressed list.
    if (this !== exception) {
        IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}

/**
 * Returns the stack trace of this throwable.
 */
public val Throwable.stackTrace: Array<StackTraceElement>
    get() = getStackTrace()!!

/**
 * Returns exceptions that were suppressed in order to deliver this exception to the exception handler.
 */
@SinceKotlin("1.4")
public val Throwable.suppressedExceptions: List<Throwable>
    get() = IMPLEMENTATIONS.getSuppressed(this)

/**
 * Creates a string representation of the specified [Throwable] with the full stack trace printed out.
 */
@SinceKotlin("1.4")
public fun Throwable.stackTraceToString(): String {
    // The stack trace is printed into an in-memory writer and returned as text.
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    // Flush so everything printed reaches sw before it is read.
    pw.flush()
    return sw.toString()
}
