// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.yandex.mobile.ads.video.playback.model

class VideoAd
