/*
 * Scope for the password activities' subcomponents, kept separate from ActivityScope.
 */
package com.norlevik.ixrerel.injection.scopes

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class AuthScope
