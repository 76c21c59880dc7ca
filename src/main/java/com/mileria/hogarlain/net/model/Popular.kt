package com.mileria.hogarlain.net.model

/** One app of the popular-apps list; url may lack a scheme. */
data class Popular(val name: String, val img: String?, val url: String)

/** The popular-apps list as the server sends it. */
class PopularList : ArrayList<Popular>()
