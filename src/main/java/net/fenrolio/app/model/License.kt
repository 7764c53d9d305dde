/*
 * Describes a serializable license entry in which every field has a default, so decoding accepts
 * input that omits any of them.
 */
package net.fenrolio.app.model

import kotlinx.serialization.Serializable

@Serializable
data class License(val name: String = "", val spdxID: String = "", val website: String? = null)
