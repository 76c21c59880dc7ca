package storage

import com.mileria.hogarlain.net.model.PopularList

/** Holds the popular-apps list that the splash preloads for the popular screen. */
object PopularStorage {
    val popularList = PopularList()
}
