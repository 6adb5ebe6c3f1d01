/*
 * Copies the remote uuid from a server response onto a local session, then saves the change
 * through the session DAO.
 */
package com.norlevik.ixrerel.ui

import com.norlevik.ixrerel.room.entity.Session
import com.norlevik.ixrerel.serviceApi.dataClass.response.RemoteUuidResponse
import com.norlevik.ixrerel.utils.Data

fun setSessionRemoteUuid(localSession: Session, remoteUuidResponse: RemoteUuidResponse) {
    localSession.remote_uuid = remoteUuidResponse.uuid
    Data.sessionDao.update(localSession)
}
