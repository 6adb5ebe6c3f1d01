/*
 * Switches a CollectionModel between full and filtered results as the user types. While started,
 * it observes changes to searchText on the main thread. A trimmed query longer than one character
 * goes to searchCallback, which must be assigned before onStart; anything shorter restores the
 * last original state. displayState records the original and shows whichever state fits the
 * current text, turning pagination off for filtered results.
 */
package com.prilemex.presentation.lib.view_model

import android.os.Bundle
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.extension.ObservableString
import com.prilemex.presentation.lib.extension.observe
import com.prilemex.presentation.lib.view.CollectionState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SearchableCollection @Inject constructor(val collectionModel: CollectionModel) : LifeCycle {
    var original: CollectionState<*>? = null
    lateinit var searchCallback: (String) -> Unit
    var searchTextDisposable: Disposable? = null
    val searchText = ObservableString("")

    override fun onCreate(savedInstanceState: Bundle?) {
    }

    fun displayState(original: CollectionState<*>, filtered: CollectionState<*>, notifyChange: Boolean) {
        this.original = original
        // The check uses the untrimmed text, so " a" shows the filtered state here even though the
        // observer treats it as too short.
        if (searchText.get().isNullOrEmpty()) {
            collectionModel.paginationEnabled = true
            collectionModel.displayState(original, notifyChange)
        } else {
            collectionModel.paginationEnabled = false
            collectionModel.displayState(filtered, notifyChange)
        }
    }

    override fun onStart() {
        observeSearchText()
    }

    override fun onStop() {
        // This pairs with onStart, which subscribes again, so each start/stop cycle holds one
        // subscription.
        searchTextDisposable?.dispose()
    }

    private fun observeSearchText() {
        searchTextDisposable = searchText.observe<ObservableString>()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ObservableString> {
                override fun accept(it: ObservableString) {
                    it.get()?.let { text ->
                        if (text.trim().length > 1) {
                            searchCallback(text.trim())
                            return
                        }
                    }
                    // Nothing is restored before the first displayState call, because original is
                    // still null.
                    if (original != null) {
                        collectionModel.paginationEnabled = true
                        original?.apply { collectionModel.displayState(this, true) }
                    }
                }
            });
    }

    override fun onSaveInstanceState(bundle: Bundle) {

    }

    override fun onDestroy() {}
}
