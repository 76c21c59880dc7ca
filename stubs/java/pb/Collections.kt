// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package pb

object h_2 {
    /** Throws when value is negative. */
    @JvmStatic fun b(value: Int, name: String): Int {
        require(value >= 0) { "$name cannot be negative but was: $value" }
        return value
    }
}

class n_2 {
    object b_2 {
        /** A capacity of at least minCapacity, grown by half of oldCapacity. */
        @JvmStatic fun a(oldCapacity: Int, minCapacity: Int) = maxOf(minCapacity, oldCapacity + (oldCapacity shr 1) + 1)
    }
}

object p_2 {
    @JvmField val d = b_2()

    class b_2

    /** The first count items as an unmodifiable list. */
    @JvmStatic fun o(items: Array<Any?>, count: Int): List<Any?> = items.copyOf(count).asList().let(java.util.Collections::unmodifiableList)
}

class d0_2<T>
