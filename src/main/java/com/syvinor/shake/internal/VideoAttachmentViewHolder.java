/*
 * Row holder for a video attachment: a themed card that plays a muted, looping preview and has a
 * remove button. The constructor finds the views and applies the theme's corner radius and
 * background tint. It then attaches a VideoAttachmentClickListener to the whole row and another to
 * the remove button; the two callbacks are exposed through the static getters. bind only sets the
 * video path. Playback starts from the preview's layout listener, and the prepared listener mutes
 * and loops the player.
 */
package com.syvinor.shake.internal;

import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.syvinor.shake.R;
import com.syvinor.shake.internal.domain.models.Attachment;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;
import com.syvinor.shake.internal.view.ScalingVideoView;

import kotlin.jvm.functions.Function1;

public final class VideoAttachmentViewHolder extends RecyclerView.ViewHolder {
   private final ShakeThemeLoader themeLoader;
   private final Function1 removeListener;
   private final Function1 clickListener;
   private final MaterialCardView cardView;
   private final RelativeLayout removeButton;
   private final ImageView removeButtonBackground;
   private final ScalingVideoView videoPreview;

   public VideoAttachmentViewHolder(View itemView, Function1 removeListener, Function1 clickListener) {
      super(itemView);
      this.removeListener = removeListener;
      this.clickListener = clickListener;
      this.themeLoader = DependencyRegistry.getThemeLoader();
      this.cardView = (MaterialCardView) itemView.findViewById(R.id.shake_sdk_video_attachment_root);
      this.removeButton = (RelativeLayout) itemView.findViewById(R.id.shake_sdk_remove_file);
      this.removeButtonBackground = (ImageView) itemView.findViewById(R.id.shake_sdk_remove_button_bg);
      this.videoPreview = (ScalingVideoView) itemView.findViewById(R.id.shake_sdk_video_preview);
      // The second argument tells the two listener instances apart: 0 for the row, 1 for the
      // remove button.
      FormatUtils.setClickListener(itemView, new VideoAttachmentClickListener(this, 0));
      // Without a theme loader, the card gets square corners and the button background a
      // transparent tint (color 0).
      this.cardView.setRadius(this.themeLoader != null ? this.themeLoader.getBorderRadius() : 0.0F);
      ColorStateList colorStateList = ColorStateList.valueOf(this.themeLoader != null ? this.themeLoader.getBackgroundColor() : 0);
      this.removeButtonBackground.setImageTintList(colorStateList);
      FormatUtils.setClickListener(this.removeButton, new VideoAttachmentClickListener(this, 1));
      // Starting playback here waits until the preview has been laid out. Every later layout
      // change calls start again.
      this.videoPreview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
         @Override
         public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            VideoAttachmentViewHolder.onVideoLayoutChange(VideoAttachmentViewHolder.this, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
         }
      });
      // Muting and looping are applied once the player has prepared the video.
      this.videoPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
         @Override
         public final void onPrepared(MediaPlayer player) {
            VideoAttachmentViewHolder.configurePlayer(player);
         }
      });
   }

   /**
    * Exposes the private remove callback to code outside the class; getClickListener does the same
    * for the click callback.
    */
   public static final Function1 getRemoveListener(VideoAttachmentViewHolder holder) {
      return holder.removeListener;
   }

   public static void configurePlayer(MediaPlayer player) {
      muteAndLoop(player);
   }

   private final void play() {
      // Any exception from start is swallowed, so a layout pass cannot crash the list.
      try {
         this.videoPreview.start();
      } catch (Exception e) {
         // playback errors are ignored
      }

   }

   public static final Function1 getClickListener(VideoAttachmentViewHolder holder) {
      return holder.clickListener;
   }

   private static final void muteAndLoop(MediaPlayer player) {
      player.setLooping(true);
      // Volume 0 on both the left and right channels silences the preview without stopping it.
      player.setVolume(0.0F, 0.0F);
   }

   public final void bind(Attachment attachment) {
      try {
         // Binding only swaps the path; the preview starts playing again on its next layout
         // change.
         this.videoPreview.setVideoPath(attachment.getEditingFile());
      } catch (Exception e) {
         // an unreadable video leaves the preview empty
      }

   }

   /**
    * Ignores all layout values and only restarts playback.
    */
   private static final void onVideoLayoutChange(VideoAttachmentViewHolder holder, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      holder.play();
   }
}
