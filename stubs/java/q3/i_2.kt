// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package q3

object i_2 {
    /** Throws when a non-null parameter is null. */
    @JvmStatic fun p(value: Any?, name: String) {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
    }
}
