/*
 * Produces a pair of numbers, each drawn uniformly and independently from the same three-value
 * list, so nine combinations can occur.
 */
package numbers.pairs

import kotlin.random.Random

class NumberPairProvider {

    companion object {

        private val firstNumbers = listOf(3, 7, 9)
        private val secondNumbers = listOf(3, 7, 9)
    }

    fun createNumberPair(): Pair<Int, Int> {
        val first = firstNumbers.random(Random.Default)
        val second = secondNumbers.random(Random.Default)
        return first to second
    }
}
