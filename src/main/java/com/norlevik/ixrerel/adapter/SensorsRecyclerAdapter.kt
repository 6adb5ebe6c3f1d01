/*
 * Binds a list of sensors to RecyclerView rows with an icon, role text, battery icon, calibration
 * button and update button. Each row takes one of three looks: connected, disconnected with a
 * role, or unassigned with role NONE. A disconnected sensor in the first four positions has its
 * role reset in the model itself. The sensor whose role sensorId equals selectedAnimator gets a
 * short tint animation on its icon. Holders put themselves in view tags so that shared click
 * listeners can find the row.
 */
package com.norlevik.ixrerel.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.listener.ItemTouchHelperViewHolder
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.ui.sensors.updater.IxrerelDetailsActivity

import java.util.ArrayList

class SensorsRecyclerAdapter(var sensorsList: ArrayList<Sensor>, var ctx: Context) : RecyclerView.Adapter<SensorsRecyclerAdapter.MyViewHolder>() {

    private var mOnShowRoleClickListener: View.OnClickListener? = null
    private var mSensorClickListener: View.OnClickListener? = null

    /**
     * sensorId of the role whose icon is animated on its next bind.
     */
    var selectedAnimator: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.sensor_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // Guards against a position past the current list, which can happen when sensorsList
            // changes without a notify; the else branch then asks for a full rebind instead of
            // indexing out of range.
            if (sensorsList.size > position) {
                val sensor = sensorsList[position]

                // A non-null connection counts as connected, and the sensor's current role is
                // shown unchanged.
                if (sensor.connection != null) {
                    holder.imgSensor.setColorFilter(ctx.getColor(R.color.accent))
                    holder.txtRole?.text = ctx.getString(sensor.sensorRole.nameRes)
                    holder.txtRole?.setTextColor(ctx.getColor(R.color.textLightPrimary))
                    holder.imgCalibration?.visibility = View.VISIBLE
                } else if (sensor.sensorRole != SensorRole.NONE) {
                    holder.imgSensor.setColorFilter(ctx.getColor(R.color.greyBorder))

                    // Disconnected sensors fall back to the default role for their slot
                    when (position) {
                        0 -> sensor.sensorRole = SensorRole.LEFT_HAND
                        1 -> sensor.sensorRole = SensorRole.RIGHT_HAND
                        2 -> sensor.sensorRole = SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT
                        3 -> sensor.sensorRole = SensorRole.LEFT_FOOT_HIHAT_ON_FOOT
                    }

                    // The role text is read after the reset, so it names the slot's default role;
                    // positions above 3 keep whatever role they had.
                    holder.txtRole?.text = ctx.getString(sensor.sensorRole.nameRes)
                    holder.txtRole?.setTextColor(ctx.getColor(R.color.textLightPrimary))
                    holder.imgCalibration?.visibility = View.GONE
                    // The battery and update checks below run in every state and can make imgPower
                    // and canUpdate visible again.
                    holder.canUpdate?.visibility = View.GONE
                    holder.imgPower?.visibility = View.GONE
                } else {
                    // Unassigned sensor: white icon and an accent-colored prompt; calibration is
                    // INVISIBLE rather than GONE, so the row keeps its layout space.
                    holder.imgSensor.setColorFilter(ctx.getColor(R.color.white))
                    holder.txtRole?.text = ctx.getString(R.string.clickSensorInfo)
                    holder.txtRole?.setTextColor(ctx.getColor(R.color.textAccentPrimary))
                    holder.imgCalibration?.visibility = View.INVISIBLE
                }

                // Set again on every bind, so a listener given after the holders exist still
                // reaches each row once it rebinds.
                holder.imgCalibration?.setOnClickListener(mOnShowRoleClickListener)

                // Only the exact levels 0, 10, 50 and 100 show an icon; any other value, such as
                // 75, leaves imgPower INVISIBLE.
                when (sensor.batteryLevel) {
                    0 -> {
                        holder.imgPower?.visibility = View.VISIBLE
                        holder.imgPower?.setImageResource(R.drawable.ic_battery_alert)
                        holder.imgPower?.setColorFilter(ContextCompat.getColor(ctx, R.color.googleRed), PorterDuff.Mode.SRC_IN)
                    }
                    10 -> {
                        holder.imgPower?.visibility = View.VISIBLE
                        holder.imgPower?.setImageResource(R.drawable.ic_battery_10)
                        holder.imgPower?.setColorFilter(ContextCompat.getColor(ctx, R.color.googleRed), PorterDuff.Mode.SRC_IN)
                    }
                    50 -> {
                        holder.imgPower?.visibility = View.VISIBLE
                        holder.imgPower?.setImageResource(R.drawable.ic_battery_50)
                        // Holders are recycled, so a view last bound at level 0 or 10 would keep
                        // its red tint without this clear.
                        holder.imgPower?.clearColorFilter()
                    }
                    100 -> {
                        holder.imgPower?.visibility = View.VISIBLE
                        holder.imgPower?.setImageResource(R.drawable.ic_battery_full)
                        holder.imgPower?.clearColorFilter()
                    }
                    else -> holder.imgPower?.visibility = View.INVISIBLE
                }

                if (sensor.canUpdate) {
                    holder.canUpdate?.visibility = View.VISIBLE

                    // A new listener is made on every bind so that it captures this row's sensor.
                    holder.canUpdate?.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View?) {
                            sensor.updating = true

                            // The sensor is passed through a static field on the activity, so it
                            // must be assigned before start() for the activity to find it.
                            IxrerelDetailsActivity.sensor = sensor
                            IxrerelDetailsActivity.start(ctx)
                        }
                    })
                } else
                    holder.canUpdate?.visibility = View.GONE

                // Animates the icon tint from white to primary over 50 ms; it ends on primary and
                // replaces the tint set above.
                if (sensor.sensorRole.sensorId == selectedAnimator) {

                    val colorBlack = ctx.resources.getColor(R.color.primary, null)
                    val colorWhite = ctx.resources.getColor(R.color.white, null)

                    val animator = ValueAnimator.ofObject(ArgbEvaluator(), colorWhite, colorBlack)
                    animator.duration = 50
                    animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(animation: ValueAnimator) {
                            holder.imgSensor.setColorFilter(animation.getAnimatedValue() as Int)
                        }
                    })
                    animator.cancel()
                    animator.start()
                }



            } else {
                // Makes the RecyclerView recount from sensorsList and rebind every row.
                notifyDataSetChanged()
            }
    }

    override fun getItemCount(): Int {
        return sensorsList.size
    }

    fun setOnShowRoleClickListener(itemClickListener: View.OnClickListener) {
        mOnShowRoleClickListener = itemClickListener
    }

    fun setOnClickSensorListener(itemClickListener: View.OnClickListener) {
        mSensorClickListener = itemClickListener
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
        var txtRole: TextView? = itemView.findViewById(R.id.txtRole)
        var imgPower: ImageView? = itemView.findViewById(R.id.imgPower)
        var canUpdate: ImageView? = itemView.findViewById(R.id.imgCanUpdate)
        var imgCalibration: ImageView? = itemView.findViewById(R.id.imgCalibration)
        var imgSensor: ImageView = itemView.findViewById(R.id.imgSensor)

        var txtPercentUpdate: TextView? = itemView.findViewById(R.id.txtPercentUpdate)
        var progressUpdater: ProgressBar? = itemView.findViewById(R.id.progressUpdater)

        /**
         * Tags let a shared listener get the holder from the clicked view. mSensorClickListener is
         * read only here, so setOnClickSensorListener must be called before any holders are
         * created.
         */
        init {
            imgCalibration?.tag = this
            imgSensor.tag = this
            imgSensor.setOnClickListener(mSensorClickListener)

            txtRole?.tag = this
            txtRole?.setOnClickListener(mSensorClickListener)
        }

        /**
         * Highlights the row in light gray; onItemClear sets color 0, which is fully transparent.
         */
        override fun onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }

        override fun onItemClear() {
            itemView.setBackgroundColor(0)
        }
    }
}
