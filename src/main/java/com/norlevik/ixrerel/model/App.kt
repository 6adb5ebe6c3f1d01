/*
 * Declares the application as a singleton object extending Android's Application class.
 */
package com.norlevik.ixrerel.model

import android.annotation.SuppressLint
import android.app.Application

@SuppressLint("Registered")
object App : Application()
