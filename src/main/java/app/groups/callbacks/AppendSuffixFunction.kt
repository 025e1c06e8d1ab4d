/*
 * Adds a space and the stored suffix, so "Hall" with suffix "on" gives "Hall on".
 */
package app.groups.callbacks

class AppendSuffixFunction(private val suffix: String) : (String) -> String {

    override fun invoke(it: String): String {
        return "$it $suffix"
    }

}
