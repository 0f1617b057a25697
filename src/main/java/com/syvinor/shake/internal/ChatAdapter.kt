package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syvinor.shake.R

/**
 * The chat screens' message list: one ChatMessageComponent per row.
 */
class ChatAdapter : ItemTypeAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemedViewHolder =
        ChatMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shake_sdk_item_chat_message, parent, false))

    override fun onBindViewHolder(holder: ThemedViewHolder, position: Int) {
        (holder as ChatMessageViewHolder).component = getItem(position) as ChatMessageComponent
        holder.bind()
    }
}

/**
 * A chat message: its text, then its status (sending, failed) or else its time. A tap hands the
 * message id to the row's onPressed, which retries a failed one.
 */
class ChatMessageViewHolder(itemView: View) : ThemedViewHolder(itemView) {
    lateinit var component: ChatMessageComponent
    private val bodyView = itemView.findViewById<View>(R.id.shake_sdk_chat_message_body) as TextView
    private val statusView = itemView.findViewById<View>(R.id.shake_sdk_chat_message_status) as TextView

    override fun bind() {
        val message = component
        bodyView.text = message.body
        val statusRes = message.statusTextRes
        statusView.text = when {
            statusRes != null -> itemView.context.getString(statusRes)
            message.isFailed -> itemView.context.getString(R.string.shake_sdk_chat_message_failed)
            else -> DateUtils.formatDisplayDate(message.timestamp ?: "")
        }
        FormatUtils.setClickListener(itemView) { message.onPressed?.invoke(message.messageId) }
    }
}
