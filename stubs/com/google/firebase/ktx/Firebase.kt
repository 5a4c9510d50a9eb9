// Stand-in for Firebase Analytics (not the real SDK): the Firebase entry object that
// MainActivity reaches analytics through.
package com.google.firebase.ktx

object Firebase
