/*
 * Returns the string unchanged, for callers that require a string mapper.
 */
package app.groups.callbacks

object IdentityStringMapper : (String) -> String {
    override fun invoke(it: String): String {
        return it
    }
}
