/*
 * Maps incoming link strings to activities. One fixed entry sends a password-edit link to
 * ValidatePasswordActivity, and parseUri returns the first matching entry.
 */
package com.norlevik.ixrerel.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.norlevik.ixrerel.ui.auth.password.ValidatePasswordActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class IxrerelDeepLinkModuleLoader implements Parser {
  /**
   * Unmodifiable, so any attempt to add entries throws UnsupportedOperationException.
   */
  public static final List<DeepLinkEntry> REGISTRY = Collections.unmodifiableList(Arrays.asList(
    new DeepLinkEntry("http://api.sample-host.example/users/password/edit", DeepLinkEntry.Type.CLASS, ValidatePasswordActivity.class, null)
  ));

  @Override
  public DeepLinkEntry parseUri(String uri) {
    for (DeepLinkEntry entry : REGISTRY) {
      if (entry.matches(uri)) {
        return entry;
      }
    }
    // Returns null when no entry matches.
    return null;
  }
}
