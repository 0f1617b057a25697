package com.syvinor.shake.internal

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout

/** A form row's holder; the adapter sets item before bind. */
abstract class FormRowHolder(itemView: View) : ThemedViewHolder(itemView) {
    lateinit var item: FormItem
}

/**
 * A text field (TextInputItem), or a picker (PickerComponent) shown as a field that opens its
 * choices. Typing hands each change to onChanged; leaving a checked field hands the check's result
 * to onCheckChanged (blank text passes).
 */
class TextInputViewHolder(itemView: View) : FormRowHolder(itemView) {
    private val layout = itemView as TextInputLayout
    private val field = layout.editText!!
    private var binding = false

    init {
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val input = if (binding) null else item as? TextInputItem
                input?.onChanged?.invoke(input, s.toString())
            }
        })
        field.setOnFocusChangeListener { _, hasFocus ->
            val input = item as? TextInputItem
            val check = input?.validator
            if (!hasFocus && check != null) {
                val text = field.text.toString()
                input.onCheckChanged(input, text.isEmpty() || check(text))
            }
        }
    }

    override fun bind() {
        binding = true
        when (val row = item) {
            is TextInputItem -> {
                layout.hint = row.labelValue ?: row.label?.let { itemView.context.getString(it) }
                layout.startIconDrawable = null
                field.inputType = row.inputType
                field.minLines = row.minLines
                field.maxLines = row.maxLines
                field.isFocusableInTouchMode = true
                field.setOnClickListener(null)
                setText(row.textValue ?: "")
            }
            is PickerComponent -> {
                layout.hint = row.title ?: row.titleRes?.let { itemView.context.getString(it) }
                val chosen = row.items.getOrNull(row.selectedIndex)
                layout.startIconDrawable = chosen?.icon
                    ?: chosen?.iconRes?.let { androidx.core.content.ContextCompat.getDrawable(itemView.context, it) }
                field.isFocusable = false
                FormatUtils.setClickListener(field) { row.onPressed(row) }
                setText(chosen?.text ?: chosen?.textRes?.let { itemView.context.getString(it) } ?: "")
            }
        }
        binding = false
    }

    private fun setText(text: String) {
        // Rebinding the field being typed in keeps its text and cursor.
        if (field.text.toString() != text) field.setText(text)
    }
}

/** The attachments strip: a row of tiles (AttachmentTileAdapter). */
class AttachmentsViewHolder(itemView: View) : FormRowHolder(itemView) {
    private val tiles = AttachmentTileAdapter()

    init {
        (itemView as RecyclerView).layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        itemView.adapter = tiles
    }

    override fun bind() {
        val strip = item as AttachmentsItem
        tiles.strip = strip
        tiles.submitList(strip.items)
    }
}

/** The "Reports by Shake" mark at the form's foot. */
class LogoViewHolder(itemView: View) : FormRowHolder(itemView) {
    override fun bind() {
        val logo = item as LogoItem
        val view = itemView as TextView
        view.setText(logo.resId)
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(logo.resLogoId, 0, 0, 0)
        FormatUtils.setClickListener(itemView) { logo.onTap() }
    }
}

/** A button row (ActionItem): its code is the title's string resource. */
class ActionViewHolder(itemView: View) : FormRowHolder(itemView) {
    override fun bind() {
        val action = item as ActionItem
        (itemView as TextView).setText(action.code)
        FormatUtils.setClickListener(itemView) { action.onPressed.invoke() }
    }
}
