package com.norlevik.ixrerel.deeplink

import com.airbnb.deeplinkdispatch.DeepLinkModule

/**
 * DeepLinkDispatch generates IxrerelDeepLinkModuleLoader from this module.
 */
@DeepLinkModule
class IxrerelDeepLinkModule
