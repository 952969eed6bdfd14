package com.galravex.example

import android.app.Application
import com.galravex.statistics.SDKConfigure

/**
 * The game's Application: the SDK's pre-init and lifecycle listener.
 */
class ExampleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        SDKConfigure.mInstance.preInit(this)
        SDKConfigure.mInstance.applicationOnCreate(this)
    }
}
