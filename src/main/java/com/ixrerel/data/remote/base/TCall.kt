/*
 * Extends Retrofit's Call with blocking helpers that return the decoded body or a paginated
 * wrapper.
 */
package com.ixrerel.data.remote.base

import com.prilemex.common.PaginedData
import java.io.IOException
import retrofit2.Call

interface TCall<T> : Call<T> {

  @Throws(IOException::class)
  fun body(): T

  @Throws(IOException::class)
  fun paginedBody(): PaginedData<T>
}
