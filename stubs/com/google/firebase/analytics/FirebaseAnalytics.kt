// Stand-in for Firebase Analytics (not the real SDK): records each event name to Logcat under
// the tag FirebaseAnalytics and sends nothing anywhere.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", name)
    }
}
