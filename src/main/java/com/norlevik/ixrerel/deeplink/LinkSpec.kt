/*
 * Custom DeepLinkDispatch annotation; each path in value is matched under the fixed http prefix.
 */
package com.norlevik.ixrerel.deeplink

import com.airbnb.deeplinkdispatch.DeepLinkSpec

@Retention(AnnotationRetention.RUNTIME)
@DeepLinkSpec(prefix = arrayOf("http://api.sample-host.example/"))
annotation class LinkSpec(val value: Array<String>)
