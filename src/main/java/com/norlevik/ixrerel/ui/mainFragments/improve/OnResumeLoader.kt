package com.norlevik.ixrerel.ui.mainFragments.improve

import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.CategoryAdapter
import com.norlevik.ixrerel.adapter.GridViewLessonAdapter
import com.norlevik.ixrerel.adapter.LessonAdapter
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.model.CategoryItem
import com.norlevik.ixrerel.model.LessonItem
import com.norlevik.ixrerel.utils.Data

/**
 * Appends to the fragment's lists without clearing them, so they must be empty on entry or items
 * repeat. The database reads run on the calling thread; only the view work below is posted to the
 * UI thread.
 */
internal fun CatalogueFragment.loadOnResumeLists() {
    // On récupère les leçons depuis la base de données
    val listLessonEntities = Data.lessonDao.getAll()

    listLessonEntities.forEach {
        // A null best score means the lesson was never played. Such a lesson goes to the new list
        // with a null score; otherwise it goes to the user's list with its best score.
        val sessionEntity = Data.sessionDao.getBestScoreByLesson(it.uuid, Data.userData.id)
        // Every lesson's uid_category must resolve to a category, because its name is read below
        // without a null check.
        val categoryEntity = Data.categoryDao.get(it.uid_category)

        // Si l'utilisateur n'a pas joue, on le met dans les nouveautes
        if (sessionEntity == null) {
            listNewLesson.add(
                LessonItem(
                    it.name,
                    it.label,
                    it.position,
                    -1,
                    it.uuid,
                    it.isLock,
                    it.uid_category,
                    categoryEntity!!.name,
                    it.difficulty,
                    null)
            )
        } else {
            listMyLesson.add(
                LessonItem(
                    it.name,
                    it.label,
                    it.position,
                    -1,
                    it.uuid,
                    it.isLock,
                    it.uid_category,
                    categoryEntity!!.name,
                    it.difficulty,
                    sessionEntity.score)
            )
        }
    }

    // Dans le gridview, on met d'abord les leçons de l'utilisateur
    listLesson.addAll(listMyLesson)

    // Puis on ajoute les nouveautes
    listLesson.addAll(listNewLesson)


    // On récupère les catégories depuis la base de données
    val listCategoryEntities = Data.categoryDao.getAll()
    listCategoryEntities.forEach {
        listCategory.add(CategoryItem(it.name, it.isLock, it.uuid))
    }


    // Adapters and views must be set on the UI thread. The fragment must still have a view when
    // this runs, since view is dereferenced with !!.
    myActivity.runOnUiThread {

        // On récupère les listes pour les listviews
        categoryAdapter = CategoryAdapter(listCategory, myActivity)
        myLessonAdapter = LessonAdapter(listMyLesson)
        newLessonAdapter = LessonAdapter(listNewLesson)
        popLessonAdapter = LessonAdapter(listPopLesson, false)
        // The grid list holds played lessons first, then new ones, in the order they were added
        // above.
        bigLessonAdapter = GridViewLessonAdapter(listLesson, myActivity)

        // Rank is requested only for played lessons, with one API call each.
        for (lessonItem in listMyLesson) {

            ApiManager.getMyRankOnLesson(lessonItem.lesson_uuid)

        }

        // Populaires
        if (isConnected())
            // Popular lessons need the network; offline, the whole section is hidden instead.
            ApiManager.getPopularLessonList()
        else {
            view!!.findViewById<TextView>(R.id.txtPopulairesTitle).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvPopulaires).visibility = View.GONE
        }

        // On dit à l'application quelle liste adapterpour le recyclerview
        view!!.findViewById<RecyclerView>(R.id.rvCategories).adapter = categoryAdapter
        view!!.findViewById<RecyclerView>(R.id.rvLessons).adapter = myLessonAdapter
        view!!.findViewById<RecyclerView>(R.id.rvNews).adapter = newLessonAdapter
        view!!.findViewById<RecyclerView>(R.id.rvPopulaires).adapter = popLessonAdapter
        view!!.findViewById<GridView>(R.id.rvBigList).adapter = bigLessonAdapter

        // Click sur une catégorie
        categoryAdapter.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // On récupère les infos de la categorie cliqué,
                //  puis on ouvre la listview de ses lecons
                val pos = (v.tag as CategoryAdapter.ViewHolder).adapterPosition
                // Categories open the lesson list in mode 3 with the category uuid, while the
                // trailing buttons of the played and new lists use 1 and 2.
                openListLesson(3, (listCategory[pos] as CategoryItem).uuid)
            }
        })

        // Click sur une lecon
        myLessonAdapter.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val pos = (v.tag as LessonAdapter.ViewHolder).adapterPosition

                // Si on clique sur le dernier bouton, on lance l'écran lecons
                if (pos == myLessonAdapter.itemCount - 1) {
                    openListLesson(1)
                }
                // Si on clique sur un item, on lance l'amelioration de la lecon
                else
                {
                    val currentItem = listMyLesson[pos] as LessonItem

                    // Si la lecon est celle a ecouter, on lance l'audio midi de l'exercice, sinon on lance l'amelioration de la lecon
                    if(myLessonAdapter.uuidLessonToListen == currentItem.lesson_uuid){
                        playStopMidi(currentItem)
                    }else {
                        // On lance la lecon dans un autre fragment
                        myActivity.goToImproveView(currentItem.lesson_uuid)
                    }

                }

            }
        })

        // Click sur une nouveau
        newLessonAdapter.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val pos = (v.tag as LessonAdapter.ViewHolder).adapterPosition

                // Si on clique sur le dernier bouton, on lance l'écran lecons
                if (pos == newLessonAdapter.itemCount - 1) {
                    openListLesson(2)
                }
                // Si on clique sur un item, on lance l'amelioration de la lecon
                else
                {
                    val currentItem = listNewLesson[pos] as LessonItem
                    // Si la lecon est celle a ecouter, on lance l'audio midi de l'exercice, sinon on lance l'amelioration de la lecon
                    if(newLessonAdapter.uuidLessonToListen == currentItem.lesson_uuid){
                        playStopMidi(currentItem)
                    }else {
                     myActivity.goToImproveView(currentItem.lesson_uuid)
                    }
                }
            }
        })

        // Click sur une populaire
        popLessonAdapter.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This list has no trailing button, so every position indexes listPopLesson.
                val pos = (v.tag as LessonAdapter.ViewHolder).adapterPosition

                // On lance l'amelioration de la lecon
                val currentItem = listPopLesson[pos] as LessonItem
                if(popLessonAdapter.uuidLessonToListen == currentItem.lesson_uuid){
                    playStopMidi(currentItem)
                }else {
                 myActivity.goToImproveView(currentItem.lesson_uuid)
                    }
            }
        })

        // Click sur une grille big format
        bigLessonAdapter.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Grid cells carry their own pos, since GridView has no adapterPosition.
                val pos = (v.tag as GridViewLessonAdapter.GridHolder).pos

                // On lance l'amelioration de la lecon
                val currentItem = bigLessonAdapter.listItemLesson[pos] as LessonItem
                if(bigLessonAdapter.uuidLessonToListen == currentItem.lesson_uuid){
                    playStopMidi(currentItem)
                }else {
                 myActivity.goToImproveView(currentItem.lesson_uuid)
                    }
            }
        })

        myLessonAdapter.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val pos = (v!!.tag as LessonAdapter.ViewHolder).adapterPosition
                // On the trailing button the long press returns false, leaving the event
                // unconsumed.
                if (pos != myLessonAdapter.itemCount - 1) {
                    val currentItem = listMyLesson[pos] as LessonItem
                    playStopMidi(currentItem)
                    return true
                }
                return false
            }

        })

        newLessonAdapter.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {

                val pos = (v!!.tag as LessonAdapter.ViewHolder).adapterPosition
                if (pos != newLessonAdapter.itemCount - 1) {
                    val currentItem = listNewLesson[pos] as LessonItem
                    playStopMidi(currentItem)
                    return true
                }
                return false
            }

        })

        popLessonAdapter.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {

                val pos = (v!!.tag as LessonAdapter.ViewHolder).adapterPosition
                val currentItem = listPopLesson[pos] as LessonItem
                playStopMidi(currentItem)
                return true
            }

        })

        bigLessonAdapter.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {

                val pos = (v!!.tag as GridViewLessonAdapter.GridHolder).pos
                val currentItem = bigLessonAdapter.listItemLesson[pos] as LessonItem
                playStopMidi(currentItem)
                return true
            }

        })

        myLessonAdapter.setOnStatsItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val pos = (v!!.tag as LessonAdapter.ViewHolder).adapterPosition
                val currentItem = listMyLesson[pos] as LessonItem
                myActivity.goToStatsView(currentItem.lesson_uuid)
            }

        })

        popLessonAdapter.setOnStatsItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val pos = (v!!.tag as LessonAdapter.ViewHolder).adapterPosition
                val currentItem = listPopLesson[pos] as LessonItem
                myActivity.goToStatsView(currentItem.lesson_uuid)
            }

        })
        bigLessonAdapter.setOnStatsItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val pos = (v!!.tag as GridViewLessonAdapter.GridHolder).pos
                val currentItem = bigLessonAdapter.listItemLesson[pos] as LessonItem
                myActivity.goToStatsView(currentItem.lesson_uuid)
            }

        })

        // One listener serves all five adapters, and it ignores which item was tapped.
        val onUnlockClickListener = View.OnClickListener {
            unlock()
        }
        categoryAdapter.setOnUnlockItemClickListener(onUnlockClickListener)
        myLessonAdapter.setOnUnlockItemClickListener(onUnlockClickListener)
        newLessonAdapter.setOnUnlockItemClickListener(onUnlockClickListener)
        popLessonAdapter.setOnUnlockItemClickListener(onUnlockClickListener)
        bigLessonAdapter.setOnUnlockItemClickListener(onUnlockClickListener)
    }
}
