package nl.norvovo.shared.data.components.database

import V2.q_2

internal abstract class NLZTDatabase : q_2() {

    /**
     * Empty companion object still allows extension functions on NLZTDatabase.Companion.
     */
    companion object
}
