/*
 * Binds ModItem entries to rows showing a title, an image and a button whose label depends on the
 * premium flag and subscription status. The owner fills the public mods list and calls notify. A
 * tap on a row or its button reports the row's adapter position through onModClickListener. The
 * listener is captured when each holder is created, so it must be set before the first rows are
 * made.
 */
package com.mileria.hogarlain.view.catalog

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.mileria.hogarlain.Application
import com.google.android.material.button.MaterialButton
import minesoft.cities.R
import billing.BillingManager
import billing.SubscriptionStatus
import u.ModItem
import com.squareup.picasso.Picasso
import x.ModClickListener

class ModAdapter : RecyclerView.Adapter<ModAdapter.ModViewHolder>() {

    /**
     * Public and mutable, so every change must be followed by a notify call for the list to
     * redraw.
     */
    var mods: MutableList<ModItem> = mutableListOf()
    var onModClickListener: ModClickListener? = null

    override fun onBindViewHolder(holder: ModViewHolder, position: Int) {
        val item = mods[position]

        holder.textViewModTitle?.text = item.title
        // Status is read at bind time, so a change shows only after rows are rebound. Both
        // branches set both the text and the tint, so a recycled row never keeps the other state.
        if (item.premium && BillingManager.subscriptionStatus.value !=  SubscriptionStatus.ACTIVE) {
            holder.buttonDownload?.setText(R.string.subscribe)
            holder.buttonDownload?.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(Application.instance.resources, R.color.purple, null))
        } else {
            holder.buttonDownload?.setText(R.string.download)
            // Clears the purple tint the premium branch may have left on a recycled button.
            holder.buttonDownload?.backgroundTintList = null
        }
        // A null or empty URL shows the placeholder, so a recycled row drops the earlier picture.
        if (!item.imageUrl.isNullOrEmpty())
            Picasso.get().load(item.imageUrl).placeholder(R.drawable.mod_placeholder).into(holder.imageViewModPicture)
        else
            Picasso.get().load(null as String?).placeholder(R.drawable.mod_placeholder).into(holder.imageViewModPicture)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.mod_item_layout, parent, false)
        // The listener is passed by value here, so a holder keeps the listener that was set when
        // it was made.
        return ModViewHolder(v, onModClickListener)
    }

    override fun getItemCount(): Int {
        return mods.size
    }

    class ModViewHolder(itemView: View, listener: ModClickListener? = null) : RecyclerView.ViewHolder(itemView) {
        /**
         * These stay nullable because findViewById gives null when the layout lacks the id, and
         * every use goes through a safe call.
         */
        var imageViewModPicture: ImageView?
        var textViewModTitle: TextView?
        var buttonDownload: MaterialButton?

        init {
            imageViewModPicture = itemView.findViewById(R.id.imageViewModItemPicture)
            textViewModTitle = itemView.findViewById(R.id.textViewModItemName)
            buttonDownload = itemView.findViewById(R.id.buttonModItemDownload)

            // Row and button share one handler, so tapping either reports the same position.
            itemView.setOnClickListener { view -> onItemClick(listener, this, view) }
            buttonDownload?.setOnClickListener { view -> onItemClick(listener, this, view) }
        }

        companion object {

            @JvmStatic
            private fun onItemClick(listener: ModClickListener?, holder: ModViewHolder, view: View) {
                // A row tapped while the list is updated has no position yet and is ignored.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) listener?.onModClick(holder.adapterPosition)
            }
        }
    }
}
