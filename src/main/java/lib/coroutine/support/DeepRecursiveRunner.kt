/*
 * Runs deep recursion as a state machine held in fields instead of on the call stack. Each
 * recursive call saves its argument in value and the caller's continuation in continuation, then
 * suspends. A call into a different DeepRecursiveFunction swaps block and routes its completion
 * through a wrapper continuation that restores the previous block and caller. resumeWith ends the
 * run by nulling continuation and storing the final result.
 */
package lib.coroutine.support

import intrinsics.CoroutineIntrinsics
import kotlin.DeepRecursiveFunction
import kotlin.DeepRecursiveScope
import kotlin.UNDEFINED_RESULT
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class DeepRecursiveRunner<T, R>(
    private var value: Any?,
    private var block: suspend DeepRecursiveScope<*, *>.(Any?) -> Any?
) : DeepRecursiveScope<T, R>(), Continuation<R> {
    /**
     * Starts as the runner itself, so a result delivered here lands in resumeWith.
     */
    private var continuation: Continuation<Any?>? = this as Continuation<Any?>
    /**
     * UNDEFINED_RESULT marks that no result has been stored yet.
     */
    private var result: Result<Any?> = UNDEFINED_RESULT

    override suspend fun callRecursive(value: T): R = suspendCoroutineUninterceptedOrReturn { continuation ->
        this.continuation = continuation as Continuation<Any?>
        this.value = value
        CoroutineIntrinsics.COROUTINE_SUSPENDED
    }

    override suspend fun <U, S> DeepRecursiveFunction<U, S>.callRecursive(value: U): S =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val runner = this@DeepRecursiveRunner
            val function = this.block as suspend DeepRecursiveScope<*, *>.(Any?) -> Any?
            val oldBlock = runner.block
            // Identity check: recursing into the same function only swaps the continuation and
            // keeps block.
            if (function !== oldBlock) {
                runner.block = function
                // Switches back to the calling block once the nested function completes
                runner.continuation = Continuation(EmptyCoroutineContext) { result ->
                    runner.block = oldBlock
                    runner.continuation = continuation as Continuation<Any?>
                    runner.result = result
                }
            } else {
                runner.continuation = continuation as Continuation<Any?>
            }
            runner.value = value
            CoroutineIntrinsics.COROUTINE_SUSPENDED
        }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<R>) {
        // A null continuation marks that the whole computation has finished.
        continuation = null
        this.result = result
    }
}
