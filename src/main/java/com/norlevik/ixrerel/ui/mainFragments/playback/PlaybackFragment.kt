/*
 * Shows the playback screen for one item and drives the shared player held in
 * Data.playbackService, while receiving its progress and item details through the PlaybackListener
 * callbacks. Android calls onAttach before onCreate, so myActivity is set before onCreate starts
 * or refreshes the player for the id passed through newInstance. onViewCreated wires the transport
 * buttons, volume and position seek bars, and the favourite toggle to the service and the favorite
 * DAO. The service callbacks update the views on the UI thread, and onPlaybackInfos fills
 * nextPlayback and beforePlayback, which the next and previous buttons need before they can switch
 * items. The carousel scroll callbacks fade an overlay colour between the outgoing and incoming
 * items.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import android.animation.ArgbEvaluator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.CarouselPlaybackAdapter
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.manager.BillingManager
import com.norlevik.ixrerel.room.entity.Favorite
import com.norlevik.ixrerel.room.entity.Playback
import com.norlevik.ixrerel.service.PlaybackService
import com.norlevik.ixrerel.ui.BillingActivity
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.Data
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.squareup.picasso.Picasso

import java.util.Date

import kotlin.math.absoluteValue

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlaybackFragment : Fragment(), PlaybackService.PlaybackListener, DiscreteScrollView.ScrollListener<CarouselPlaybackAdapter.ViewHolder>, DiscreteScrollView.OnItemChangedListener<CarouselPlaybackAdapter.ViewHolder> {
    /**
     * Bundle key that newInstance writes and onCreate reads.
     */
    private val PLAYBACK_UUID = "playback_uuid"

    /**
     * Stays -1 when the fragment was created without arguments.
     */
    private var playbackUuid: Int = -1

    private var playback: Playback? = null

    /**
     * The evaluator and the two colours are set in onCreate and used by onScroll and
     * onCurrentItemChanged to blend the overlays.
     */
    private var evaluator: ArgbEvaluator? = null
    private var currentOverlayColor: Int = 0
    private var overlayColor: Int = 0

    /**
     * Set in onAttach and cleared in onDetach, so callbacks that arrive after detach find it null
     * and skip their UI work.
     */
    private var myActivity: MainActivity? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            playbackUuid = it.getInt(PLAYBACK_UUID)
        }

        // The player is rebuilt when the requested id differs from the one the service has loaded,
        // or when the drum player is stopped. When the same id is already playing, only the views
        // are refreshed, so playback continues without a restart.
        if(PlaybackService.playbackUid != playbackUuid || !Data.playbackService?.drumPlayer?.isPlaying!!) {
            Data.playbackService?.initPlayer(playbackUuid, myActivity!!)
        } else {
            Data.playbackService?.refreshView()
        }

        evaluator = ArgbEvaluator()
        // The myActivity!! here depends on onAttach having already run.
        currentOverlayColor = ContextCompat.getColor(myActivity!!, android.R.color.transparent)
        overlayColor =
            ContextCompat.getColor(myActivity!!, R.color.galleryItemOverlay)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Premium items open the billing screen for non-premium users. Otherwise the loading
        // overlay is shown, both players are stopped, and the next id is loaded; onPlayerPrepared
        // hides the overlay again. nextPlayback is null until onPlaybackInfos has run.
        val onClickCLNext = View.OnClickListener {

            if(nextPlayback!!.isPremium && !BillingManager.isPremium()) {
                BillingActivity.start(myActivity!!)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.CLLoading).visibility = View.VISIBLE
                Data.playbackService?.drumPlayer?.stop()
                Data.playbackService?.vocalPlayer?.stop()
                nextPlayback?.let {
                    Data.playbackService?.initPlayer(it.uuid, myActivity!!)
                }
            }
        }

        val onClickCLPrevious = View.OnClickListener {
            if(beforePlayback!!.isPremium && !BillingManager.isPremium()) {
                BillingActivity.start(myActivity!!)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.CLLoading).visibility = View.VISIBLE
                Data.playbackService?.drumPlayer?.stop()
                Data.playbackService?.vocalPlayer?.stop()
                beforePlayback?.let {
                    Data.playbackService?.initPlayer(it.uuid, myActivity!!)
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.imgNext).setOnClickListener(onClickCLNext)
        requireView().findViewById<TextView>(R.id.txtNext).setOnClickListener(onClickCLNext)

        requireView().findViewById<ImageView>(R.id.imgPrevious).setOnClickListener(onClickCLPrevious)
        requireView().findViewById<TextView>(R.id.txtPrevious).setOnClickListener(onClickCLPrevious)

        // The icon is chosen from the state before the toggle: if the drum player is playing, it
        // shows the play icon because the call below pauses it.
        requireView().findViewById<ImageView>(R.id.imgPlay).setOnClickListener(View.OnClickListener {
            requireView().findViewById<ImageView>(R.id.imgPlay).setImageResource(if (Data.playbackService?.drumPlayer?.isPlaying!!) R.drawable.ic_play_media else R.drawable.ic_pause)
            Data.playbackService?.onPlayPause()
        })
        requireView().findViewById<TextView>(R.id.txtBack).setOnClickListener(View.OnClickListener {
            myActivity?.returnToCataloguePlayback()
        })

        requireView().findViewById<SeekBar>(R.id.sbDrum).setOnSeekBarChangeListener(object:
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is scaled by 100, so a progress of 50 sets the drum volume to 0.5f.
                Data.playbackService?.onChangeDrumVolume(progress.toFloat() / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        requireView().findViewById<SeekBar>(R.id.sbVocal).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Uses the same scaling as the drum bar, applied to the vocal player.
                Data.playbackService?.onChangeVocalVolume(progress.toFloat() / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })

        requireView().findViewById<SeekBar>(R.id.sbPlayback).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // The seek runs only when the thumb is released, not on every progress change.
            // Progress uses the same units as the max set from duration in the position callbacks.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                Data.playbackService?.seek(seekBar.progress.toLong())
            }

        })

        // Swallows clicks while the loading overlay is shown
        requireView().findViewById<ConstraintLayout>(R.id.CLLoading).setOnClickListener {

        }

        // The favourite toggle runs off the UI thread. It looks up the current
        // PlaybackService.playbackUid; if none is found, it inserts a row, reads it back by row
        // id, and sends it to the API. If one exists, it removes the remote copy when remote_uuid
        // is set and then deletes the local row. Each branch then swaps the star icon on the UI
        // thread.
        requireView().findViewById<ImageView>(R.id.imgFavoris).setOnClickListener {
            GlobalScope.launch {
                var favorite = Data.favoriteDao.getFavoriteByPlaybackId(PlaybackService.playbackUid)
                if(favorite == null){
                    val rowId = Data.favoriteDao.insert(Favorite(PlaybackService.playbackUid))
                    val favoriteTest = Data.favoriteDao.getFavoriteByRowId(rowId)
                    ApiManager.setPlaybackFavorite(PlaybackService.playbackUid, favoriteTest)
                    myActivity?.runOnUiThread(Runnable {
                        view?.findViewById<ImageView>(R.id.imgFavoris)?.setImageResource(R.drawable.ic_star_full)
                    })
                } else {
                    if(favorite.remote_uuid != null) {
                        ApiManager.removePlaybackFavorite(favorite.remote_uuid!!)
                    }
                    Data.favoriteDao.delete(favorite)
                    myActivity?.runOnUiThread(Runnable {
                        view?.findViewById<ImageView>(R.id.imgFavoris)?.setImageResource(R.drawable.ic_star_empty)
                    })
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not a MainActivity.
        myActivity = context as MainActivity
        PlaybackService.onAttach(this)
    }

    override fun onDetach() {
        super.onDetach()
        myActivity = null
        PlaybackService.onDetach(this)
    }

    companion object {
        /**
         * Builds the fragment with the playback id stored under PLAYBACK_UUID, which onCreate
         * reads.
         */
        @JvmStatic
        fun newInstance(playback: Int) =
            PlaybackFragment().apply {
                arguments = Bundle().apply {
                    putInt(PLAYBACK_UUID, playback)
                }
            }
    }

    /**
     * Resets the play icon and the elapsed-time label to 00:00; the seek bar is left as it is.
     */
    override fun onPlayerCompleted() {
        myActivity?.runOnUiThread(Runnable {
            view?.findViewById<ImageView>(R.id.imgPlay)?.setImageResource(R.drawable.ic_play_media)
            view?.findViewById<TextView>(R.id.txtTime)?.text = "00:00"
        })
    }

    /**
     * Called with position and duration in milliseconds. Both values are written to the seek bar
     * and formatted as mm:ss with zero padding. For example, 185000 gives 185 s, shown as "03:05",
     * and 754000 gives "12:34".
     */
    override fun onPlayerPosition(position: Long, duration: Long, isPlaying: Boolean) {

        myActivity?.runOnUiThread(Runnable {
            // requireView throws once the view is gone, and the catch discards that so late
            // callbacks do nothing.
            try {
                requireView().findViewById<SeekBar>(R.id.sbPlayback)?.max = duration.toInt()
                requireView().findViewById<SeekBar>(R.id.sbPlayback)?.progress = position.toInt()
                if(isPlaying) {
                    requireView().findViewById<ImageView>(R.id.imgPlay)
                        .setImageResource(R.drawable.ic_pause)
                }

                requireView().findViewById<SeekBar>(R.id.sbPlayback).max = duration.toInt()

                // Minutes come from ms/1000/60 and seconds from ms/1000%60, each padded to two
                // digits when below 10.
                requireView().findViewById<TextView>(R.id.txtMaxTime).text = "${if(duration / 1000 / 60 < 10) "0${duration / 1000 / 60}" else "${duration / 1000 / 60}"}:${if(duration / 1000 % 60 < 10) "0${duration / 1000 % 60}" else "${duration / 1000 % 60}"}"
                requireView().findViewById<TextView>(R.id.txtTime).text = "${if(position / 1000 / 60 < 10) "0${position / 1000 / 60}" else "${position / 1000 / 60}"}:${if(position / 1000 % 60 < 10) "0${position / 1000 % 60}" else "${position / 1000 % 60}"}"

            } catch (e: Exception) {

            }
        })
    }

    override fun onPlayerPrepared(duration: Long) {
        myActivity?.runOnUiThread(Runnable {
            try {
                // Hides the loading overlay shown by the next and previous buttons once the new
                // item is ready.
                requireView().findViewById<ConstraintLayout>(R.id.CLLoading).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.imgPlay).setImageResource(R.drawable.ic_pause)

                requireView().findViewById<SeekBar>(R.id.sbPlayback).max = duration.toInt()
                requireView().findViewById<TextView>(R.id.txtMaxTime).text = "${if(duration / 1000 / 60 < 10) "0${duration / 1000 / 60}" else "${duration / 1000 / 60}"}:${if(duration / 1000 % 60 < 10) "0${duration / 1000 % 60}" else "${duration / 1000 % 60}"}"
            } catch (e: Exception) {

            }
        })
    }

    /**
     * Set by onPlaybackInfos on the UI thread and read by the next and previous click listeners.
     */
    var nextPlayback : Playback? = null
    var beforePlayback: Playback? = null

    /**
     * Runs the analytics call and the favourite lookup in the background, then updates the title,
     * star, jacket images and neighbour labels on the UI thread.
     */
    override fun onPlaybackInfos(playback: Playback, nextPlayback: Playback, beforePlayback: Playback, index: Int) {
        GlobalScope.launch {
            ApiManager.setPlaybackAnalytics(playback.uuid)

            val favorite = Data.favoriteDao.getFavoriteByPlaybackId(playback.uuid)
            myActivity?.runOnUiThread(Runnable {
                try {
                    requireView().findViewById<TextView>(R.id.txtTitle).text = "${playback.artiste}\n${playback.title}"
                    requireView().findViewById<ImageView>(R.id.imgFavoris).setImageResource(if(favorite == null) R.drawable.ic_star_empty else R.drawable.ic_star_full)
                    // The current time is appended as a query string, so each request URL differs
                    // from earlier ones.
                    Picasso.get().load("https://api.media-host.example/playbacks/${playback.name}/${playback.name}_jacket.png?${Date().time}").into(requireView().findViewById<ImageView>(R.id.imgJacket))

                    // The fields are assigned on the UI thread, which is the same thread that
                    // reads them in the click listeners.
                    this@PlaybackFragment.nextPlayback = nextPlayback
                    this@PlaybackFragment.beforePlayback = beforePlayback

                    requireView().findViewById<TextView>(R.id.txtNext).text = "${nextPlayback.artiste}\n${nextPlayback.title}"
                    requireView().findViewById<TextView>(R.id.txtPrevious).text = "${beforePlayback.artiste}\n${beforePlayback.title}"

                    Picasso.get().load("https://api.media-host.example/playbacks/${nextPlayback.name}/${nextPlayback.name}_jacket.png?${Date().time}").into(requireView().findViewById<ImageView>(R.id.imgNext))
                    Picasso.get().load("https://api.media-host.example/playbacks/${beforePlayback.name}/${beforePlayback.name}_jacket.png?${Date().time}").into(requireView().findViewById<ImageView>(R.id.imgPrevious))
                } catch (e: Exception) {

                }
            })

        }
    }

    override fun onScroll(
        scrollPosition: Float,
        currentPosition: Int,
        newPosition: Int,
        currentHolder: CarouselPlaybackAdapter.ViewHolder?,
        newCurrent: CarouselPlaybackAdapter.ViewHolder?
    ) {
        // The callback can pass null holders, and the blend is skipped in that case.
        if (currentHolder == null || newCurrent == null) {
            return
        }
        // With a scrollPosition of -0.3, the offset is 0.3: the current item moves 30% toward the
        // overlay colour, and the incoming item moves 30% toward transparent.
        val positionOffset = scrollPosition.absoluteValue
        currentHolder.setOverlayColor(
            interpolate(positionOffset, currentOverlayColor, overlayColor)
        )
        newCurrent.setOverlayColor(
            interpolate(positionOffset, overlayColor, currentOverlayColor)
        )
    }

    override fun onCurrentItemChanged(viewHolder: CarouselPlaybackAdapter.ViewHolder?, adapterPosition: Int) {
        // Snaps the settled item to fully transparent in case the last scroll frame stopped short
        // of it.
        viewHolder?.setOverlayColor(currentOverlayColor)
    }

    private fun interpolate(fraction: Float, c1: Int, c2: Int): Int {
        // ArgbEvaluator returns Any, so the blended colour is cast to Int.
        return evaluator?.evaluate(fraction, c1, c2) as Int
    }

    override fun onSeekCompleted() {
        myActivity?.runOnUiThread(Runnable {
            // After a seek, the icon shows pause because the player resumes from the new position.
            view?.findViewById<ImageView>(R.id.imgPlay)?.setImageResource(R.drawable.ic_pause)
        })
    }
}
