package net.fenrolio.app.model

/**
 * This class represents a link with a title, a description, an action and a URL.
 * @property title The title of the link
 * @property description The description of the link
 * @property action The action of the link
 * @property url The URL of the link
 */
data class Link(
    val title: String,
    val description: String,
    val action: String,
    val url: String
)
