package com.syvinor.shake.internal

/**
 * A heading row (HeadingViewHolder): the string resource when given, else the plain title.
 */
class TitleItem(resId: Int? = null, val title: String? = null) :
    FormItem(resId ?: title.hashCode(), 11, "") {
    val titleRes: Int? = resId
}
