/*
 * Checks that WorkConstraintsTags.TAG is 23 characters: WM- plus the name's first 20.
 */
package work.constraints

import org.junit.Assert.assertEquals
import org.junit.Test

class WorkConstraintsTagsTest {
    @Test
    fun tagIsCutToAndroidsLimit() {
        assertEquals("WM-WorkConstraintsTrack", WorkConstraintsTags.TAG)
    }
}
