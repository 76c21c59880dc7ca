/*
 * Lets the user pick one to five stars and keeps the choice in RatingStore.rating. On Rate it
 * opens the app's store page when the choice is high enough, then goes to the details screen.
 * onViewCreated binds every view, resets the rating to 0 and only then installs the listeners, so
 * the fields are set before any listener can touch them. Each star listener first greys all five
 * stars with unrateAll and then fills stars one through its own, so the display matches the last
 * star tapped.
 */
package com.mileria.hogarlain.view.rating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import minesoft.cities.R
import rating.RatingStore

class RatingDialog : DialogFragment(R.layout.rating_screen) {
    /**
     * Bound in onViewCreated; reading any of these lateinit fields earlier throws.
     */
    private lateinit var imageViewStarFirst: ImageView
    private lateinit var imageViewStarSecond: ImageView
    private lateinit var imageViewStarThird: ImageView
    private lateinit var imageViewStarFourth: ImageView
    private lateinit var imageViewStarFifth: ImageView
    private lateinit var buttonRate: MaterialButton
    private lateinit var buttonCancel: MaterialButton

    private fun openAppInPlayMarket() {
        val packageName = requireActivity().applicationContext.packageName
        // If no app handles the market link, the same listing is opened as a web page instead.
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * Each star gets its own independent listener, so the order of installation has no effect.
     */
    private fun setOnStarsClickListeners() {
        setOnFirstStarClickListener()
        setOnSecondStarClickListener()
        setOnThirdStarClickListener()
            setOnFourthStarClickListener()
            setOnFifthStarClickListener()
    }

    /**
     * Every star listener calls this first, so picking a lower star clears stars left filled by a
     * higher pick.
     */
    private fun unrateAll() {
        imageViewStarFirst.setImageResource(R.drawable.star_unrated)
        imageViewStarSecond.setImageResource(R.drawable.star_unrated)
        imageViewStarThird.setImageResource(R.drawable.star_unrated)
        imageViewStarFourth.setImageResource(R.drawable.star_unrated)
        imageViewStarFifth.setImageResource(R.drawable.star_unrated)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageViewStarFirst = view.findViewById(R.id.imageViewStarFirst)
        imageViewStarSecond = view.findViewById(R.id.imageViewStarSecond)
        imageViewStarThird = view.findViewById(R.id.imageViewStarThird)
        imageViewStarFourth = view.findViewById(R.id.imageViewStarFourth)
        imageViewStarFifth = view.findViewById(R.id.imageViewStarFifth)
        buttonRate = view.findViewById(R.id.buttonRate)
        buttonCancel = view.findViewById(R.id.buttonCancel)
        // Resets the shared rating, so a value left from an earlier dialog cannot count if Rate is
        // pressed with no star tapped; 0 then skips the store page.
        RatingStore.rating = 0
        setOnStarsClickListeners()
        setOnRateClickListener()
        setOnCancelClickListener()
    }

    private fun setOnCancelClickListener() {
        buttonCancel.setOnClickListener {
            // Cancel goes to the details screen without opening the store, whatever rating was
            // picked.
            findNavController().navigate(R.id.action_ratingDialog_to_fragmentDetails)
        }
    }

    /**
     * The fifth star fills all stars and sets rating 5, which passes the threshold in the Rate
     * listener.
     */
    private fun setOnFifthStarClickListener() {
        imageViewStarFifth.setOnClickListener {
            unrateAll()
            imageViewStarFirst.setImageResource(R.drawable.star_rated)
            imageViewStarSecond.setImageResource(R.drawable.star_rated)
            imageViewStarThird.setImageResource(R.drawable.star_rated)
            imageViewStarFourth.setImageResource(R.drawable.star_rated)
            imageViewStarFifth.setImageResource(R.drawable.star_rated)
            RatingStore.rating = 5
        }
    }

    private fun setOnFirstStarClickListener() {
        imageViewStarFirst.setOnClickListener {
            unrateAll()
            imageViewStarFirst.setImageResource(R.drawable.star_rated)
            // A rating of 1 stays below the threshold of 4, so Rate only navigates.
            RatingStore.rating = 1
        }
    }

    private fun setOnFourthStarClickListener() {
        imageViewStarFourth.setOnClickListener {
            unrateAll()
            imageViewStarFirst.setImageResource(R.drawable.star_rated)
            imageViewStarSecond.setImageResource(R.drawable.star_rated)
            imageViewStarThird.setImageResource(R.drawable.star_rated)
            imageViewStarFourth.setImageResource(R.drawable.star_rated)
            // Four stars is the lowest pick that opens the store on Rate.
            RatingStore.rating = 4
        }
    }

    private fun setOnRateClickListener() {
        buttonRate.setOnClickListener {
            // Only ratings of four stars or more lead to the store page
            if (RatingStore.rating >= 4) {
                openAppInPlayMarket()
            }
            // This runs after the store is started, so the dialog moves to details in both
            // branches.
            findNavController().navigate(R.id.action_ratingDialog_to_fragmentDetails)
        }
    }

    private fun setOnSecondStarClickListener() {
        imageViewStarSecond.setOnClickListener {
            unrateAll()
            imageViewStarFirst.setImageResource(R.drawable.star_rated)
            imageViewStarSecond.setImageResource(R.drawable.star_rated)
            RatingStore.rating = 2
        }
    }

    private fun setOnThirdStarClickListener() {
        imageViewStarThird.setOnClickListener {
            unrateAll()
            imageViewStarFirst.setImageResource(R.drawable.star_rated)
            imageViewStarSecond.setImageResource(R.drawable.star_rated)
            imageViewStarThird.setImageResource(R.drawable.star_rated)
            RatingStore.rating = 3
        }
    }
}
