/*
 * Adapter observer that scrolls the chat list to its last row whenever the fragment's adapter
 * reports inserted rows.
 */
package com.syvinor.shake.internal;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToBottomObserver extends RecyclerView.AdapterDataObserver {
   /**
    * May be null when the list view was not found; insertions are then ignored.
    */
   private final RecyclerView recycler;
   private final NewChatFragment fragment;

   public ScrollToBottomObserver(RecyclerView recycler, NewChatFragment fragment) {
      super();
      this.recycler = recycler;
      this.fragment = fragment;
   }

   @Override
   public void onItemRangeInserted(int positionStart, int itemCount) {
      RecyclerView recyclerView = this.recycler;
      if (recyclerView != null) {
         // Uses the adapter's full count, not the inserted range: with 5 items it scrolls to
         // position 4.
         recyclerView.scrollToPosition(NewChatFragment.access$getAdapter$p(this.fragment).getItemCount() - 1);
      }

   }
}
