/*
 * Starts MainActivity through its full lifecycle and checks that a registered channel answers an
 * availability call with the JSON text true.
 */
package tech.xiangzi.painlessjp

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsAndAnswersThroughARegisteredChannel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("true", CallRunner.call(activity, "tech.xiangzi.painlessjp/alipay", "isAvailable", null))
    }
}
