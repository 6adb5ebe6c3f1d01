/*
 * Binds lesson items from a list into rows of a grid-style adapter, inflating a row only when the
 * list view offers no recycled one and caching its views in a GridHolder kept in the row's tag.
 * getCount and getItem both apply the same difficulty filter, so getView's positions index the
 * filtered lessons. Each bind sets the row's text, rating, new/stats/rank state, lock and listen
 * panel. The click listeners are stored here but only attached when a holder is built, so they
 * must be set before rows are first inflated.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.LessonItem
import com.norlevik.ixrerel.utils.Data

class GridViewLessonAdapter(var listItemLesson: ArrayList<LessonItem>, var ctx: Context) : BaseAdapter()
{
    private var mClickListener: View.OnClickListener? = null
    private var mStatsClickListener: View.OnClickListener? = null
    private var mUnlockClickListener: View.OnClickListener? = null
    private var mLongClickListener: View.OnLongClickListener? = null
    /**
     * Zero shows every lesson; any other value keeps only lessons whose difficulty equals it.
     */
    var filterValue = 0
    /**
     * The row whose lesson_uuid equals this shows its listen panel; the default -1 matches no row
     * unless a lesson's uuid is -1.
     */
    var uuidLessonToListen = -1

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: GridHolder
        var convertView = convertView

        val lesson = getItem(pos)
        // A null convertView means no recycled row, so one is inflated with a fresh holder;
        // otherwise the holder cached in the tag is reused and every field below must be rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_lesson_layout, parent, false)
            holder = GridHolder(convertView!!)
            convertView.tag = holder
        } else {
            holder = convertView.tag as GridHolder
        }
        // Refreshed on each bind so a listener reading the tagged holder gets this row's current
        // position, not the one it had before recycling.
        holder.pos = pos
        holder.lessonItem.visibility = View.VISIBLE
        holder.showMore.visibility = View.GONE
        holder.tvName.text = lesson.name
        holder.tvCategoryName.text = lesson.categoryName
        holder.rbDifficulty.rating = lesson.difficulty.toFloat()
        // The if-expression also sets the stats and rank views and yields tvNew's visibility: with
        // no score the new label shows and stats and rank are hidden, and with a score the label
        // is hidden and stats show.
        holder.tvNew.visibility = if (lesson.score == null)
        {
            holder.clStats.visibility = View.GONE
            holder.tvMyRankTitle.visibility = View.GONE
            holder.tvMyRank.text = ""
            View.VISIBLE
        }
        else
        {
            holder.clStats.visibility = View.VISIBLE
            // A rank of -1 means there is no rank, so the title is hidden and the text cleared.
            if (lesson.rank != -1)
            {
                holder.tvMyRankTitle.visibility = View.VISIBLE
                holder.tvMyRank.text = "${lesson.rank}"
            }
            else
            {
                holder.tvMyRankTitle.visibility = View.GONE
                holder.tvMyRank.text = ""
            }
            View.GONE
        }

        holder.clLock.visibility = if (lesson.isLock) View.VISIBLE else View.GONE

        // For a verified user the lock is always hidden, overriding the lesson's own isLock.
        if (Data.userData.isVerified) {
            holder.clLock.visibility = View.GONE
        }

        holder.listenLesson.visibility = if (lesson.lesson_uuid == uuidLessonToListen) View.VISIBLE else View.GONE

        return convertView
    }

    override fun getItem(position: Int): LessonItem
    {
        // The filtered list is rebuilt on every call; with filterValue 3 and difficulties [1, 3,
        // 2, 3], position 1 returns the fourth lesson.
        return if (filterValue == 0) listItemLesson[position] else listItemLesson.filter { it.difficulty == filterValue }[position]
    }

    override fun getCount(): Int
    {
        return if (filterValue == 0) listItemLesson.size else listItemLesson.filter { it.difficulty == filterValue }.size
    }

    override fun getItemId(position: Int): Long
    {
        // The id is the position in the current, possibly filtered, list, so one id can name
        // different lessons after filterValue changes.
        return position.toLong()
    }

    /**
     * The stored listener is read only in GridHolder's init, so rows created before this call keep
     * no listener.
     */
    fun setOnItemClickListener(itemClickListener: View.OnClickListener)
    {
        mClickListener = itemClickListener
    }

    fun setOnStatsItemClickListener(itemClickListener: View.OnClickListener)
    {
        mStatsClickListener = itemClickListener
    }

    fun setOnUnlockItemClickListener(itemClickListener: View.OnClickListener)
    {
        mUnlockClickListener = itemClickListener
    }

    fun setOnLongClickListener(itemClickListener: View.OnLongClickListener)
    {
        mLongClickListener = itemClickListener
    }

    inner class GridHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)
        val rbDifficulty: SimpleRatingBar = itemView.findViewById(R.id.rbDifficulty)
        val tvNew: TextView = itemView.findViewById(R.id.tvNew)
        val clLock: ConstraintLayout = itemView.findViewById(R.id.CLLock)
        val clStats: ConstraintLayout = itemView.findViewById(R.id.CLStats)
        val tvMyRankTitle: TextView = itemView.findViewById(R.id.tvMyRankTitle)
        val tvMyRank: TextView = itemView.findViewById(R.id.tvMyRank)
        val showMore: ConstraintLayout = itemView.findViewById(R.id.CLShowMore)
        val lessonItem: ConstraintLayout = itemView.findViewById(R.id.CLLessonItem)
        val listenLesson: ConstraintLayout = itemView.findViewById(R.id.CLListenLesson)
        var pos = -1

        init
        {
            // Tagging the row, stats panel and lock panel with the holder lets one shared listener
            // find the clicked row's pos from whichever view was clicked.
            itemView.tag = this
            itemView.setOnClickListener(mClickListener)
            itemView.setOnLongClickListener(mLongClickListener)
            clStats.setOnClickListener(mStatsClickListener)
            clStats.tag = this
            clLock.setOnClickListener(mUnlockClickListener)
            clLock.tag = this
        }
    }
}
