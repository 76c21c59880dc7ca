package u

/** A mod of the catalog; premium mods need a subscription. */
data class ModItem(
    val id: Int,
    val title: String,
    val description: String,
    val imageUrl: String?,
    val premium: Boolean,
    val files: List<ModFile>
)

/** A downloadable file of a mod. */
data class ModFile(val name: String, val url: String)
