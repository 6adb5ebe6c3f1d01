/*
 * Holds the version string returned by the version endpoint; the field is mutable.
 */
package com.norlevik.ixrerel.api

class AppVersionObject(var version: String)
