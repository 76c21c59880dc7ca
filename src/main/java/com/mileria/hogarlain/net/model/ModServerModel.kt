package com.mileria.hogarlain.net.model

import com.google.gson.annotations.SerializedName

/**
 * One post of the mods API (WordPress REST): id, rendered title and content, image, and the files
 * of its meta box.
 */
class ModServerModel(
    val id: Int,
    @SerializedName("title") val titleServerModel: TitleServerModel,
    @SerializedName("content") val contentServerModel: ContentServerModel,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("meta_box") val metaBox: MetaBox
) {
    class TitleServerModel(@SerializedName("rendered") val title: String)

    class ContentServerModel(@SerializedName("rendered") val description: String)

    class MetaBox(val files: List<FileServerModel>)

    class FileServerModel(val name: String, val url: String)
}
