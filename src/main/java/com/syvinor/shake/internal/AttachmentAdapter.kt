/*
 * Holds two RecyclerView adapters for the new-ticket form. AttachmentAdapter maps each row's view
 * type to a holder layout. On bind, it gives a TitleItem and a SpacerItem to their own holders and
 * every other item to a FormRowHolder, then calls bind. AttachmentTileAdapter draws the
 * attachments strip inside one of those rows: a tile's type follows its item's class, and every
 * click goes back through strip, the AttachmentsItem it belongs to.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

/**
 * The new-ticket form's rows (and the inspect screen's): each FormItem's viewType picks its holder.
 */
class AttachmentAdapter : ItemTypeAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemedViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // View types 1 and 3 share the text input holder; a type not listed here throws, so a
            // new form row type needs its own case.
            11 -> HeadingViewHolder(inflater.inflate(R.layout.shake_sdk_component_heading, parent, false))
            1, 3 -> TextInputViewHolder(inflater.inflate(R.layout.shake_sdk_item_text_input, parent, false))
            2 -> InputErrorViewHolder(inflater.inflate(R.layout.shake_sdk_item_input_error, parent, false))
            4 -> AttachmentsViewHolder(inflater.inflate(R.layout.shake_sdk_item_attachments, parent, false))
            5 -> LogoViewHolder(inflater.inflate(R.layout.shake_sdk_item_logo, parent, false))
            6 -> ActionViewHolder(inflater.inflate(R.layout.shake_sdk_item_action, parent, false))
            else -> throw IllegalArgumentException("Unknown form row $viewType")
        }
    }

    override fun onBindViewHolder(holder: ThemedViewHolder, position: Int) {
        // The casts hold only if each item's view type made the matching holder: a TitleItem needs
        // a HeadingViewHolder and a SpacerItem an InputErrorViewHolder, or a ClassCastException
        // follows.
        when (val item = getItem(position)) {
            is TitleItem -> (holder as HeadingViewHolder).component = item
            is SpacerItem -> (holder as InputErrorViewHolder).component = item
            else -> (holder as FormRowHolder).item = item
        }
        // bind runs after the item is assigned, so the holder reads the current row.
        holder.bind()
    }
}

/**
 * The attachments strip's tiles: files and images, videos, then the tile that adds one. Tile
 * positions are the indices of the view model's attachments.
 */
class AttachmentTileAdapter : ListAdapter<BlankAttachmentItem, RecyclerView.ViewHolder>(
    @Suppress("UNCHECKED_CAST") (AttachmentDiffCallback() as DiffUtil.ItemCallback<BlankAttachmentItem>)
) {
    /**
     * Set by the owning row; until then every tile handler finds null and a click does nothing.
     */
    var strip: AttachmentsItem? = null

    /**
     * For example, a VideoAttachmentItem gives 3, and an item of none of the four classes gives 0,
     * which gets an empty placeholder holder.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ImageAttachmentItem -> 1
        is OtherAttachmentItem -> 2
        is VideoAttachmentItem -> 3
        is IdentifiedCount -> 4
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is captured when the holder is made, so a press goes by the tile's kind: 1 to
        // images, 3 to videos, and anything else, in practice 2, to other files. strip is read at
        // click time, not at creation.
        val press: (Int) -> Unit = { i ->
            strip?.let { if (viewType == 1) it.onImagePressed(i) else if (viewType == 3) it.onVideoPressed(i) else it.onOtherPressed(i) }
        }
        val remove: (Int) -> Unit = { i -> strip?.onFileRemoved?.invoke(i) }
        return when (viewType) {
            1, 2 -> AttachmentViewHolder(inflater.inflate(R.layout.shake_sdk_item_attachment_file, parent, false), press, remove)
            // The video holder takes remove before press, the reverse of AttachmentViewHolder's
            // order.
            3 -> VideoAttachmentViewHolder(inflater.inflate(R.layout.shake_sdk_item_attachment_video, parent, false), remove, press)
            4 -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.shake_sdk_item_attachment_add, parent, false)) {
                init {
                    // The add tile has no data to bind; its click only asks strip to attach a
                    // file.
                    FormatUtils.setClickListener(itemView) { strip?.onFileAttach?.invoke() }
                }
            }
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Add tiles and placeholders are not bound, because the add tile is fixed and the
        // placeholder is an empty View.
        when (val tile = getItem(position)) {
            is ImageAttachmentItem -> (holder as AttachmentViewHolder).bind(tile.attachment)
            is OtherAttachmentItem -> (holder as AttachmentViewHolder).bind(tile.attachment)
            is VideoAttachmentItem -> (holder as VideoAttachmentViewHolder).bind(tile.attachment)
        }
    }
}
