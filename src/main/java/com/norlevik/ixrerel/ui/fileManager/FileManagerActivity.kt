package com.norlevik.ixrerel.ui.fileManager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.MidiFileAdapter
import java.io.File

/*
 this class is responsible for displaying all the midi file created by Ixrerel and stores it at
 storage/emulated/0/Music/Ixrerel
 */
class FileManagerActivity : AppCompatActivity() {
    companion object {
        /**
         * Opens the screen with a plain intent; no extras are read.
         */
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, FileManagerActivity::class.java))
        }
    }

    /**
     * Looked up lazily, so the first access after setContentView finds the view; a null result is
     * retried on the next access.
     */
    var toolbar: Toolbar? = null
        get() {
            // look the toolbar up and set it up only once
            if (field == null) {
                field = findViewById<View>(R.id.toolbar) as Toolbar?
                initToolbar(field)
            }
            return field
        }
        private set

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_manager)
        // This goes through the setTitle override, so it first looks up and sets up the toolbar;
        // it must stay after setContentView.
        title = "File Manager"
        //create folder in order to store midi file
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        val path = folder.absolutePath + "/Ixrerel"
        val myDir = File(path)
        if (! myDir.exists()){
            // mkdir makes one level only, so this needs the Music folder to exist.
            println("created my dir: "+myDir.mkdir())
        }

        //create folder for favorite files
        val path2 = path + "/Favorite"
        val myDir2 = File(path2)
        // Created after Ixrerel, since mkdir cannot make the parent as well.
        if (! myDir2.exists()){
            println("created my dir: "+myDir2.mkdir())
        }

        //get midi file list in folder "Ixrerel"
        val files: ArrayList<File> = arrayListOf()
        val folder2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        val path3 = folder2.absolutePath + "/Ixrerel"
        val myDir3 = File(path3)
        for(file in myDir3.listFiles().orEmpty()){
            // The suffix check is case-sensitive; subfolders such as Favorite are skipped here and
            // read below.
            if(file.isFile && file.name.endsWith(".mid")){
                files.add(file)
            }
        }

        //get midi file list in folder "Favorite", which is in "Ixrerel" folder
        val folder3 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        val path4 = folder3.absolutePath + "/Ixrerel/Favorite"
        val myDir4 = File(path4)
        for(file in myDir4.listFiles().orEmpty()){
            if(file.isFile && file.name.endsWith(".mid")){
                files.add(file)
            }
        }

        // set adapter for list view
        val listView = findViewById<ListView>(R.id.lstMidiFiles)
        // Ixrerel files come first, then Favorite files, each in listFiles order.
        val adapter = MidiFileAdapter(this, files)
        listView.adapter = adapter
    }

    public override fun onBackPressed() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen like back; super still decides the return value.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun initToolbar(toolbar: Toolbar?) {
        if (toolbar == null) {
            return
        }
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.let {initActionBar(it) }
    }

    fun initActionBar(actionBar: ActionBar) {
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(false)
    }

    fun setTitle(title: String) {
        val toolbar = toolbar
        toolbar?.let {toolbar.title = title }
    }

    override fun setTitle(title: CharSequence?) {
        setTitle(title.toString())
    }
}
