/*
 * Adapts a two-argument function into a Comparator and returns its result unchanged.
 */
package app.ui.handlers

class FunctionComparator(private val compareFn: (Any?, Any?) -> Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return compareFn(o1, o2)
    }

}
