/*
 * Top-level helper that stores a Session row through the shared session DAO.
 */
package com.norlevik.ixrerel.ui

import com.norlevik.ixrerel.room.entity.Session
import com.norlevik.ixrerel.utils.Data

fun insertSession(session: Session) {
    Data.sessionDao.insert(session)
}
