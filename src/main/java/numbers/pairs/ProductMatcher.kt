/*
 * Reports whether a non-null value equals the pair's product, for example 21 for (3, 7).
 */
package numbers.pairs

class ProductMatcher {

    fun matchesProduct(value: Int?, numbers: Pair<Int, Int>): Boolean {
        val product = numbers.first * numbers.second
        return value != null && value == product
    }
}
