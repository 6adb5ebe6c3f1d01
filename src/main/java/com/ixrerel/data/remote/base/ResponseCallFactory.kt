/*
 * Plugs into Retrofit as a call adapter that wraps calls for parameterized return types in a
 * TCall, which adds blocking helpers that throw ResponseException on HTTP errors. get passes the
 * first type argument to RCallAdapter, whose adapt wraps the Retrofit call in RCallImpl. RCallImpl
 * forwards most methods to that call, while body and paginedBody run execute synchronously and
 * then checked.
 */
package com.ixrerel.data.remote.base

import com.prilemex.common.PaginedData
import com.prilemex.common.exception.ResponseException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ResponseCallFactory : CallAdapter.Factory() {

  override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, TCall<Any>>?
      = returnType.let {
    // Returning null for a raw type lets Retrofit try its other adapter factories.
    if (it !is ParameterizedType) return@let null
    val parameterUpperBound = getParameterUpperBound(0, it)
    return@let RCallAdapter(parameterUpperBound)
  }

  class RCallAdapter(val responseType: Type) : CallAdapter<Any, TCall<Any>> {

    override fun responseType() = responseType

    override fun adapt(call: Call<Any>): TCall<Any> = RCallImpl(call)
  }

  class RCallImpl<T : Any?>(private val call: Call<T>) : TCall<T> {
    override fun clone(): Call<T> = RCallImpl(call.clone())

    override fun isExecuted() = call.isExecuted

    override fun request(): Request = call.request()

    override fun cancel() = call.cancel()

    override fun timeout(): Timeout = call.timeout()

    override fun enqueue(callback: Callback<T>) = call.enqueue(callback)

    @Throws(IOException::class)
    override fun execute(): Response<T> {
      val response = call.execute()
      // A 401 is returned without throwing, while every other non-2xx code raises
      // ResponseException carrying the message, the code and the request URL.
      if (response.isSuccessful || response.code() == 401) return response
      throw ResponseException(response.message(), response.message(), response.code(), response.raw().request.url.toString())
    }

    override fun isCanceled() = call.isCanceled

    /**
     * checked throws even for 401, so body and paginedBody reject every non-2xx response that
     * execute lets through.
     */
    private fun Response<T>.checked(): Response<T> {
      if (!isSuccessful) throw ResponseException(message(), message(), code(), raw().request.url.toString())
      return this
    }

    @Throws(IOException::class)
    override fun body() = execute().checked().body()!!

    @Throws(IOException::class)
    override fun paginedBody(): PaginedData<T> {
      val response = execute().checked()
      val header = response.headers()
      return PaginedData<T>(response.body()!!).apply {
        try {
          perPage = Integer.parseInt(header[PER_PAGE])
          // Rounds the page count up: Total 51 with Per-Page 25 leaves remainder 1, giving 2 + 1 =
          // 3 pages, while Total 50 gives exactly 2.
          totalPages = Integer.parseInt(header[TOTAL]).let {
            if (it % perPage == 0) it / perPage else it / perPage + 1
          }
        } catch (e: Exception) {
          perPage = DEFAULT_PER_PAGE
          totalPages = 1
        }
      }
    }
  }

  companion object {

    const val DEFAULT_PER_PAGE = 25
    const val PER_PAGE = "Per-Page"
    const val TOTAL = "Total"
  }
}
