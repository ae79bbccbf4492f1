/*
 * Draws each SkinInfo as an item_skin row with its image, a lock mark and a selected mark. Taps
 * are handed to one optional listener. setSelected changes only the isSelected flags inside the
 * caller's list. The caller has to notify the adapter to redraw.
 */
package com.dalritor.voicesup.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalritor.voicesup.R

class SkinAdapter(private val context: Context, private val list: List<SkinInfo>) :
    RecyclerView.Adapter<SkinAdapter.ViewHolder>() {
    /**
     * Stays null until setOnSkinSelectedListener is called, and taps before then are dropped.
     */
    private var listener: OnSkinSelectedListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_skin)
        val lock: View = view.findViewById(R.id.iv_lock)
        val selected: View = view.findViewById(R.id.iv_selected)
    }

    /** Makes the entry at position the selected one and no other. */
    fun setSelected(position: Int) {
        // For example, setSelected(3) on five entries leaves only index 3 true. An out-of-range
        // position clears every mark.
        list.forEachIndexed { i, info -> info.isSelected = i == position }
    }

    fun setOnSkinSelectedListener(listener: OnSkinSelectedListener) {
        this.listener = listener
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_skin, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = list[position]
        holder.image.setImageResource(info.imageId)
        holder.lock.visibility = if (info.isLock) View.VISIBLE else View.GONE
        holder.selected.visibility = if (info.isSelected) View.VISIBLE else View.GONE
        // adapterPosition is read at click time, so the position stays right if rows moved after
        // binding. It is NO_POSITION (-1) while a layout is pending.
        holder.itemView.setOnClickListener { listener?.onItemSelected(holder.adapterPosition) }
    }
}
