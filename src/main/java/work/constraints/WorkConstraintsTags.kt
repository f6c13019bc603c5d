/*
 * Holds a log tag, built once by n_2.f during class initialization.
 */
package work.constraints

import M0.n_2

object WorkConstraintsTags
{
    @JvmField
    val TAG: String

    init
    {
        TAG = n_2.f("WorkConstraintsTracker")
    }
}
