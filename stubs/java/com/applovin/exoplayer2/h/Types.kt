// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.applovin.exoplayer2.h

class j_2

class m_2

class ad_2
