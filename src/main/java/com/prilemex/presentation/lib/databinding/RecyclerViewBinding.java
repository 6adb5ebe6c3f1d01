/*
 * Binding adapters that feed RecyclerViews. Both list adapters, "collectionModel" and
 * "listBinding", end in the private setRecyclerItems. That method swaps the item list on the
 * existing BinderRecyclerAdapter and then either dispatches a DiffUtil result or refreshes
 * everything. The collectionModel path installs a linear layout manager when none exists, re-adds
 * the model's infinite scroller and sets binders through RecyclerViewExtensionKt before it reads
 * the adapter. The listBinding path creates the adapter itself if there is none. Other adapters
 * set an adapter and scroll listeners, replace dividers and scroll to the first item.
 */
package com.prilemex.presentation.lib.databinding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import com.prilemex.common.VisualContentComparable;
import com.prilemex.presentation.lib.R;
import com.prilemex.presentation.lib.adapter.AdapterBinder;
import com.prilemex.presentation.lib.adapter.BinderRecyclerAdapter;
import com.prilemex.presentation.lib.adapter.BindingRecyclerAdapter;
import com.prilemex.presentation.lib.adapter.DividerItemDecoration;
import com.prilemex.presentation.lib.extension.RecyclerViewExtensionKt;
import com.prilemex.presentation.lib.view.RecyclerList;
import com.prilemex.presentation.lib.view_model.CollectionModel;

import java.util.List;

public class RecyclerViewBinding {

