/*
 * Lists sticker categories from a map of keys to drawable resource ids and labels each one with
 * the key's prefix before the first underscore. A tap sends the raw prefix to the listener, stores
 * that row as selectedPosition and rebinds every row, so only that row gets the opaque grey
 * background.
 */
package com.cydabex.customkeyboard.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.cydabex.customkeyboard.R

class StickersCategoriesAdapter(
    val categoryChangedListener: CategoryChangedListener
) : RecyclerView.Adapter<StickersCategoriesAdapter.StickersViewHolder>() {

    interface CategoryChangedListener {
        fun categoryChanged(tag: String)
    }

    var images: HashMap<String, Int> = hashMapOf()
        set(value) {
            field = value
            notifyDataSetChanged()
            println("CATEGORIES SET UP ${images.size}")
        }

    /**
     * -1 means no row is highlighted until the first tap.
     */
    internal var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickersViewHolder {
        return StickersViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_stickers_categories, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: StickersViewHolder, position: Int) {
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(0xFFCCCCCC.toInt())
        } else {
            // 0xCCCCCC has a zero alpha byte, so unselected rows are fully transparent rather than
            // grey.
            holder.itemView.setBackgroundColor(0xCCCCCC)
        }
        holder.bind(position)
    }

    inner class StickersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageViewSticker = itemView.findViewById<AppCompatImageView>(R.id.imageView)

        private val textView = itemView.findViewById<TextView>(R.id.textView)

        fun bind(position: Int) {
            imageViewSticker.setBackgroundResource(images.values.toIntArray()[position])
            // Capitalizing is only for the label. A few prefixes are swapped for friendlier labels
            // below, and any other prefix shows as it is.
            val name = images.keys.toList()[position].substring(0, images.keys.toList()[position].indexOf("_")).capitalize()
            textView.text = when (name) {
                "Crussian" -> "Russian Cat"
                "Pretty" -> "Pretty Girl"
                "Mixstickers" -> "Fun"
                "Animals" -> "Farm"
                else -> name
            }
            // The tag keeps the key's original case, so the listener gets the uncapitalized prefix
            // even when the label reads "Farm".
            val tag = images.keys.toList()[position].substring(0, images.keys.toList()[position].indexOf("_"))
            imageViewSticker.tag = tag

            itemView.setOnClickListener {
                categoryChangedListener.categoryChanged(imageViewSticker.tag.toString())
                // position is the value captured when the row was bound. The full rebind clears
                // the old highlight and draws the new one.
                selectedPosition = position
                notifyDataSetChanged()
            }
        }

    }
}
