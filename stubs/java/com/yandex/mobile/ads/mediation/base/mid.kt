// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.yandex.mobile.ads.mediation.base

/** The four ids of a mediation placement. */
data class mid(val appId: String, val appKey: String, val placementId: String, val unitId: String)
