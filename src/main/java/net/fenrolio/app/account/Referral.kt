package net.fenrolio.app.account

/** A user who signed up with a partner's referral code. */
data class Referral(val name: String, val status: String = "", val date: String = "", val userId: String = "")
