/*
 * Shows the mod catalog, fetching the list over HTTP once and caching it in DownloadState.mods so
 * later visits reuse it. onViewCreated binds the views and wires row taps. It then renders the
 * cached list or sends a Volley request whose static callbacks fill the cache and render it.
 * Subscription status, read once from BillingManager, decides whether bannerLayout, the popular
 * button or the settings banner is shown. Back on this screen sends the user to the home screen
 * instead of popping the stack.
 */
package com.mileria.hogarlain.view.catalog

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mileria.hogarlain.net.model.ModServerModel
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonArrayRequest
import f0.RequestQueues
import minesoft.cities.R
import org.json.JSONArray
import ads.PaywallLauncher
import billing.BillingManager
import billing.SubscriptionStatus
import u.ModFile
import u.ModItem
import state.DownloadState
import x.ModClickListener

/**
 * Catalog screen: lists mods from DownloadState or the network, and changes its banners and buttons by
 * subscription status.
 */
class FragmentCatalog : Fragment() {

    /**
     * Lateinit views are assigned in onViewCreated, and reading them before that throws.
     */
    private lateinit var bannerLayout: FrameLayout
    private lateinit var premBanner: TextView
    private lateinit var popularBtn: ImageView
    private lateinit var progressBarCatalog: ProgressBar
    private lateinit var recyclerViewMods: RecyclerView

    /**
     * Created once per fragment instance and attached to each new RecyclerView in onViewCreated.
     */
    private val modAdapter = ModAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.catalog_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bannerLayout = view.findViewById(R.id.bannerLayout)
        premBanner = view.findViewById(R.id.textViewPremBanner)
        popularBtn = view.findViewById(R.id.popularBtn)
        progressBarCatalog = view.findViewById(R.id.progressBarCatalog)
        recyclerViewMods = view.findViewById(R.id.recyclerViewMods)

        recyclerViewMods.layoutManager = LinearLayoutManager(requireContext())
        recyclerViewMods.adapter = modAdapter

        modAdapter.onModClickListener = object : ModClickListener {
            override fun onModClick(modPosition: Int) {
                // The chosen mod goes into shared state before navigating. The paywall opens and
                // navigation follows in the same tap whatever the subscription status.
                DownloadState.selectedMod = modAdapter.mods[modPosition]

                PaywallLauncher.open(requireActivity())
                findNavController().navigate(R.id.action_fragmentCatalog_to_fragmentDetails)
            }
        }

        showPopulars()

        loadModsIfNecessary()

        handleBackPress()

        // Read once per view creation, so a later status change only shows when the view is
        // rebuilt.
        val status = BillingManager.subscriptionStatus.value

