/*
 * Empty Dagger module included by the activity contributor module.
 */
package com.norlevik.ixrerel.injection.contributor

import dagger.Module

@Module
internal abstract class FragmentContributorModule
