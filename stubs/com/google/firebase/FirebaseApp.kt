// Stand-in for Firebase's FirebaseApp (Firebase is not on Maven Central). The default app counts as
// initialized from the start, as Firebase's own start-up provider does in a configured app.
package com.google.firebase

import android.content.Context
import java.util.Date

class FirebaseApp private constructor() {
    companion object {
        private val DEFAULT = FirebaseApp()

        /**
         * Always lists the default app, which Firebase lists only when configured.
         */
        @JvmStatic
        fun getApps(context: Context): List<FirebaseApp> = listOf(DEFAULT)
    }
}

/** Stand-in for Firebase's Timestamp: a point in time. */
class Timestamp(private val date: Date) {
    fun toDate(): Date = date

    companion object {
        @JvmStatic
        fun now() = Timestamp(Date())
    }
}