        // Any value other than ACTIVE, including null, is treated as not subscribed.
        when (status) {
            SubscriptionStatus.ACTIVE -> subActive()
            else -> subNotActive()
        }
    }

    private fun subNotActive() {
        premBanner.visibility = View.GONE
    }

    private fun subActive() {
        // Subscribers lose bannerLayout, and premBanner becomes a grey link to the subscription
        // settings screen.
        bannerLayout.visibility = View.GONE

        premBanner.visibility = View.VISIBLE
        premBanner.setText(R.string.sub_setting)
        premBanner.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.grey, null))

        premBanner.setOnClickListener {
            findNavController().navigate(R.id.premSettingsFragment)
        }
    }

    /**
     * Subscribers get the popular button hidden. For others, visibility is left as the layout sets
     * it and only a click handler is added.
     */
    private fun showPopulars() {
        val status = BillingManager.subscriptionStatus.value
        if (status == SubscriptionStatus.ACTIVE) {
            popularBtn.visibility = View.GONE
            return
        }

        popularBtn.setOnClickListener {
            findNavController().navigate(R.id.popularFragment)
        }
    }

    private fun loadModsIfNecessary() {
        val cachedMods = DownloadState.mods

        // A null and an empty cache both trigger a fetch, so an empty server reply is requested
        // again on the next visit.
        if (cachedMods.isNullOrEmpty()) {
            loadMods()
        } else {
            showContent()
            showMods()
        }
    }

    private fun loadMods() {
        val postIds = requireContext().resources.getString(R.string.mode_ids)
        // Requests the posts whose ids are in the mode_ids string resource, in the listed order,
        // capped at 100 per reply.
        val requestUrl = "${getLocalBaseUrl()}posts?include=$postIds&per_page=100&orderby=include"

        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        val request = JsonArrayRequest(requestUrl, { onModsLoaded(this, it) }, { onModsFailed(this, it) })
        RequestQueues.get(requireContext()).add(request)
    }

    private fun handleBackPress() {
        // Tied to viewLifecycleOwner, the callback is removed when the view is destroyed, so it
        // only intercepts back while this screen is shown.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Starting HOME puts the app in the background and leaves the activity and its
                // back stack in place.
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun showContent() {
        // INVISIBLE keeps the progress bar's layout space, unlike GONE.
        progressBarCatalog.visibility = View.INVISIBLE
        recyclerViewMods.visibility = View.VISIBLE
    }

    private fun showMods() {
        // The !! relies on DownloadState.mods being set before this is called. The adapter outlives
        // the view on the back stack, so it is cleared before the list is added again.
        modAdapter.mods.clear()
        modAdapter.mods.addAll(DownloadState.mods!!)
        modAdapter.notifyDataSetChanged()
    }

    private fun getLocalBaseUrl(): String {
        // Uses the device's first system locale, not the app's own configuration. A null locale
        // gives a null language.
        val language = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]?.language

        // Only "ru" selects the first string; every other language, or null, selects the second.
        val base64url = if (language == "ru") {
            "MF8wLWh0dHBzOi8vbHVja3ltb2RzLnJ1L3J1L3dwLWpzb24vd3AvdjIv"
        } else {
            "MF8wLWh0dHBzOi8vbHVja3ltb2RzLnJ1L3dwLWpzb24vd3AvdjIv"
        }

        // The first four decoded characters are a prefix and are dropped
        return String(Base64.decode(base64url, Base64.URL_SAFE)).substring(4)
    }

    companion object {

        @JvmStatic
        fun onModsLoaded(fragmentCatalog: FragmentCatalog, jsonArray: JSONArray) {
            // A parameterized type keeps ModServerModel as the element type, which a plain List
            // class would lose to erasure.
            val type = TypeToken.getParameterized(List::class.java, ModServerModel::class.java).type
            @Suppress("UNCHECKED_CAST")
            val token = TypeToken.get(type) as TypeToken<List<ModServerModel>>
            // The JSONArray is turned back into text so Gson can parse it into models.
            val serverModels: List<ModServerModel> = Gson().fromJson(jsonArray.toString(), token)

            // Mods at even positions are marked as premium
            DownloadState.mods = serverModels.mapIndexed { index: Int, modServerModel: ModServerModel ->
                ModItem(
                    modServerModel.id,
                    modServerModel.titleServerModel.title,
                    modServerModel.contentServerModel.description,
                    modServerModel.imageUrl,
                    index % 2 == 0,
                    modServerModel.metaBox.files.map {
                        // Each server file is reduced to just its name and URL.
                        ModFile(it.name, it.url)
                    }
                )
            }

            // Runs after the cache is filled, which showMods requires.
            fragmentCatalog.showContent()
            fragmentCatalog.showMods()
        }

        @JvmStatic
        fun onModsFailed(fragmentCatalog: FragmentCatalog, error: VolleyError) {

            // Only shown while the fragment is visible, so a failure after leaving the screen is
            // silent. The progress bar stays up and no retry is made.
            if (fragmentCatalog.isVisible) {
                Snackbar
                    .make(
                        fragmentCatalog.recyclerViewMods,
                        fragmentCatalog.getString(R.string.loading_error),
                        Snackbar.LENGTH_SHORT
                    )
                    .show()
            }
        }
    }
}
