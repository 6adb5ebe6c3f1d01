/*
 * Hands the app's single deep link loader to the base delegate, which matches incoming links
 * against it.
 */
package com.norlevik.ixrerel.deeplink;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;
import java.util.Arrays;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
  public DeepLinkDelegate(IxrerelDeepLinkModuleLoader ixrerelDeepLinkModuleLoader) {
    super(Arrays.asList(
      ixrerelDeepLinkModuleLoader));
  }
}
