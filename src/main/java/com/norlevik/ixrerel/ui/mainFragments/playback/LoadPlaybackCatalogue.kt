/*
 * Rebuilds the catalogue data from the local database and then posts ResumeCatalogueRunnable to
 * the UI thread. It first clears every list, then adds one item per playback uuid while collecting
 * each distinct category id. It turns those ids into category items and loads every favorite into
 * the my lists with the favorite flag set. The popular, new, big and more lists are left empty
 * here for other code to fill.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import com.norlevik.ixrerel.model.CategoryItem
import com.norlevik.ixrerel.model.PlaybackItem
import com.norlevik.ixrerel.utils.Data

internal fun PlaybackCatalogueFragment.loadPlaybackCatalogue() {
    run {
        listCategory.clear()
        listPopular.clear()
        listMore.clear()
        listBig.clear()
        listNew.clear()
        listMy.clear()
        playlistPopular.clear()
        playlistMore.clear()
        playlistBig.clear()
        playlistNew.clear()
        playlistMy.clear()
        listPlaybackItem.clear()
        val listCategoryId = ArrayList<Int>()
        listCategoryId.clear()
        val playbacksDB = Data.playbackDao.getAll()
        for (p in playbacksDB) {
            for (id_cat in p.uuid_category) {
                // The contains check keeps ids in first-seen order. Example: categories [2,5] and
                // [5,7] give [2,5,7].
                if (!listCategoryId.contains(id_cat)) listCategoryId.add(id_cat)
            }
            // Skip playbacks that are already listed
            var bool = false
            for (play in listPlaybackItem) {
                if (play.playback_uuid == p.uuid) bool = true
            }
            if (!bool) {
                listPlaybackItem.add(
                    PlaybackItem(
                        p.name, p.title, p.artiste, p.uuid_category,
                        p.uuid, p.isPremium
                    )
                )
            }
        }
        for (id_cat in listCategoryId) {
            val playCat = Data.playbackCategoryDao.get(id_cat)
            // A category id with no row in the category table produces no item.
            if (playCat != null) {
                listCategory.add(CategoryItem(playCat.name, false,  playCat.uuid))
            }
        }
        val myplay = Data.favoriteDao.getAll()
        for (f in myplay) {
            // Every favorite must point to an existing playback, because a missing one makes this
            // throw.
            val plays = Data.playbackDao.getPlayback(f.playback_uuid)!!
            playlistMy.add(plays)
            listMy.add(
                PlaybackItem(
                    plays.name, plays.title, plays.artiste, plays.uuid_category,
                    plays.uuid, plays.isPremium, true
                )
            )
        }

        // Views are touched only inside the runnable on the UI thread, after all lists are filled.
        myActivity.runOnUiThread(
            ResumeCatalogueRunnable(this)
        )
    }
}
