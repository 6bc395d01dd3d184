package daldavex.milan.widget.recycler_view

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class BindingListAdapter<M, VH : BindingListAdapter.BindingViewHolder<M>>
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract class BindingViewHolder<M>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: M)
    }

    private val items: MutableList<M> = mutableListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        bind(holder as BindingViewHolder<M> as VH, position)
    }

    protected fun getItems(): List<M> {
        return items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    open fun bind(holder: VH, position: Int) {
        holder.bind(items[position])
    }
}
