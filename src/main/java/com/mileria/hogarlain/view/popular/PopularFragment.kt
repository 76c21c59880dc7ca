/*
 * Lists the entries of PopularStorage.popularList and opens a tapped entry's url in whatever app
 * handles ACTION_VIEW. openItem is passed to the adapter as its click callback, and the cancel
 * image goes back.
 */
package com.mileria.hogarlain.view.popular

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mileria.hogarlain.net.model.Popular
import minesoft.cities.R
import storage.PopularStorage

class PopularFragment : Fragment()
{
    private fun openItem(popular: Popular)
    {
        val url = when
        {
            popular.url.startsWith(HTTP) || popular.url.startsWith(HTTPS) -> popular.url
            else -> HTTP + popular.url
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        requireActivity().startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.imageViewCancel).setOnClickListener { requireActivity().onBackPressed() }

        val recycler = view.findViewById<RecyclerView>(R.id.popularRecycler)
        // The adapter is given the list that storage holds when this view is created.
        recycler.adapter = PopularAdapter(PopularStorage.popularList, ::openItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        return inflater.inflate(R.layout.fragment_popular, container, false)
    }

    companion object
    {
        private const val HTTPS = "https://"
        private const val HTTP = "http://"
    }
}
