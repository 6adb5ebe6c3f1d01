/*
 * Scope for bindings that live as long as one activity subcomponent.
 */
package com.norlevik.ixrerel.injection.scopes

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ActivityScope
