// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package ff

class b_2<T>
