/*
 * Copies the remote uuid from a server response onto a local preset, then saves the change through
 * the preset DAO.
 */
package com.norlevik.ixrerel.ui

import com.norlevik.ixrerel.room.entity.Preset
import com.norlevik.ixrerel.serviceApi.dataClass.response.RemoteUuidResponse
import com.norlevik.ixrerel.utils.Data

fun setPresetRemoteUuid(localPreset: Preset, remoteUuidResponse: RemoteUuidResponse) {
    localPreset.remote_uuid = remoteUuidResponse.uuid
    Data.presetDao.update(localPreset)
}
