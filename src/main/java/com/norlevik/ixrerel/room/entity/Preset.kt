package com.norlevik.ixrerel.room.entity

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.utils.Constants

@Entity (tableName = "Preset")
data class Preset(
    @ColumnInfo(name = COLUMN_NAME_NAME) val name : String,
    @ColumnInfo(name = COLUMN_NAME_DATA) val data : String,
    @ColumnInfo(name = COLUMN_NAME_KIT) var kit_uuid: Int,
    @ColumnInfo(name = COLUMN_NAME_USER_ID) val user_id: Int? = null,
    @ColumnInfo(name = COLUMN_NAME_UUID) var remote_uuid : String? = null

) {

    // Declared in the body, so the data class equals, hashCode and copy ignore it, and copy()
    // resets it to 0.
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "uuid") var uuid : Int = 0

    // Values are concatenated verbatim, and remote_uuid is left out. For example, name A, data x,
    // kit 2 and a null user_id give {"name":"A", "data":"x", "kit_uuid":2, "user_id":null}.
    val json: String
        get() = "{\"name\":\""+name+ "\", \"data\":\""+data+"\", \"kit_uuid\":"+kit_uuid+", \"user_id\":"+user_id+"}"


    companion object{

        const val COLUMN_NAME_NAME="name"
        const val COLUMN_NAME_DATA="data"
        const val COLUMN_NAME_KIT="kit_uuid"
        const val COLUMN_NAME_USER_ID="user_id"
        /**
         * Despite its name, this constant maps remote_uuid; the primary key column is the literal
         * "uuid".
         */
        const val COLUMN_NAME_UUID="remote_uuid"

        fun getDefPreset(ctx : Context) : Preset {
            val defaultPreset = Preset(ctx.getString(R.string.preset_default_name), Constants.kitByteArray,2)
            // Set after construction because uuid is not a constructor parameter.
            defaultPreset.uuid = -1
            return defaultPreset
        }

        fun getLeftDefPreset(ctx : Context) : Preset {
            val leftDefaultPreset = Preset(ctx.getString(R.string.default_left_preset_name), Constants.kitLeftBeginer,2)
            leftDefaultPreset.uuid = -2
            return leftDefaultPreset
        }

        fun getAmericanPreset(ctx : Context) : Preset {
            val defaultPreset = Preset(ctx.getString(R.string.american_preset_name), Constants.kitAmerican,2)
            defaultPreset.uuid = -3
            return defaultPreset
        }

        fun getLeftAmericanPreset(ctx : Context) : Preset {
            val leftAmericanPreset = Preset(ctx.getString(R.string.american_left_preset_name), Constants.kitLeftAmerican, 2)
            leftAmericanPreset.uuid = -4
            return leftAmericanPreset
        }


    }


}
