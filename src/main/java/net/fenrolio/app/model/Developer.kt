/*
 * Describes a serializable developer entry; organisationUrl defaults to null, so input without
 * that field still decodes.
 */
package net.fenrolio.app.model

import kotlinx.serialization.Serializable

@Serializable
data class Developer(val name: String, val organisationUrl: String? = null)
