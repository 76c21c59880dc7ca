package rating

/** How many installs have finished (the rating dialog opens on every second) and the stars chosen. */
object RatingStore {
    var requestCounter = 0
    var rating = 0
}
