package com.norlevik.ixrerel.injection

/**
 * Injectable interface to indicate components that requires DI injection.
 */
interface Injectable
