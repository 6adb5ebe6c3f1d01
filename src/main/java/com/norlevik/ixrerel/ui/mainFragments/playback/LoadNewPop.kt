/*
 * Fills the fragment's popular and new lists from two lists of playback ids. Each id is looked up
 * in the local playback table, and ids with no row are skipped. Each playback found is appended to
 * the raw playlist and, together with its favorite flag, to the item list that the adapter shows.
 * Nothing is cleared first, so the lists must be emptied before a call or entries repeat. Both
 * adapters are notified on the UI thread, so the lookups themselves can run off it.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import com.norlevik.ixrerel.model.PlaybackItem
import com.norlevik.ixrerel.serviceApi.dataClass.response.Playback_uuid
import com.norlevik.ixrerel.utils.Data

fun PlaybackCatalogueFragment.loadNewPop(
    popular: List<Playback_uuid>,
    news: List<Playback_uuid>
) {
    for (uuid in popular) {
        val p = Data.playbackDao.getPlayback(uuid.playback_uuid)
        if (p != null) {
            // The flag becomes true when a favorite row exists for this playback's uuid.
            var fava = false
            if (Data.favoriteDao.getFavoriteByPlaybackId(p.uuid) != null) fava =
                true
            // The playlist and the item list get their entries in the same step, so they stay
            // index-aligned. Tap handlers pick an item by position and hand over the matching
            // playlist.
            playlistPopular.add(p)
            listPopular.add(
                PlaybackItem(
                    p.name,
                    p.title,
                    p.artiste,
                    p.uuid_category,
                    p.uuid,
                    p.isPremium,
                    fava
                )
            )
        }
    }
    for (uuid in news) {
        val n = Data.playbackDao.getPlayback(uuid.playback_uuid)
        if (n != null) {
            var fava = false
            if (Data.favoriteDao.getFavoriteByPlaybackId(n.uuid) != null) fava =
                true
            playlistNew.add(n)
            listNew.add(
                PlaybackItem(
                    n.name,
                    n.title,
                    n.artiste,
                    n.uuid_category,
                    n.uuid,
                    n.isPremium,
                    fava
                )
            )
        }
    }
    myActivity.runOnUiThread { playbackPopAdapter.notifyDataSetChanged(); playbackNewAdapter.notifyDataSetChanged() }
}
