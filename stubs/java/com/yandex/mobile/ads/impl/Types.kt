// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.yandex.mobile.ads.impl

import android.view.Display
import com.yandex.mobile.ads.video.playback.model.VideoAd

/** Each static hands the event time and its arguments to the same-named method of the listener. */
object km {
    @JvmStatic fun e(time: i8_2.a_2, text: String, listener: i8_2) = listener.e(time, text)
    @JvmStatic fun U(time: i8_2.a_2, error: Exception, listener: i8_2) = listener.U(time, error)
    @JvmStatic fun y(time: i8_2.a_2, listener: i8_2) = listener.y(time)
    @JvmStatic fun T(time: i8_2.a_2, value: wc1, listener: i8_2) = listener.T(time, value)
    @JvmStatic fun A(time: i8_2.a_2, text: String, listener: i8_2) = listener.A(time, text)
    @JvmStatic fun S(time: i8_2.a_2, load: l60, media: ca0, listener: i8_2) = listener.S(time, load, media)
}

interface i8_2 {
    class a_2

    fun e(time: a_2, text: String)
    fun U(time: a_2, error: Exception)
    fun y(time: a_2)
    fun T(time: a_2, value: wc1)
    fun A(time: a_2, text: String)
    fun S(time: a_2, load: l60, media: ca0)
}

class h60 {
    fun interface a_2 {
        fun invoke(listener: Any?)
    }
}

/** What a source gives for a request. */
class br0(@JvmField val source: ms_2, @JvmField val request: zo0) {
    fun interface a_2 {
        fun a(request: zo0): br0
    }
}

class dr0 {
    object b_2 {
        @JvmStatic fun b(source: ms_2, request: zo0) = br0(source, request)
    }
}

class ms_2

class zo0

class wc1

class ca0

class l60

/** Holds the video ad that a() hands it. */
class a4_2 {
    @JvmField var videoAd: VideoAd? = null

    companion object {
        @JvmStatic fun a(holder: a4_2, ad: VideoAd) {
            holder.videoAd = ad
        }
    }
}

class y3_2 {
    fun interface a_2 {
        fun a()
    }
}

/** Holds the display that a() hands it. */
class yb1 {
    @JvmField var display: Display? = null

    class b_2 {
        fun interface a_2 {
            fun a(display: Display?)
        }
    }

    companion object {
        @JvmStatic fun a(holder: yb1, display: Display?) {
            holder.display = display
        }
    }
}
