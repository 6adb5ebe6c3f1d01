/*
 * Defines the Room row for a lesson and, in its companion, seeds the Lesson table from the JSON
 * array held in Constants. Seeding runs in a coroutine. It first resets the improve folder under
 * filesDir. Then, for each array element, it parses the element with Gson into a LessonResponse,
 * builds a Lesson row from it, inserts the row and copies the matching asset into the folder. The
 * folder must be reset before any copy, because deleting it afterwards would remove the copied
 * files.
 */
package com.norlevik.ixrerel.room.entity

import android.content.Context
import android.util.Log
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.serviceApi.dataClass.response.LessonResponse
import com.norlevik.ixrerel.utils.Constants
import java.io.File
import java.io.IOException
import kotlin.io.use
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Each column name comes from a companion constant, and uuid is the primary key, supplied from the
 * parsed data rather than generated by Room.
 */
@Entity(tableName = "Lesson")
class Lesson(
    @PrimaryKey @ColumnInfo(name= COLUMN_NAME_UUID) var uuid : Int,
    @ColumnInfo(name= COLUMN_NAME_NAME) val name : String,
    @ColumnInfo(name = COLUMN_NAME_LABEL) val label : String,
    @ColumnInfo(name = COLUMN_NAME_DEBUG) val debug : Boolean,
    @ColumnInfo (name = COLUMN_NAME_DIFFICULTY) val difficulty : Int ,
    @ColumnInfo (name = COLUMN_NAME_PRICE) val price : Int,
    @ColumnInfo (name = COLUMN_NAME_IS_LOCK) val isLock : Boolean,
    @ColumnInfo (name = COLUMN_NAME_CATEGORY_ID) val uid_category : Int,
    @ColumnInfo(name= COLUMN_NAME_CREATED_AT) val created_at : String,
    @ColumnInfo(name= COLUMN_NAME_UPDATED_AT) val updated_at : String,
    @ColumnInfo(name = COLUMN_NAME_POSITION) val position: Int

) {
    companion object{
        const val COLUMN_NAME_UUID= "uuid"
        const val COLUMN_NAME_NAME="name"
        const val COLUMN_NAME_LABEL="label"
        const val COLUMN_NAME_DEBUG="debug"
        const val COLUMN_NAME_DIFFICULTY="difficulty"
        const val COLUMN_NAME_PRICE="price"
        const val COLUMN_NAME_IS_LOCK="isLock"
        const val COLUMN_NAME_CATEGORY_ID="uid_category"
        const val COLUMN_NAME_CREATED_AT= "created_at"
        const val COLUMN_NAME_UPDATED_AT="updated_at"
        const val COLUMN_NAME_POSITION="position"


        // Loads the bundled lessons into the database and copies their MIDI assets to internal storage
        fun initLesson(ctx : Context) {

            // Because this is launched on GlobalScope, initLesson returns before any row is
            // inserted, and the work is not tied to any lifecycle.
            GlobalScope.launch {
                val lessonDao = AppDataBase.getInstance(ctx).lessonDao()

               prepareFiles(ctx)

                var lessonJSON = JSONArray(Constants.lessonsJson)

                for(i in 0 until lessonJSON.length()) {
                    // Each element is turned back into a string so Gson can map it onto
                    // LessonResponse; debug and lock flags come through the getter methods rather
                    // than fields.
                    val obj = lessonJSON.getJSONObject(i)
                    val gson = Gson()

                    val lessonToAdd = gson.fromJson (obj.toString(), LessonResponse::class.java)
                    lessonDao.insertAll(Lesson(lessonToAdd.uuid,lessonToAdd.name,lessonToAdd.label,lessonToAdd.getDebug_2(),lessonToAdd.difficulty,lessonToAdd.price,lessonToAdd.getIsLock(),lessonToAdd.uid_category,lessonToAdd.created_at,lessonToAdd.updated_at,lessonToAdd.position))
                    // The copy runs after the insert, so a lesson whose asset is missing still
                    // gets its row, only without a file.
                    stockFile(ctx,lessonToAdd.name)
                }
            }
        }

        // Recreates an empty "improve" folder in internal storage
        private fun prepareFiles(ctx: Context){
            val pathDirDrum = ctx.filesDir.path+"/improve/"
            val folder = File(pathDirDrum)
            if(!folder.exists()){
                folder.mkdir()
            } else if(folder.deleteRecursively()){
                folder.mkdir()
            }

        }

        /**
         * Copies asset improve/<name>.mid to filesDir/improve/<name>.mid, replacing an existing
         * file; for example, name "Intro" becomes filesDir/improve/Intro.mid. The output stream is
         * created before the try, so an error opening it is not caught here.
         */
        private fun stockFile(ctx: Context, name : String){
            val pathLessonMid = ctx.filesDir.path+"/improve/"+name+".mid"
            val file = File(pathLessonMid)
            if(file.exists()){
                file.delete()
            }
            val outputStream = file.outputStream()
            try{
                ctx.assets.open("improve/$name.mid").use { inps ->
                    outputStream.use { outs ->
                        inps.copyTo(outs)
                    }
                }
                Log.e("stock file", name)

            } catch (e : IOException){
                // An IOException is only logged, so initLesson goes on with the next lesson.
                Log.e("stock file","error to stock $name")
            } finally {
                // This close still covers the case where opening the asset throws, since the inner
                // use block never ran then.
                outputStream.close()
            }

        }


    }

}
