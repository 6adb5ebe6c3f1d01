/*
 * Shows a catalogue of playbacks in five lists (new, popular, my, big and more), each backed by
 * its own adapter and item list. Tapping an item goes through playStopPlayback, which marks that
 * item as playing in every adapter, or clears the mark and stops the one shared MediaPlayer. The
 * fragment shows a no-internet banner from MainActivity.internetStatus and updates it when the
 * activity reports a change. It registers with the activity, SensorManager and ApiManager in
 * onAttach and unregisters in onDetach, and it loads catalogue data on background coroutines.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.CategoryAdapter
import com.norlevik.ixrerel.adapter.GridViewPlaybackAdapter
import com.norlevik.ixrerel.adapter.PlaybackAdapter
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.manager.BillingManager
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.CategoryItem
import com.norlevik.ixrerel.model.PlaybackItem
import com.norlevik.ixrerel.room.entity.Playback
import com.norlevik.ixrerel.serviceApi.dataClass.response.NewPopPlaybackResponse
import com.norlevik.ixrerel.ui.MainActivity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlaybackCatalogueFragment : Fragment(), SensorManager.SensorManagerListener, ApiManager.ApiManagerListener,
    MainActivity.FragmentEventsListener {
    lateinit var myActivity: MainActivity

    lateinit var categoryAdapter: CategoryAdapter
    lateinit var playbackNewAdapter: PlaybackAdapter
    lateinit var playbackPopAdapter: PlaybackAdapter
    lateinit var playbackMyAdapter: PlaybackAdapter
    lateinit var bigListAdapter: GridViewPlaybackAdapter
    lateinit var moreListAdapter: GridViewPlaybackAdapter

    /**
     * One player serves every list; playStopPlayback swaps in a new instance after releasing the
     * old one, and onDetach releases it.
     */
    internal var mediaPlayer = MediaPlayer()

    lateinit var listCategory: ArrayList<CategoryItem>
    lateinit var listPopular: ArrayList<PlaybackItem>
    lateinit var playlistPopular: ArrayList<Playback>
    lateinit var listNew: ArrayList<PlaybackItem>
    lateinit var playlistNew: ArrayList<Playback>
    lateinit var listMy: ArrayList<PlaybackItem>
    lateinit var playlistMy: ArrayList<Playback>
    lateinit var listBig: ArrayList<PlaybackItem>
    lateinit var playlistBig: ArrayList<Playback>
    lateinit var listMore: ArrayList<PlaybackItem>
    lateinit var playlistMore: ArrayList<Playback>
    lateinit var listPlaybackItem: ArrayList<PlaybackItem>

    /**
     * Every list starts empty at construction, so reading any of them before data arrives never
     * throws an uninitialized-property error.
     */
    init {
        listCategory = arrayListOf()
        listPopular = arrayListOf()
        playlistPopular = arrayListOf()
        listNew = arrayListOf()
        playlistNew = arrayListOf()
        listMy = arrayListOf()
        playlistMy = arrayListOf()
        listBig = arrayListOf()
        playlistBig = arrayListOf()
        listMore = arrayListOf()
        playlistMore = arrayListOf()
        listPlaybackItem = arrayListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_playback_catalogue, container, false)
    }

    /**
     * Runs on every resume, so billing setup, the banner state, the click listeners and the
     * catalogue load are all repeated each time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        BillingManager.setupBillingClient(myActivity)
        // A status of 0 shows the no-internet banner; any other value hides it.
        if (MainActivity.internetStatus == 0) {
            requireView().findViewById<ConstraintLayout>(R.id.CLInternet).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.CLInternet).visibility = View.GONE
        }
        requireView().findViewById<ConstraintLayout>(R.id.CLShowMoreList)
            .setOnClickListener(ShowMoreListClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.CLBigList)
            .setOnClickListener(BigListClickListener)
        requireView().findViewById<TextView>(R.id.txtShowMore).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.CLShowMoreList).visibility =
                View.GONE
        }
        // The load runs on a GlobalScope coroutine, which uses the default background dispatcher
        // rather than the main thread.
        GlobalScope.launch {
            this@PlaybackCatalogueFragment.loadPlaybackCatalogue()
        }
    }

    /**
     * Toggles playback of one item, using playbackNewAdapter's uuidPlaybackToListen as the record
     * of what is playing. For example, if it holds 7 and item 9 is tapped, all five adapters get
     * 9, redraw, and a new thread starts the item. If item 7 is tapped again, all five get -1 and
     * the player stops. All five adapters must be assigned before this is called.
     */
    internal fun playStopPlayback(playback: PlaybackItem) {
        if (playbackNewAdapter.uuidPlaybackToListen != playback.playback_uuid) {
            playbackNewAdapter.uuidPlaybackToListen = playback.playback_uuid
            playbackNewAdapter.notifyDataSetChanged()
            playbackPopAdapter.uuidPlaybackToListen = playback.playback_uuid
            playbackPopAdapter.notifyDataSetChanged()
            playbackMyAdapter.uuidPlaybackToListen = playback.playback_uuid
            playbackMyAdapter.notifyDataSetChanged()
            bigListAdapter.uuidPlaybackToListen = playback.playback_uuid
            bigListAdapter.notifyDataSetChanged()
            moreListAdapter.uuidPlaybackToListen = playback.playback_uuid
            moreListAdapter.notifyDataSetChanged()
            // Playback starts on a separate thread, so this call returns without waiting for it.
            Thread(PlayStopPlaybackRunnable(this@PlaybackCatalogueFragment, playback)).start()
        } else {
            playbackNewAdapter.uuidPlaybackToListen = -1
            playbackNewAdapter.notifyDataSetChanged()
            playbackPopAdapter.uuidPlaybackToListen = -1
            playbackPopAdapter.notifyDataSetChanged()
            playbackMyAdapter.uuidPlaybackToListen = -1
            playbackMyAdapter.notifyDataSetChanged()
            bigListAdapter.uuidPlaybackToListen = -1
            bigListAdapter.notifyDataSetChanged()
            moreListAdapter.uuidPlaybackToListen = -1
            moreListAdapter.notifyDataSetChanged()

            // stop is called only while playing; release then runs either way.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.release()
            // A released MediaPlayer cannot be reused, so a new one replaces it for the next play.
            mediaPlayer = MediaPlayer()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): PlaybackCatalogueFragment {
            return PlaybackCatalogueFragment()
        }
    }

    /**
     * The host must be a MainActivity, or the cast throws a ClassCastException. The fragment then
     * registers as a listener with the activity and both managers.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        myActivity = context as MainActivity
        myActivity.onAttach(this)
        SensorManager.onAttach(this)
        ApiManager.onAttach(this)
    }

    /**
     * Unregisters from all three, then stops and releases the player without creating a new one.
     */
    override fun onDetach() {
        super.onDetach()
        SensorManager.onDetach(this)
        ApiManager.onDetach(this)
        myActivity.onDetach(this)
        if(mediaPlayer.isPlaying){
            mediaPlayer.stop()
        }
        mediaPlayer.release()
    }

    override fun onNewPopReceived(newPop: NewPopPlaybackResponse) {
        val popularPlayback = newPop.popularPlayback
        val newsPlayback = newPop.newsPlayback
        // The popular and new lists are taken from the response here and handed to loadNewPop on a
        // background coroutine.
        GlobalScope.launch { this@PlaybackCatalogueFragment.loadNewPop(popularPlayback, newsPlayback) }
    }
    override fun OnInternetChange() {
        // The banner is changed on the UI thread, because this callback may arrive on another
        // thread; it uses the same 0 rule as onResume.
        myActivity.runOnUiThread{
            if (MainActivity.internetStatus == 0) {
                requireView().findViewById<ConstraintLayout>(R.id.CLInternet).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.CLInternet).visibility = View.GONE
            }
        }
    }
}
