/*
 * Room entity for a kit whose instrument list is kept as one JSON array string in the instruments
 * column. The companion holds three built-in kits as JSON text; the get*Kit functions parse them
 * through getKitFromJSON into Kit objects, and initKit writes them through KitDao on a background
 * coroutine. uuids 1, 2 and 3 come from that JSON and initKit checks exactly those values, so the
 * two must change together.
 */
package com.norlevik.ixrerel.room.entity

import android.content.Context

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.norlevik.ixrerel.room.database.AppDataBase

import org.json.JSONObject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Entity for Kit, links instruments and (note numbers + hitboxes)
 */
@Entity(tableName = "Kit")
class Kit(

    @PrimaryKey
    @ColumnInfo(name = COLUMN_NAME_UUID)
    var uuid: Int = 0,

    @ColumnInfo(name = COLUMN_NAME_ID)
    val id: String,

    @ColumnInfo(name = COLUMN_NAME_NAME)
    val name: String,

    @ColumnInfo(name = COLUMN_NAME_BACKGROUND)
    val background: String,

    @ColumnInfo(name = COLUMN_NAME_INSTRUMENTS)
    var instruments: String,

    @ColumnInfo(name = COLUMN_NAME_BANK)
    val bank: String
) {

  companion object {
    const val COLUMN_NAME_UUID = "uuid"
    const val COLUMN_NAME_ID = "id"
    const val COLUMN_NAME_NAME = "name"
    const val COLUMN_NAME_BACKGROUND = "background"
    const val COLUMN_NAME_INSTRUMENTS = "instruments"
    const val COLUMN_NAME_BANK = "bank"

    /**
     * Built-in kit as JSON, uuid 3: top-level keys map to the constructor, and each of its
     * seventeen instruments entries has img, note, hitbox and wide_hitbox; only the array as a
     * whole is kept.
     */
    val big_rock_kit =
        "{\"uuid\": 3,\"id\": \"big\",\"name\": \"Big Rock Kit\",\"background\": \"floor\",\"bank\": \"big_ixrerel\",\"instruments\": [{\"img\": \"hi_hat_pedal\", \"note\": 44, \"hitbox\": [322, 875, 117, 208], \"wide_hitbox\": [618, 1582, 187, 240]},{\"img\": \"hi_hat\", \"note\": 42, \"hitbox\": [164, 462, 300, 167], \"wide_hitbox\": [368, 991, 378, 214]},{\"img\": \"crash_cymbal\", \"note\": 49, \"hitbox\": [420, 80, 333, 173], \"wide_hitbox\": [695, 526, 418, 215]},{\"img\": \"bell\", \"note\": 56, \"hitbox\": [506, 344, 133, 109], \"wide_hitbox\": [805, 859, 148, 119]},{\"img\": \"splash_cymbal\", \"note\": 55, \"hitbox\": [789, 143, 139, 111], \"wide_hitbox\": [1145, 587, 177, 152]},{\"img\": \"crash_cymbal_2\", \"note\": 57, \"hitbox\": [1005, 82, 366, 201], \"wide_hitbox\": [1423, 520, 468, 264]},{\"img\": \"bass_drum\", \"note\": 36, \"hitbox\": [692, 490, 372, 366], \"wide_hitbox\": [1045, 1044, 442, 432]},{\"img\": \"right_pedal\", \"note\": 36, \"hitbox\": [795, 741, 144, 274], \"wide_hitbox\": [1178, 1343, 138, 344]},{\"img\": \"left_pedal\", \"note\": 35, \"hitbox\": [422, 791, 212, 289], \"wide_hitbox\": [782, 1502, 151, 263]},{\"img\": \"snare\", \"note\": 38, \"hitbox\": [511, 524, 290, 246], \"wide_hitbox\": [807, 1065, 354, 304]},{\"img\": \"tambourine\", \"note\": 54, \"hitbox\": [278, 305, 218, 104], \"wide_hitbox\": [531, 812, 254, 127]},{\"img\": \"tom\", \"note\": 50, \"hitbox\": [644, 259, 223, 244], \"wide_hitbox\": [970, 752, 267, 298]},{\"img\": \"tom_2\", \"note\": 48, \"hitbox\": [885, 242, 241, 260], \"wide_hitbox\": [1269, 737, 308, 322]},{\"img\": \"floor_tom\", \"note\": 43, \"hitbox\": [1058, 530, 286, 404], \"wide_hitbox\": [1488, 1088, 355, 486]},{\"img\": \"ride_cymbal\", \"note\": 51, \"hitbox\": [1140, 325, 390, 241], \"wide_hitbox\": [1585, 828, 463, 304]},{\"img\": \"china_cymbal\", \"note\": 52, \"hitbox\": [1397, 216, 375, 344], \"wide_hitbox\": [1920, 690, 442, 445]},{\"img\": \"floor_tom_2\", \"note\": 41, \"hitbox\": [1280, 661, 357, 421], \"wide_hitbox\": [1780, 1247, 428, 620]}]}"

    /**
     * Second built-in kit, uuid 2, with ten instrument entries in the same shape.
     */
    val blue_kit =
        "{\"uuid\": 2,\"id\": \"blue\",\"name\": \"Blue Kit\",\"background\": \"floor\",\"bank\": \"blue_ixrerel\",\"instruments\": [{\"img\": \"hi_hat_pedal\", \"note\": 44, \"hitbox\": [402, 872, 161, 208], \"wide_hitbox\": [651, 1708, 248, 272]},{\"img\": \"hi_hat\", \"note\": 42, \"hitbox\": [238, 432, 337, 171], \"wide_hitbox\": [412, 1033, 419, 219]},{\"img\": \"crash_cymbal\", \"note\": 49, \"hitbox\": [433, 34, 393, 211], \"wide_hitbox\": [669, 503, 510, 266]},{\"img\": \"ride_cymbal\", \"note\": 51, \"hitbox\": [1054, 90, 516, 302], \"wide_hitbox\": [1500, 573, 673, 399]},{\"img\": \"bass_drum\", \"note\": 36, \"hitbox\": [787, 423, 416, 414], \"wide_hitbox\": [1176, 1032, 525, 522]},{\"img\": \"right_pedal\", \"note\": 36, \"hitbox\": [946, 722, 125, 300], \"wide_hitbox\": [1367, 1427, 136, 406]},{\"img\": \"left_pedal\", \"note\": 35, \"hitbox\": [563, 800, 163, 224], \"wide_hitbox\": [902, 1595, 192, 326]},{\"img\": \"snare\", \"note\": 38, \"hitbox\": [613, 521, 306, 264], \"wide_hitbox\": [919, 1146, 374, 378]},{\"img\": \"tom\", \"note\": 50, \"hitbox\": [760, 180, 224, 248], \"wide_hitbox\": [1112, 702, 293, 328]},{\"img\": \"floor_tom\", \"note\": 43, \"hitbox\": [1179, 513, 366, 504], \"wide_hitbox\": [1669, 1149, 463, 667]}]}"

    /**
     * Smallest kit, uuid 1, with a single snare entry.
     */
    val snare_kit =
        "{\"uuid\": 1,\"id\": \"snare\",\"name\": \"Snare Kit\",\"background\": \"floor\",\"bank\": \"snare_ixrerel\",\"instruments\": [{\"img\": \"snare\", \"note\": 38, \"hitbox\": [420, 0, 1080, 1080], \"wide_hitbox\": [355, 252, 2014, 1627]}]}"

    /**
     * Parses the JSON on every call, so each call returns a new Kit instance.
     */
    fun getBigKit(): Kit {
      return getKitFromJSON(big_rock_kit)
    }

    fun getBlueKit(): Kit {
      return getKitFromJSON(blue_kit)
    }

    fun getSnareKit(): Kit {
      return getKitFromJSON(snare_kit)
    }

    /**
     * Reads each field with org.json getters, which throw JSONException if a key is missing or has
     * the wrong type, so a malformed kit string fails here rather than producing a partial row.
     */
    private fun getKitFromJSON(json: String): Kit {
      val obj = JSONObject(json)
      val uuid = obj.getInt("uuid")
      val id = obj.getString("id")
      val name = obj.getString("name")
      val background = obj.getString("background")
      // The array is re-serialized with toString, so the stored text is compact JSON rather than
      // the literal above, and readers of instruments must parse it again.
      val instruments = obj.getJSONArray("instruments").toString()
      val bank = obj.getString("bank")
      return Kit(uuid, id, name, background, instruments, bank)
    }


    // Inserts the three built-in kits unless all of them are already stored
    fun initKit(ctx: Context) {
      // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, keeping these blocking
      // Room calls off the main thread; initKit returns before the insert finishes, so a read
      // right after it may not see the kits yet.
      GlobalScope.launch {
        val dao = AppDataBase.getInstance(ctx).kitDao()
        // Example: on a fresh database getAllUuid gives [], containsAll is false, and all three
        // kits are inserted; with [1, 2, 3] stored, nothing is written.
        if (!dao.getAllUuid().containsAll(arrayListOf(1, 2, 3))) {

          // Passed as one call in uuid order 1, 2, 3; Room runs a vararg @Insert in a single
          // transaction.
          dao.insertAll(
              Kit.getSnareKit(),
              Kit.getBlueKit(),
              Kit.getBigKit()
          )
        }
      }
    }
  }

}
