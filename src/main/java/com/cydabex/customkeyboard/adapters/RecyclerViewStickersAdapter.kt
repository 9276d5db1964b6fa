/*
 * Shows sticker images from a map of keys to drawable resource ids and reports taps to the given
 * listener. Assigning a new map rebinds every cell, and each cell reads its entry by position,
 * taking the key's text before the first underscore as its name.
 */
package com.cydabex.customkeyboard.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.cydabex.customkeyboard.R

class RecyclerViewStickersAdapter(
    val stickerClickedListener: StickerClickedListener
) : RecyclerView.Adapter<RecyclerViewStickersAdapter.StickersViewHolder>() {

    /**
     * Every key must contain an underscore, otherwise indexOf returns -1 and substring throws.
     * Only assigning a new map triggers a redraw; changing this map in place skips the setter.
     */
    var images: HashMap<String, Int> = hashMapOf()
        set(value) {
            field = value
            println("FILES SET UP ${images.size}")
            notifyDataSetChanged()
        }

    interface StickerClickedListener {
        fun stickerClicked(id: Int, name: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickersViewHolder {
        return StickersViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_stickers, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: StickersViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class StickersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageViewSticker = itemView.findViewById<AppCompatImageView>(R.id.stickerImage)
        fun bind(position: Int) {
            // Keys and values come from the same map, so the same position picks the same entry in
            // both, in HashMap iteration order.
            imageViewSticker.setBackgroundResource(images.values.toIntArray()[position])
            val index = images.keys.toList()[position].indexOf("_")
            val name = images.keys.toList()[position].substring(0, index)
            imageViewSticker.tag = name
            imageViewSticker.setOnClickListener {
                // The reported name uses the cell position, not the key's own suffix, so key
                // "cat_7" at position 0 reports "cat_1".
                stickerClickedListener.stickerClicked(
                    images.values.toIntArray()[position],
                    imageViewSticker.tag.toString() + "_${position + 1}"
                )
            }
        }

    }
}
