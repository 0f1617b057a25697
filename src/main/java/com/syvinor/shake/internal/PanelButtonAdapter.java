/*
 * RecyclerView adapter that inflates one panel-button layout per row and binds the PanelItem at
 * that position to the row's holder. setItems replaces the whole list at once.
 */
package com.syvinor.shake.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.shake.R;

import java.util.ArrayList;
import java.util.List;

public final class PanelButtonAdapter extends RecyclerView.Adapter {
   private List items = new ArrayList();

   @Override
   public PanelButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shake_sdk_item_panel_button, parent, false);
      return new PanelButtonViewHolder(v);
   }

   public void onBindViewHolder(PanelButtonViewHolder holder, int position) {
      PanelItem item = (PanelItem)this.items.get(position);
      holder.bind(item);
   }

   public final void setItems(List value) {
      // The given list is kept by reference and every row is redrawn. Later changes to that list
      // are not shown until the adapter is notified again.
      this.items = value;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   /**
    * This is the generic form the framework calls. The cast holds because onCreateViewHolder only
    * creates PanelButtonViewHolder instances.
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.onBindViewHolder((PanelButtonViewHolder) holder, position);
   }
}
