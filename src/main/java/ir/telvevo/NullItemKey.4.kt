/*
 * A function object that ignores its argument and always returns null.
 */
package ir.telvevo

object NullItemKey : (Any?) -> Nothing? {
                        override fun invoke(it: Any?): Nothing? = null
                    }
