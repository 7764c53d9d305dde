package net.fenrolio.app.account

/**
 * The profile shown for the signed-in user. The counts are display strings: the first four fields
 * come from Firebase, the counts from the device.
 */
data class Account(
    val name: String = "",
    val email: String? = null,
    val isPartner: Boolean = false,
    val referralCode: String = "",
    val subscriptionsCount: String = "0",
    val playlistsCount: String = "0",
    val historyCount: String = "0",
    val downloadsCount: String = "0"
)
