// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging), written
// for this project: a message carrying its raw payload.
package com.google.firebase.messaging

class RemoteMessage(val rawData: ByteArray?)
