package net.fenrolio.app.model

import kotlinx.serialization.Serializable

/**
 * One library the app ships, as listed in aboutlibraries.json. Only name is required.
 */
@Serializable
data class Library(
    val name: String,
    val artifactVersion: String = "",
    val developers: List<Developer> = emptyList(),
    val licenses: List<License> = emptyList()
)
