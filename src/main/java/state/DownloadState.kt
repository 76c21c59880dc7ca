package state

import u.ModFile
import u.ModItem

/**
 * What the catalog, details and files screens share: the loaded mods, the selected one, the chosen
 * file and the state of its download.
 */
object DownloadState {
    var mods: List<ModItem> = emptyList()
    var selectedMod: ModItem? = null
    var pendingFile: ModFile? = null
    var shouldDownload = false
    var downloading = false
    var downloadPath = ""
}
