/*
 * Base adapter whose items report their own view type, so subclasses creating holders receive that
 * type as viewType. The item count is the size of the protected list, which subclasses fill and
 * notify themselves.
 */
package daldavex.milan.widget.recycler_view

import android.support.v7.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
abstract class TypedListAdapter<M : TypedListAdapter.Typed> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Typed {
        fun getItemType(): Int
    }

    protected val items: MutableList<M> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Throws for a position outside the list, as getItem does.
        return getItem(position).getItemType()
    }

    fun getItem(position: Int): M {
        return items[position] as M
    }
}
