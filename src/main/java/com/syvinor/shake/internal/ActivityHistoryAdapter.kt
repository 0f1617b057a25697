/*
 * Turns a list of activity history items into views, with one row layout for each kind of item.
 * Each kind is keyed by an integer view type: 11 for headings, and 17 to 23 for user actions,
 * network traffic, system events, notifications, custom logs, console logs and user views.
 * Creation inflates the matching layout and wraps it in its holder. Binding casts the item at the
 * position to that kind's row type, hands it to the holder, then calls bind. getItem and each
 * position's view type are inherited.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ActivityHistoryAdapter : ItemTypeAdapter() {

    /**
     * Each layout is inflated with attachToRoot false, since the RecyclerView attaches the row
     * itself; for example, type 18 yields a NetworkTrafficViewHolder over the network traffic
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemedViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val v: View
        return when (viewType) {
            11 -> {
                v = layoutInflater.inflate(
                    R.layout.shake_sdk_component_heading, parent,
                    false
                )
                HeadingViewHolder(v)
            }
            17 -> {
                v = layoutInflater.inflate(
                    R.layout.shake_sdk_component_user_actions, parent,
                    false
                )
                UserActionViewHolder(v)
            }
            18 -> {
                v = layoutInflater.inflate(
                    R.layout.shake_sdk_component_network_traffic, parent,
                    false
                )
                // Only this holder is also given the parent's context.
                NetworkTrafficViewHolder(v, parent.context)
            }
            19 -> {
                v = layoutInflater.inflate(
                    R.layout.shake_sdk_component_system_events, parent,
                    false
                )
                SystemEventViewHolder(v)
            }
            20 -> {
                v = layoutInflater.inflate(
                    R.layout.shake_sdk_component_notifications, parent,
                    false
                )
                NotificationViewHolder(v)
            }
            21 -> {
                v = layoutInflater.inflate(
                    R.layout.shake_sdk_component_custom_logs, parent,
                    false
                )
                LogViewHolder(v)
            }
            22 -> {
                v = layoutInflater.inflate(
                    R.layout.shake_sdk_component_console_logs, parent,
                    false
                )
                ConsoleLogViewHolder(v)
            }
            23 -> {
                v = layoutInflater.inflate(
                    R.layout.shake_sdk_component_user_view, parent,
                    false
                )
                UserViewViewHolder(v)
            }
            else -> {
                // Any type outside 11 and 17 to 23, such as 12, fails here when the row is created
                // rather than showing an empty row.
                throw RuntimeException("Component not found")
            }
        }
    }

    /**
     * Dispatches on the holder's own view type, so the item at the position must be the row class
     * paired with that type; any other class would throw ClassCastException on the cast.
     */
    override fun onBindViewHolder(holder: ThemedViewHolder, position: Int) {
        when (holder.itemViewType) {
            11 -> {
                (holder as HeadingViewHolder).setComponent(getItem(position) as TitleItem)
            }
            17 -> {
                (holder as UserActionViewHolder).setComponent(getItem(position) as UserActionRowItem)
            }
            18 -> {
                (holder as NetworkTrafficViewHolder).setComponent(getItem(position) as NetworkRowItem)
            }
            19 -> {
                (holder as SystemEventViewHolder).setComponent(getItem(position) as SystemEventComponent)
            }
            20 -> {
                (holder as NotificationViewHolder).setComponent(getItem(position) as NotificationRowItem)
            }
            21 -> {
                (holder as LogViewHolder).setComponent(getItem(position) as LogRowItem)
            }
            22 -> {
                (holder as ConsoleLogViewHolder).setComponent(getItem(position) as ConsoleRowItem)
            }
            23 -> {
                (holder as UserViewViewHolder).setComponent(getItem(position) as ActivityRowItem)
            }
            else -> return
        }
        // Reached only after a known type has its component; unknown types return early and skip
        // bind.
        holder.bind()
    }
}
