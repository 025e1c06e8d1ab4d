/*
 * Callback that receives a Retrofit response and discards it unread.
 */
package app.lambdas

import retrofit2.Response

object IgnoreResponseAction : Function1<Response<*>, Unit> {
    override fun invoke(it: Response<*>) = Unit
}
