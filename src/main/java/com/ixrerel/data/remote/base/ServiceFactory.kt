/*
 * Builds Retrofit service implementations on a shared Moshi instance and a new OkHttp client for
 * each call. The public overload first builds a base client with 30-second timeouts and, in debug,
 * body-level logging. It then derives a builder from that client to add the optional
 * authenticator, cache and interceptors, and passes the result to the second overload. That
 * overload wires in the base URL, the Moshi converter and the call adapters.
 */
package com.ixrerel.data.remote.base

import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.Rfc3339DateJsonAdapter
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object ServiceFactory {

  /**
   * Created on first use and shared by every service; Date fields are read and written as RFC 3339
   * strings, with nulls passed through.
   */
  val moshi: Moshi by lazy {
    Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .build()
  }

  @JvmOverloads
  fun <T> provideService(
      serviceClass: Class<T>,
      url: String,
      isDebug: Boolean,
      authenticator: Authenticator? = null,
      interceptors: List<Interceptor> = ArrayList(),
      cache: Cache? = null
  ): T {
    val client = provideOkHttpClient(provideLoggingInterceptor(isDebug))
        .newBuilder()
        .apply { if (authenticator != null) authenticator(authenticator) }
        .apply { if (cache != null) cache(cache) }
        .also {
          if (interceptors.isEmpty()) return@also
          // Appended after the logging interceptor, so the logged request is the one seen before
          // these interceptors change it.
          interceptors.forEach(it::addInterceptor)
        }.build()
    return provideService(client, moshi, serviceClass, url)
  }

  fun <T> provideService(okHttpClient: OkHttpClient, moshi: Moshi, serviceClass: Class<T>, url: String): T = Retrofit.Builder()
      .baseUrl(url)
      .client(okHttpClient)
      .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
      .addConverterFactory(MoshiConverterFactory.create(moshi))
      .addCallAdapterFactory(ResponseCallFactory())
      .build().create(serviceClass)

  private fun provideOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor?): OkHttpClient {
    val builder = OkHttpClient.Builder()
    if (httpLoggingInterceptor != null)
      builder.addInterceptor(httpLoggingInterceptor)
    builder.connectTimeout(30, TimeUnit.SECONDS)
    builder.readTimeout(30, TimeUnit.SECONDS)
    builder.writeTimeout(30, TimeUnit.SECONDS)
    return builder.build()
  }

  private fun provideLoggingInterceptor(isDebug: Boolean): HttpLoggingInterceptor? {
    var loggingInterceptor: HttpLoggingInterceptor? = null
    if (isDebug) {
      loggingInterceptor = HttpLoggingInterceptor()
      loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    }
    return loggingInterceptor
  }
}
