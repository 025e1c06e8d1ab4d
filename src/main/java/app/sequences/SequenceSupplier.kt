/*
 * Supplier that wraps a sequence in an ordered spliterator of unknown size, using a new iterator
 * on each get.
 */
package app.sequences

import java.util.Spliterator
import java.util.Spliterators
import java.util.function.Supplier

class SequenceSupplier(private val sequence: Sequence<*>) : Supplier<Any> {
    override fun get(): Any = Spliterators.spliteratorUnknownSize(sequence.iterator(), Spliterator.ORDERED)
}
