package rxutils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Disposes this container and returns a new one to use in its place. */
fun CompositeDisposable.cancelAndRenew(): CompositeDisposable {
    dispose()
    return CompositeDisposable()
}

@JvmName("cancelAndRenewOf")
fun cancelAndRenew(disposable: CompositeDisposable) = disposable.cancelAndRenew()

fun CompositeDisposable.renew(): CompositeDisposable = cancelAndRenew()

@JvmName("renewOf")
fun renew(disposable: CompositeDisposable) = disposable.renew()

fun <T : Any> Observable<T>.observeOnMainThread(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

/** The label names the stream in the caller's code; it plays no part here. */
fun <T : Any> Observable<T>.observeOnMainThread(label: String): Observable<T> = observeOnMainThread()
