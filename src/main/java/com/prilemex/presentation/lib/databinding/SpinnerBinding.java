/*
 * A single binding adapter that installs a Spinner's adapter, item-selected listener and initial
 * selection together. The selection is applied in a posted Runnable after the current binding
 * pass, and only when it is a valid index into the adapter.
 */
package com.prilemex.presentation.lib.databinding;

import android.databinding.BindingAdapter;
import android.os.Build;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;

public class SpinnerBinding {

    @BindingAdapter(
            value = { "adapter", "selection", "listener" },
            requireAll = false)
    public static void initSpinner(final Spinner spinner, BaseAdapter adapter, final int selection,
            AdapterView.OnItemSelectedListener listener) {
        if (adapter == null) {
            return;
        }
        spinner.setAdapter(adapter);
        final int count = adapter.getCount();
        final AdapterView.OnItemSelectedListener oldListener = spinner.getOnItemSelectedListener();
        // The listener is replaced whenever it differs from the current one, which also clears it
        // when listener is null.
        if (oldListener == null || oldListener != listener) {
            spinner.setOnItemSelectedListener(listener);
        }
        // For example, with count 3 the values 0 to 2 are applied. Selection 3, -1, or any
        // selection on an empty adapter skips setSelection.
        if (selection < count && count != 0 && selection >= 0) {
            spinner.post(new Runnable() {
                @Override
                public void run() {
                    // If the spinner was detached before the Runnable ran, the selection is
                    // dropped. The attach check exists only from Lollipop on, so older versions
                    // always set it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                            && !spinner.isAttachedToWindow()) {
                        return;
                    }
                    spinner.setSelection(selection);
                }
            });
        }
    }
}
