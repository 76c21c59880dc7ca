// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.applovin.exoplayer2.j

class h_2
