/*
 * Binds each Popular entry of the given PopularList to a row that shows its name and a picture
 * loaded through Picasso with a placeholder, and hands a tapped row's entry to the caller's
 * onItemClicked callback. Rows are inflated from popular_item, and each holder looks up its image
 * and title views once.
 */
package com.mileria.hogarlain.view.popular

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mileria.hogarlain.net.model.Popular
import com.mileria.hogarlain.net.model.PopularList
import com.squareup.picasso.Picasso
import minesoft.cities.R

class PopularAdapter(
    private val list: PopularList,
    private val onItemClicked: (Popular) -> Unit
) : RecyclerView.Adapter<PopularAdapter.PopularViewHolder>()
{
    inner class PopularViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        var imageView: ImageView? = null
        var textViewTitle: TextView? = null

        init
        {
            imageView = itemView.findViewById(R.id.itemImage)
            textViewTitle = itemView.findViewById(R.id.itemText)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularViewHolder
    {
        val itemLayoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.popular_item, parent, false)
        return PopularViewHolder(itemLayoutView)
    }

    override fun onBindViewHolder(holder: PopularViewHolder, position: Int)
    {
        val popular = list[position]
        holder.textViewTitle?.text = popular.name

        // A null or empty img shows the placeholder, so a recycled row drops the earlier picture.
        if (popular.img.isNullOrEmpty())
            Picasso.get().load(null as String?).placeholder(R.drawable.mod_placeholder).into(holder.imageView)
        // The two checks exclude each other, so each bind starts exactly one Picasso load: either
        // the placeholder-only load above or the non-empty img here.
        popular.img?.run {
            if (this.isNotEmpty())
            {
                Picasso.get().load(popular.img).placeholder(R.drawable.mod_placeholder).into(holder.imageView)
            }
        }

        // The listener is set again on every bind, so a recycled row reports the entry it now
        // shows.
        holder.itemView.setOnClickListener {
            onItemClicked(popular)
        }
    }

    override fun getItemCount() = list.size
}
