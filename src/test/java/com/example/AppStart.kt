package com.example

import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: launches MainActivity under Robolectric and prints what its first
 * screen shows. Not part of the test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart : AppTest() {
    @Test
    fun start() {
        waitForSeed()
        println(compose.onRoot(useUnmergedTree = false).printToString(maxDepth = Int.MAX_VALUE))
    }
}
