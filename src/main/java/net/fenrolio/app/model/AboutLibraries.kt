/*
 * Describes the serializable root object, whose single libraries field carries the list of Library
 * entries.
 */
package net.fenrolio.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AboutLibraries(val libraries: List<Library>)
