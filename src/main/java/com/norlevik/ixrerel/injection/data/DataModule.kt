/*
 * Groups the local, network, token and user modules so that a component can install all the data
 * bindings at once.
 */
package com.norlevik.ixrerel.injection.data

import com.norlevik.ixrerel.injection.data.base.LocalModule
import com.norlevik.ixrerel.injection.data.base.NetworkModule

import dagger.Module

@Module(includes = [LocalModule::class, NetworkModule::class, TokenDataModule::class, UserDataModule::class])
class DataModule
