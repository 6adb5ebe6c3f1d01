/*
 * Rebuilds search results: empties the shared lists, refills them with each stored playback whose
 * title or artiste contains the query ignoring case, then posts the UI update to the main thread.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import com.norlevik.ixrerel.model.PlaybackItem
import com.norlevik.ixrerel.room.entity.Favorite
import com.norlevik.ixrerel.utils.Data

class SearchResultsTask(
    val outer: ResumeCatalogueRunnable,
    val search: String
) {

    fun run(){
        outer.outer.listBig.clear()
        outer.outer.playlistBig.clear()
        for (model in Data.playbackDao.getAll()){
            if (model.title.contains(search,true) || model.artiste.contains(
                    search,true)){
                val fav: Favorite? = Data.favoriteDao
                    .getFavoriteByPlaybackId(model.uuid)
                // Both lists grow together, so equal indexes name the same playback; favourite is
                // true when a Favorite row exists for its uuid.
                outer.outer.listBig.add(PlaybackItem(model.name,
                    model.title,model.artiste,model.uuid_category,model.uuid,model.isPremium,
                    fav != null))
                outer.outer.playlistBig.add(model)
            }
        }
        outer.outer.myActivity.runOnUiThread(
            SearchResultsRunnable(this))
    }

}
