// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package n7

class c_2 : e7.h_2
