/*
 * Reads mediation settings from two maps: local extras holding typed values, and server extras
 * holding strings. The size and consent getters cast or parse their values, returning null when a
 * key is missing or holds another type. d() builds a mid from four server IDs, or from a
 * slash-separated composite_id when any of the four is absent or blank.
 */
package com.yandex.mobile.ads.mediation.base

import org.json.JSONObject

/**
 * Mediation extras (localExtras and serverExtras maps).
 */
class mif(
  private val localExtras: Map<String, Any>,
  private val serverExtras: Map<String, String>,
) {
  /**
   * Local values must already be Int. The server strings are parsed instead, so a value such as
   * "300px" yields null.
   */
  fun c(): Int? = localExtras["width"] as? Int

  fun b(): Int? = localExtras["height"] as? Int

  fun f(): Int? = serverExtras["width"]?.toIntOrNull()

  fun e(): Int? = serverExtras["height"]?.toIntOrNull()

  fun g(): Boolean? = localExtras["user_consent"] as? Boolean

  fun a(): String? {
    return try {
      // A missing or malformed bidding_data value, or an absent bid_id, throws and ends up as
      // null. A bid_id that is empty or equal to "null" is also returned as null.
      JSONObject(serverExtras["bidding_data"] ?: "").getString("bid_id").takeUnless(
        String::isEmpty
      ).takeUnless {
        it == "null"
      }
    } catch (ignored: Exception) {
      null
    }
  }

  fun d(): mid? {
    var appId = serverExtras["app_id"]
    var appKey = serverExtras["app_key"]
    var placementId = serverExtras["placement_id"]
    var unitId = serverExtras["unit_id"]

    // If any one of the four IDs is blank, the composite value replaces all four. For example,
    // "a/b/c/d" gives appId a through unitId d, and any extra segments are ignored.
    if (appId.isNullOrBlank() ||
      appKey.isNullOrBlank() ||
      placementId.isNullOrBlank() ||
      unitId.isNullOrBlank()
    ) {
      serverExtras["composite_id"]
        ?.split("/")
        ?.takeIf { it.size >= 4 }
        ?.let {
          appId = a(it[0])
          appKey = a(it[1])
          placementId = a(it[2])
          unitId = a(it[3])
        }
    }

    // A blank composite segment was turned into null, so the whole result is null.
    return if (appId != null && appKey != null && placementId != null && unitId != null) {
      mid(
        appId,
        appKey,
        placementId,
        unitId,
      )
    } else {
      null
    }
  }

  private fun a(value: String?): String? {
    return value.takeUnless { it.isNullOrBlank() }
  }
}