  @BindingAdapter(value = "collectionModel")
  @SuppressWarnings("unchecked")
  public static void setRecyclerItems(
      @NonNull RecyclerView recyclerView, @Nullable CollectionModel collectionModel) {
    if (collectionModel == null) {
      return;
    }

    if (recyclerView.getLayoutManager() == null) {
      // A default vertical LinearLayoutManager is added only when the layout has not set one.
      recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    addScrollListener(recyclerView, collectionModel.getInfiniteScroller());
    RecyclerViewExtensionKt.setBinders(recyclerView, collectionModel.binders());

    // The view's adapter is read only after setBinders has run, and it is cast to
    // BinderRecyclerAdapter.
    setRecyclerItems(
        recyclerView,
        (BinderRecyclerAdapter) recyclerView.getAdapter(),
        collectionModel.list(),
        collectionModel.diffUtilEnabled());
  }

  @BindingAdapter("listBinding")
  @SuppressWarnings("unchecked")
  public static void setRecyclerItems(
      @NonNull RecyclerView recyclerView, @Nullable RecyclerList list) {
    if (list == null) {
      return;
    }
    BinderRecyclerAdapter adapter = (BinderRecyclerAdapter) recyclerView.getAdapter();
    List<AdapterBinder> binders = list.binders();

    // Reusing the existing adapter and replacing only its binders avoids calling setAdapter again
    // on every rebind.
    if (adapter != null) {
      adapter.setBinders(binders);
    } else {
      adapter = new BinderRecyclerAdapter(binders);
      recyclerView.setAdapter(adapter);
    }

    setRecyclerItems(recyclerView, adapter, list.list(), list.diffUtilEnabled());
  }

  @SuppressWarnings("unchecked")
  private static void setRecyclerItems(
      final @NonNull RecyclerView recyclerView,
      final @NonNull BinderRecyclerAdapter adapter,
      final List newItems,
      final boolean diffUtil) {
    // The old list is captured before it is replaced because the diff needs both lists. The
    // adapter must already hold the new list when updates are dispatched, since the resulting
    // notifications make it read rows from its current list.
    final List oldItems = adapter.getItemList();
    adapter.setItemList(newItems);

    if (diffUtil) {
      dispatchChanges(adapter, oldItems, newItems);
    } else {
      adapter.notifyDataSetChanged();
    }

    // Both tags, keyed by this library's R.id values, are cleared after every update, whichever
    // refresh path ran.
    recyclerView.setTag(R.id.tag_diff_utils, null);
    recyclerView.setTag(R.id.tag_recycler_items, null);
  }

  private static void dispatchChanges(
      final BindingRecyclerAdapter adapter,
      @NonNull final List oldItems,
      @NonNull final List newItems) {
    // Sizes are captured once for the callback, so neither list may change while the diff is
    // calculated.
    final int oldSize = oldItems.size();
    final int newSize = newItems.size();
    DiffUtil.calculateDiff(
            new DiffUtil.Callback() {
              @Override
              public int getOldListSize() {
                return oldSize;
              }

              @Override
              public int getNewListSize() {
                return newSize;
              }

              @Override
              public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Item identity uses equals. Content comparison requires every item in both lists
                // to implement VisualContentComparable.
                return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
              }

              @Override
              public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return ((VisualContentComparable) oldItems.get(oldItemPosition))
                    .isSameContent((VisualContentComparable) newItems.get(newItemPosition));
              }
            },
            true)
        .dispatchUpdatesTo(adapter);
  }

  /**
   * Sets the given adapter on the recycler view, if there is one.
   *
   * @param recyclerView recycler view
   * @param adapter adapter
   */
  @BindingAdapter(value = "adapter", requireAll = false)
  public static void setAdapter(
      @NonNull RecyclerView recyclerView, @Nullable BinderRecyclerAdapter adapter) {
    // A null adapter keeps whatever adapter the view already has.
    if (adapter == null) {
      return;
    }
    recyclerView.setAdapter(adapter);
  }

  @BindingAdapter(value = "scrollListener")
  public static void addScrollListener(
      @NonNull RecyclerView recyclerView, RecyclerView.OnScrollListener scrollListener) {
    if (scrollListener != null) {
      // Removing the listener first keeps it from being registered twice when binding runs again.
      // This matters because every collectionModel update calls this method.
      recyclerView.removeOnScrollListener(scrollListener);
      recyclerView.addOnScrollListener(scrollListener);
    }
  }

  // region Decorators

  @BindingAdapter("divider")
  public static void addDivider(
      @NonNull RecyclerView recyclerView, @DrawableRes int drawableRes) {
    // Zero or a negative id leaves decorations alone. Otherwise only the decoration at index 0 is
    // replaced, so repeated bindings do not stack dividers, but whatever sits at index 0 is
    // removed.
    if (drawableRes > 0) {
      if (recyclerView.getItemDecorationCount() > 0) {
        final RecyclerView.ItemDecoration decor = recyclerView.getItemDecorationAt(0);
        if (decor != null) {
          recyclerView.removeItemDecoration(decor);
        }
      }
      recyclerView.addItemDecoration(
          new DividerItemDecoration(recyclerView.getContext(), drawableRes));
    }
  }

  @BindingAdapter("divider")
  public static void addDivider(@NonNull RecyclerView recyclerView, @Nullable Drawable drawable) {
    if (drawable != null) {
      if (recyclerView.getItemDecorationCount() > 0) {
        final RecyclerView.ItemDecoration decor = recyclerView.getItemDecorationAt(0);
        if (decor != null) {
          recyclerView.removeItemDecoration(decor);
        }
      }

      // The drawable overload uses the androidx divider in vertical orientation, which draws a
      // separator between rows.
      androidx.recyclerview.widget.DividerItemDecoration dividerDecoration =
          new androidx.recyclerview.widget.DividerItemDecoration(
              recyclerView.getContext(), LinearLayout.VERTICAL);
      dividerDecoration.setDrawable(drawable);
      recyclerView.addItemDecoration(dividerDecoration);
    }
  }

  // endregion

  @BindingAdapter(value = "scrollToEnd", requireAll = false)
  public static void setScrollToEnd(@NonNull RecyclerView recyclerView, boolean scrollToEnd) {
    if (scrollToEnd) {
      // Position 0 is the first item, so despite the name this scrolls to the top. False does
      // nothing.
      recyclerView.scrollToPosition(0);
    }
  }
}
