/*
 * Callback for a tap on a mod, given by its position in the list.
 */
package x

interface ModClickListener {
    fun onModClick(modPosition: Int)
}
