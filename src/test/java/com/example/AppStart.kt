package com.example

import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The README's start command: launches MainActivity under Robolectric and prints what its first
 * screen shows. Not part of the test run (its name does not end in Test). The screen is tall enough
 * for the whole seeded dashboard to show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp")
class AppStart : AppTest() {
    @Test
    fun start() {
        waitForSeed()
        println(compose.onRoot(useUnmergedTree = false).printToString(maxDepth = Int.MAX_VALUE))
    }
}
