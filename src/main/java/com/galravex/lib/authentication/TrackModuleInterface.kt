/*
 * Marker ARouter provider type that adds no methods beyond IProvider.
 */
package com.galravex.lib.authentication

import com.alibaba.android.arouter.facade.template.IProvider

interface TrackModuleInterface : IProvider
