/*
 * Shows up to ten lessons in a RecyclerView, plus a trailing "show more" row when showMore is
 * true. Binding fills each lesson row with its name, category and difficulty. A lesson with no
 * score gets a "new" badge; one with a score gets a stats panel and, when ranked, its rank. The
 * lock overlay follows isLock unless Data.userData.isVerified, and a listen marker appears on the
 * lesson whose lesson_uuid equals uuidLessonToListen. The click listeners are read only in
 * ViewHolder init, so set them before the first rows are created. Each holder is stored as the tag
 * of its clickable views, so a listener can read lessonUuid from the view it receives.
 */
package com.norlevik.ixrerel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.LessonItem
import com.norlevik.ixrerel.utils.Data

import java.util.ArrayList

class LessonAdapter (
    val lessonList: ArrayList<LessonItem>,
    val showMore: Boolean = true
): RecyclerView.Adapter <LessonAdapter.ViewHolder>() {

    /**
     * Each ViewHolder copies these fields in its init, so a setter called after rows exist does
     * not reach those rows.
     */
    private var mClickListener: View.OnClickListener? = null
    private var mLongClickListener: View.OnLongClickListener? = null
    private var mStatsClickListener: View.OnClickListener? = null
    private var mUnlockClickListener: View.OnClickListener? = null

    /**
     * Compared with each lesson_uuid during binding; rows already on screen only change once they
     * are bound again.
     */
    var uuidLessonToListen = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(com.norlevik.ixrerel.R.layout.adapter_lesson_layout, parent, false)

        return ViewHolder(itemView)
    }

    /**
     * The list is capped at ten lessons, with one extra row for "show more": 14 lessons with
     * showMore give 11 rows, 3 lessons without it give 3, and an empty list with showMore gives
     * just the show-more row.
     */
    override fun getItemCount(): Int {

        val sizeList = lessonList.size

        return  when{
            showMore -> {
                when{
                    sizeList > 10 -> 10 + 1
                    else -> sizeList + 1
                }
            }
            else ->{
                when{
                    sizeList > 10 -> 10
                    else -> sizeList
                }
            }
        }
    }

    override fun onBindViewHolder(vh: ViewHolder, pos: Int) {

        // The last position is the show-more row; lessonUuid -1 lets click handlers tell it apart
        // from a lesson. Holders are recycled, so each branch sets every visibility it depends on.
        if(showMore && pos == itemCount -1){
            vh.showMore.visibility = View.VISIBLE
            vh.lessonItem.visibility = View.GONE
            vh.lessonUuid = -1
        }else{
            vh.lessonUuid = lessonList[pos].lesson_uuid
            vh.lessonItem.visibility = View.VISIBLE
            vh.showMore.visibility = View.GONE
            vh.tvName.text = lessonList[pos].name
            vh.tvCategoryName.text = lessonList[pos].categoryName
            vh.rbDifficulty.rating = lessonList[pos].difficulty.toFloat()
            // A null score marks the lesson as new, which shows the badge and hides stats and
            // rank. Otherwise the stats panel shows, and the rank shows only when it is not -1, so
            // rank 3 displays "3".
            vh.tvNew.visibility = if (lessonList[pos].score == null){
                vh.clStats.visibility = View.GONE
                vh.tvMyRankTitle.visibility = View.GONE
                vh.tvMyRank.text = ""
                View.VISIBLE
            } else{
                vh.clStats.visibility = View.VISIBLE
                if (lessonList[pos].rank != -1){
                    vh.tvMyRankTitle.visibility = View.VISIBLE
                    vh.tvMyRank.text = lessonList[pos].rank.toString()
                }else{
                    vh.tvMyRankTitle.visibility = View.GONE
                    vh.tvMyRank.text = ""
                }
                View.GONE
            }

            vh.clLock.visibility = if (lessonList[pos].isLock) View.VISIBLE else View.GONE

            // A verified user never sees the lock, whatever isLock says.
            if(Data.userData.isVerified){
                vh.clLock.visibility = View.GONE
            }

            vh.listenLesson.visibility = if (lessonList[pos].lesson_uuid == uuidLessonToListen){
                View.VISIBLE
            }else{
                View.GONE
            }
        }
    }

    fun setOnItemClickListener(itemClickListener: View.OnClickListener) {
        mClickListener = itemClickListener
    }

    fun setOnLongClickListener(itemLongClickListener: View.OnLongClickListener) {
        mLongClickListener = itemLongClickListener
    }

    fun setOnStatsItemClickListener(itemClickListener: View.OnClickListener) {
        mStatsClickListener = itemClickListener
    }

    fun setOnUnlockItemClickListener(itemClickListener: View.OnClickListener){
        mUnlockClickListener = itemClickListener
    }

    /**
     * Inner so that init can read the adapter's listener fields.
     */
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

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

        var lessonUuid = -1

        /**
         * Tagging itemView, clStats and clLock with this holder lets a shared listener recover the
         * row from the clicked view.
         */
        init {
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
