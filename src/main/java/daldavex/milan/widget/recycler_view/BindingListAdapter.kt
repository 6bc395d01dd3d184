/*
 * Base RecyclerView adapter over a protected mutable item list, where each view holder fills
 * itself from one item. onBindViewHolder goes through the open bind, which passes items[position]
 * to the holder, and the item count is always the list size.
 */
package daldavex.milan.widget.recycler_view

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class BindingListAdapter<VH : BindingListAdapter.BindingViewHolder<M>, M>
    : RecyclerView.Adapter<VH>() {

    abstract class BindingViewHolder<M>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: M)
    }

    /**
     * Subclasses edit this list directly and must notify the adapter themselves, since nothing
     * here does.
     */
    protected val items: MutableList<M> = mutableListOf()

    override fun onBindViewHolder(holder: VH, position: Int) {
        bind(holder, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Overridable hook; an override that skips holder.bind leaves the recycled holder showing
     * whatever item it held before.
     */
    open fun bind(holder: VH, position: Int) {
        holder.bind(items[position])
    }
}
