// Stand-in for Firebase KTX (outside service, not rebuilt here): the receiver of the Firebase extensions.
package com.google.firebase.ktx

object Firebase
