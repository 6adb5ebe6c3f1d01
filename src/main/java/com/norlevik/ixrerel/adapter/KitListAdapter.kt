/*
 * Adapts a list of kits or a list of presets into rows, switching with the isKit flag, and draws a
 * small picture of each drum kit. Each row reuses a KitListViewHolder stored in the view's tag,
 * and getView fills either the kit block or the preset block. Kit rows read their notes from the
 * kit's JSON instrument array. Preset rows turn the preset's hex data into bytes, parse them with
 * DrumKit and collect the ids it holds. Both paths then call initView, which stacks one image per
 * instrument over the kit background, using the inactive image for notes that are not in use;
 * whether sensors are connected adds a leading "+" row, which shifts every preset index.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ixvazo.sdk.DrumKit

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.DrumHelper
import com.norlevik.ixrerel.model.InstrumentStatus
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.room.entity.Preset
import com.norlevik.ixrerel.service.MusicService
import com.norlevik.ixrerel.utils.Constants
import com.norlevik.ixrerel.utils.SavedSharedPreference

import org.json.JSONArray
import org.json.JSONObject

class KitListAdapter(
    var ctx: Context,
    var listPreset: List<Preset>,
    var listKit: List<Kit>
) : BaseAdapter() {

    /**
     * Caches the views of one inflated list_item_kit row, which holds both the kit block and the
     * preset block, so a recycled row needs no new findViewById calls.
     */
    class KitListViewHolder(convView: View, position: Int) {
        /**
         * getView overwrites this with -5 for the "+" row and -1 for the default preset; any other
         * row keeps its adapter position, so the delete listener can tell rows apart.
         */
        var position : Int
        var preset : Preset? = null

        var CLKit : ConstraintLayout
        var kitName : TextView
        var frameLayoutKit : FrameLayout
        var imgKitActif : ImageView
        /**
         * Holds the uuid of the kit shown in this row, or -1 until a kit row has been bound.
         */
        var uuidKit : Int = -1

        var CLPreset : ConstraintLayout
        var presetName : TextView
        var imgDelete : ImageView
        var instrumentsName : TextView
        var ClNewPreset : ConstraintLayout
        var imgPresetActif : ImageView
        var frameLayoutPreset : FrameLayout

        init {
            this.position = position

            CLKit = convView.findViewById(R.id.CLKit)
            kitName = convView.findViewById(R.id.txtKitTitle)
            frameLayoutKit = convView.findViewById(R.id.frameLayoutKit)
            imgKitActif = convView.findViewById(R.id.imgKitActif)

            CLPreset = convView.findViewById(R.id.CLPreset)
            presetName = convView.findViewById(R.id.txtPresetName)
            imgDelete = convView.findViewById(R.id.imgDelete)
            instrumentsName = convView.findViewById(R.id.txtInstrumentsInPreset)
            ClNewPreset = convView.findViewById(R.id.ClNewPreset)
            imgPresetActif = convView.findViewById(R.id.imgPresetActif)
            frameLayoutPreset = convView.findViewById(R.id.frameLayoutPreset)

            // The holder is also set as the delete icon's tag, so a click listener given the icon
            // can reach this row's preset and position.
            convView.setTag(this)
            imgDelete.tag = this
        }
    }

    /**
     * Every preset row that shows a delete icon gets this listener in getView, so it has to be set
     * before the list is drawn; rows drawn earlier keep the old value.
     */
    private var mDeleteClick: View.OnClickListener? = null

    fun setOnDeleteClick(itemClickListener: View.OnClickListener) {
        mDeleteClick = itemClickListener
    }

    /**
     * Picks what getView, getCount and getItem serve: kits when true, presets when false.
     */
    var isKit = true

    override fun getView(position: Int, convView: View?, parent: ViewGroup): View {
        val view: View
        val holder: KitListViewHolder

        // A recycled row already carries its holder in its tag, so only a new row is inflated and
        // looked up.
        if (convView == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.list_item_kit, parent, false)
            holder = KitListViewHolder(view, position)
            view.setTag(holder)
        } else {
            view = convView
            holder = convView.tag as KitListViewHolder
        }

        // Both blocks live in the same layout, so one is hidden and the other shown each time a
        // row is bound.
        holder.CLKit.visibility = if (isKit) View.VISIBLE else View.GONE
        holder.CLPreset.visibility = if (isKit) View.GONE else View.VISIBLE

        if (isKit) {     // View for list of kits to select
            val list: ArrayList<Int> = arrayListOf()

            val kit = listKit[position]
            // In kit mode the row position is used directly as the index into listKit, and that
            // position is passed on to initView.
            holder.uuidKit = kit.uuid

            // Set visibility of kit select
            if (MusicService.kit == kit.uuid) {
                holder.imgKitActif.visibility = View.VISIBLE
            } else {
                holder.imgKitActif.visibility = View.GONE
            }

            // Set list of notes to light up in this kit
            val pars = JSONArray(kit.instruments)
            // Every instrument in the kit is marked as in use, so in kit mode initView draws no
            // inactive images.
            for (j in 0 until pars.length()) {
                val par = pars[j] as JSONObject
                list.add(par.getInt("note"))
            }

            holder.kitName.text = kit.name

            initView(holder, list, position)
        } else {    // Preset
            // The saved preset uuid is compared with each row's preset to show the check icon on
            // the active one.
            val presetActif : Int = SavedSharedPreference.getSavedPreset(ctx)
            holder.imgPresetActif.visibility = View.GONE

            // The default row keeps these starting values: Constants.kitByteArray as the data and
            // the kit currently loaded in MusicService.
            var hex = Constants.kitByteArray
            var kitInPreset = MusicService.kit

            // With sensors connected, position 0 is the "+" row, 1 is the default preset and 2
            // onward map to listPreset[position-2]; without sensors, 0 is the default and
            // listPreset starts at position 1.
            if (SensorManager.getConnectedSensors().size > 0) {
                if (position == 0) {
                    // + button
                    holder.imgDelete.visibility = View.GONE
                    // The "+" row still falls through to the decoding and drawing below, using the
                    // default data and the current kit.
                    holder.position = -5
                    holder.ClNewPreset.visibility = View.VISIBLE
                    holder.frameLayoutPreset.visibility = View.GONE
                    holder.presetName.visibility = View.GONE
                    holder.instrumentsName.visibility = View.GONE
                } else if (position == 1) {
                    // default
                    holder.presetName.text = ctx.getString(R.string.preset_default_name)
                    holder.presetName.visibility = View.VISIBLE
                    holder.instrumentsName.visibility = View.VISIBLE
                    holder.imgDelete.visibility = View.GONE
                    holder.frameLayoutPreset.visibility = View.VISIBLE
                    holder.ClNewPreset.visibility = View.GONE
                    holder.position = -1
                    // The default preset is built fresh for each bind and given the kit loaded in
                    // MusicService.
                    holder.preset = Preset.getDefPreset(ctx)
                    holder.preset?.kit_uuid = MusicService.kit

                    if (holder.preset?.uuid == presetActif) {
                        holder.imgPresetActif.visibility = View.VISIBLE
                    } else holder.imgPresetActif.visibility = View.GONE

                } else {
                    // Preset
                    holder.frameLayoutPreset.visibility = View.VISIBLE
                    holder.presetName.visibility = View.VISIBLE
                    holder.instrumentsName.visibility = View.VISIBLE
                    holder.ClNewPreset.visibility = View.GONE

                    holder.preset = listPreset[position-2]
                    holder.presetName.text = listPreset[position-2].name
                    holder.imgDelete.visibility= View.VISIBLE
                    // The listener is attached here rather than in the holder, so a row recycled
                    // from the default or "+" slot picks it up when it turns into a preset row.
                    holder.imgDelete.setOnClickListener(mDeleteClick)

                    hex = listPreset[position-2].data
                    kitInPreset = listPreset[position-2].kit_uuid
                    holder.position = position

                    if (holder.preset?.uuid == presetActif) {
                        holder.imgPresetActif.visibility = View.VISIBLE
                    } else holder.imgPresetActif.visibility = View.GONE
                }
            } else {
                holder.frameLayoutPreset.visibility = View.VISIBLE
                holder.presetName.visibility = View.VISIBLE
                holder.instrumentsName.visibility = View.VISIBLE
                holder.ClNewPreset.visibility = View.GONE

                // Without sensors the same default-or-preset split is made, one index earlier.
                if (position == 0) {
                    holder.presetName.text = ctx.getString(R.string.preset_default_name)
                    holder.presetName.visibility = View.VISIBLE
                    holder.instrumentsName.visibility = View.VISIBLE
                    holder.imgDelete.visibility = View.GONE
                    holder.frameLayoutPreset.visibility = View.VISIBLE
                    holder.ClNewPreset.visibility = View.GONE
                    holder.position = -1
                    holder.preset = Preset.getDefPreset(ctx)
                    holder.preset?.kit_uuid = MusicService.kit

                    if (holder.preset?.uuid == presetActif) {
                        holder.imgPresetActif.visibility = View.VISIBLE
                    } else holder.imgPresetActif.visibility = View.GONE
                } else {
                    holder.preset = listPreset[position-1]
                    holder.presetName.text = listPreset[position-1].name
                    holder.imgDelete.visibility= View.VISIBLE
                    holder.imgDelete.setOnClickListener(mDeleteClick)

                    hex = listPreset[position-1].data
                    kitInPreset = listPreset[position-1].kit_uuid
                    holder.position = position

                    if (holder.preset?.uuid == presetActif) {
                        holder.imgPresetActif.visibility = View.VISIBLE
                    } else holder.imgPresetActif.visibility = View.GONE
                }
            }

            // Decode the hex string of the kit into bytes
            val l = hex.length
            // Each pair of hex characters becomes one byte, high digit first; for example "0A1F"
            // has length 4, makes 2 bytes and gives 0x0A then 0x1F.
            val data = ByteArray(l / 2)
            var i = 0
            while (i < l) {
                data[i / 2] = (((Character.digit(hex[i], 16) shl 4)
                        + Character.digit(hex[i + 1], 16))).toByte()
                i += 2
            }

            // The decoded bytes are parsed to find which instruments the preset assigns.
            val drumKit = DrumKit()
            drumKit.parse(data)

            val list: ArrayList<Int> = arrayListOf()

            // Left Stick
            for (k in 0 until drumKit.leftStick().size()) {
                // Each entry assigned to the left stick adds its id as a note.
                list.add(drumKit.leftStick().get(k).getId().toInt())
            }

            // Bass drum
            if (!drumKit.getBassDrum().empty()) {
                // The bass drum and hi-hat add a note only when they are not empty.
                list.add(drumKit.getBassDrum().getId().toInt())
            }

            // HiHat
            if (!drumKit.getHihat().empty()) {
                list.add(drumKit.getHihat().getId().toInt())
            }

            // The kit uuid minus one is used as the index into listKit for the thumbnail.
            initView(holder, list, kitInPreset-1)
        }

        return view
    }

    /**
     * Draws a row's thumbnail from listKit[kitInPreset] and, for presets, writes the instrument
     * names. Nothing is drawn when the index is not below listKit's size.
     */
    fun initView(viewHolder: KitListViewHolder, noteArray: ArrayList<Int>, kitInPreset: Int) {
        if (listKit.size > kitInPreset) {
            val kit = listKit[kitInPreset]

            if(!isKit) { // Fill View for Preset
                // Set instruments in a preset
                // using string from XML to match notes to their instruments
                val instruments = noteArray
                var listInstruments : String = ""

                // Names are joined with " + " in note order, and notes equal to 0 are skipped.
                for(index in instruments.indices) {
                    if (index == 0) {           // First noteInstrument
                        if(instruments[index] == null || instruments[index] != 0) {       // Ignore blanks
                            listInstruments += ctx.resources.getString(DrumHelper.getInstrumentByNote(instruments[index]!!).nameRes)
                        }
                    } else {                    // Following note instruments
                        if(instruments[index] == null || instruments[index] != 0) {       // Ignore blanks
                            // If a name lookup throws for any note after the first, that note is
                            // dropped and the rest of the text is kept.
                            try {
                                listInstruments += (" + " + ctx.resources.getString(DrumHelper.getInstrumentByNote(instruments[index]!!).nameRes))
                            } catch (e : Exception) {

                            }
                        }
                    }
                }

                viewHolder.instrumentsName.text = listInstruments
                // The background drawable is looked up by name as "<kit id>_<background>_mini",
                // for example kit id 3 with background "wood" gives "3_wood_mini".
                viewHolder.frameLayoutPreset.background = ctx.getDrawable(ctx.resources.getIdentifier(kit.id.toString() + "_" + kit.background + "_mini", "drawable", ctx.packageName))
            } else {
                viewHolder.frameLayoutKit.background = ctx.getDrawable(ctx.resources.getIdentifier(kit.id.toString() + "_" + kit.background + "_mini", "drawable", ctx.packageName))
            }

            val pars = JSONArray(kit.instruments)

            // Every instrument image fills the whole frame, so the images sit on top of each other
            // over the background.
            val rlparams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Images added during an earlier bind of a recycled row are removed first, so they do
            // not pile up.
            if(!isKit)
                viewHolder.frameLayoutPreset.removeAllViewsInLayout()
            else viewHolder.frameLayoutKit.removeAllViewsInLayout()

            for (i in 0 until pars.length()) {
                val par = pars[i] as JSONObject

                val iv = ImageView(ctx)

                // An instrument whose note is in noteArray uses "<kit id>_<img>_mini". Any other
                // gets InstrumentStatus.INACTIVE.imageSuffix inserted before "_mini".
                iv.background = ctx.getDrawable(
                    ctx.resources.getIdentifier(
                        if (noteArray.contains(par.getInt("note"))) {
                            kit.id.toString() + "_" + par.getString("img") + "_mini"
                        } else {
                            kit.id.toString() + "_" + par.getString("img") + InstrumentStatus.INACTIVE.imageSuffix + "_mini"
                        },
                        "drawable", ctx.packageName
                    )
                )

                if(!isKit)
                    viewHolder.frameLayoutPreset.addView(iv, rlparams)
                else viewHolder.frameLayoutKit.addView(iv, rlparams)
            }
        }
    }

    override fun getItem(position: Int): String {
        // In kit mode the item is just the position as text. In preset mode it is the name at
        // listPreset[position], with no row offset applied.
        return if(isKit) position.toString() else listPreset[position].name
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        if(isKit)
            return listKit.size
        else {
            // The extra rows are the default preset and, with sensors connected, the "+" row; for
            // example 3 presets with a sensor connected give 5 rows.
            return if(SensorManager.getConnectedSensors().size > 0) listPreset.size + 2 else listPreset.size + 1
        }
    }
}
