package com.example

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.lifecycle.ViewModelProvider
import com.example.ui.viewmodel.VyaparViewModel
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performClick
import android.database.sqlite.SQLiteDatabase
import java.io.File
import com.example.data.local.AppDatabase
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain

/**
 * Closes the shared database and deletes its file, so the next start creates and seeds a new one.
 * The file is found through the open instance: Robolectric keeps the first test's data directory
 * for it, while the next test's context points elsewhere.
 */
fun resetDatabase() {
    val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    val database = field.get(null) as AppDatabase? ?: return
    val path = database.openHelper.writableDatabase.path
    database.close()
    field.set(null, null)
    SQLiteDatabase.deleteDatabase(File(path!!))
}

/**
 * Starts the real MainActivity on a fresh, freshly seeded database for every test.
 */
abstract class AppTest {
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun after() = resetDatabase()
    }).around(compose)

    /** Waits until the seeded enquiries have reached the dashboard figures. */
    fun waitForSeed() = compose.waitUntil(30_000) {
        // The first start in a test JVM loads Compose and Room, which can take many seconds.
        compose.onAllNodesWithText("कुल पूछताछ: 4 • बाकी तगादा: 3", substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * A filter or choice chip (FilterChip) showing this text: the list tagged listTag is scrolled to
     * the row holding the chip rowWith, then that row to the chip.
     */
    fun chip(text: String, rowWith: String = text, listTag: String = "enquiry_list"): SemanticsNodeInteraction {
        val isChip = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)
        compose.onNodeWithTag(listTag).performScrollToNode(hasText(rowWith) and isChip)
        compose.onNode(hasScrollAction() and hasAnyChild(hasText(rowWith) and isChip)).performScrollToNode(hasText(text) and isChip)
        return compose.onNode(hasText(text) and isChip).performScrollTo()
    }

    /** The follow-up badge on the bottom bar showing this count (its semantics sit under the tab's). */
    fun badge(count: String) = compose.onNode(hasText(count) and hasAnyAncestor(hasTestTag("main_bottom_nav")), useUnmergedTree = true)

    /** Starts on the seeded dashboard, then opens the bottom bar's tab label and waits for its list tagged listTag. */
    fun openTab(label: String, listTag: String) {
        waitForSeed()
        tab(label).performClick()
        waitForTag(listTag)
    }

    /** The bottom bar's tab with this label. */
    fun tab(label: String) = compose.onNode(hasText(label) and hasAnyAncestor(hasTestTag("main_bottom_nav")))

    /** The view model that MainActivity's screens share; the bottom bar's badge reads its dashboardStats. */
    val viewModel: VyaparViewModel get() = ViewModelProvider(compose.activity)[VyaparViewModel::class.java]

    fun typeInto(tag: String, text: String) {
        compose.onNodeWithTag(tag).performTextReplacement(text)
    }

    fun waitForText(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    fun waitForNoText(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }
    }

    fun waitForTag(tag: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Scrolls the lazy list tagged listTag (or, with no tag, the list holding the node tagged
     * within) to the node showing text, inside the node tagged within when given, and returns it.
     */
    fun scrollToText(listTag: String?, text: String, within: String? = null): SemanticsNodeInteraction {
        var matcher = hasText(text, substring = true)
        if (within != null) matcher = matcher and hasAnyAncestor(hasTestTag(within))
        val list = if (listTag != null) hasTestTag(listTag) else hasScrollAction() and hasAnyDescendant(hasTestTag(within!!))
        compose.onNode(list).performScrollToNode(matcher)
        // performScrollToNode brings the node's item to the top; a line low in a tall card needs more.
        return compose.onNode(matcher).performScrollTo()
    }

    fun scrollToTag(listTag: String, tag: String): SemanticsNodeInteraction {
        compose.onNodeWithTag(listTag).performScrollToNode(hasTestTag(tag))
        return compose.onNodeWithTag(tag)
    }
}
