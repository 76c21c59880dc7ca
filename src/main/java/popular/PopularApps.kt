package popular

import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.mileria.hogarlain.net.model.PopularList
import storage.PopularStorage

object PopularApps {

    /** Fetches the popular-apps list (a JSON array) into PopularStorage.popularList. */
    class Request(url: String) : StringRequest(url, { json ->
        PopularStorage.popularList.clear()
        PopularStorage.popularList.addAll(Gson().fromJson(json, PopularList::class.java))
    }, null)
}
