/*
 * Drives all screen switching in the app from one remembered ScreenState value. A Scaffold shows a
 * five-tab bottom bar while that value is a MainTab, and its body picks the screen to draw by
 * matching on the value. Every screen gets the same VyaparViewModel and lambdas that overwrite the
 * state. Moving between screens therefore always replaces the current state and never pushes onto
 * a history. Dashboard statistics are collected here only to drive the follow-up badge. The detail
 * screen and the parchi-from-enquiry screen carry their data inside the state object.
 */
package com.example

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.HealthAndSafety
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.ui.screens.AiHelpdeskScreen
import com.example.ui.screens.DashboardScreen
import com.example.ui.screens.EnquiryDetailScreen
import com.example.ui.screens.FollowUpsScreen
import com.example.ui.screens.ParchiGeneratorScreen
import com.example.ui.screens.SubscriptionAndSurveyScreen
import com.example.ui.theme.LightPrimaryContainer
import com.example.ui.theme.UrgentRed
import com.example.ui.theme.VyaparNavy
import com.example.ui.viewmodel.VyaparViewModel
import androidx.compose.runtime.Composable
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/**
 * The launcher activity: it shows VyaparSahayakApp and nothing else.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { VyaparSahayakApp() }
    }
}

/**
 * Entry composable. With the default argument, viewModel() takes its instance from the nearest
 * ViewModelStoreOwner, so every recomposition sees the same object and all child screens observe
 * shared state. A caller can pass its own instance instead.
 */
@Composable
fun VyaparSahayakApp(viewModel: VyaparViewModel = viewModel()) {
    // Single source of navigation. It is kept with plain remember, so it lasts only while this
    // composable stays in composition, and a freshly created composition starts again at the
    // dashboard tab. Assigning it from any callback recomposes both the bottom bar and the body.
    var screenState by remember { mutableStateOf<ScreenState>(ScreenState.MainTab(MainDestination.DASHBOARD)) }
    // Collecting here recomposes this whole function whenever dashboardStats emits, even though
    // the bar reads only activePending from it.
    val stats by viewModel.dashboardStats.collectAsState()

    // The as? cast yields null for EnquiryDetail and CreateParchiFromEnquiry, so on those screens
    // no tab counts as selected.
    val currentTab = (screenState as? ScreenState.MainTab)?.destination
    // When the bar is hidden, the Scaffold's innerPadding no longer reserves its height, so
    // non-tab screens get the full area.
    val showBottomBar = currentTab != null

    // The content lambda receives innerPadding sized for whatever bottomBar composed, and the Box
    // applies it so screens do not draw under the bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            if (showBottomBar) {
                // Each item reads currentTab to choose its selected flag, filled or outlined icon
                // and label weight. On click it writes a new MainTab, which re-selects the same
                // destination if that tab is already open. The AI helpdesk item uses one icon in
                // both states, so its selection shows only through label weight and indicator
                // colour.
                NavigationBar(
                    containerColor = Color.White,
                    tonalElevation = 8.dp,
                    modifier = Modifier.testTag("main_bottom_nav")
                ) {
                    // 1. Dashboard / All Enquiries
                    NavigationBarItem(
                        selected = currentTab == MainDestination.DASHBOARD,
                        onClick = { screenState = ScreenState.MainTab(MainDestination.DASHBOARD) },
                        icon = {
                            Icon(
                                imageVector = if (currentTab == MainDestination.DASHBOARD) Icons.Filled.Chat else Icons.Outlined.Chat,
                                contentDescription = "Enquiries"
                            )
                        },
                        label = { Text("पूछताछ", fontSize = 11.sp, fontWeight = if (currentTab == MainDestination.DASHBOARD) FontWeight.Bold else FontWeight.Normal) },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = VyaparNavy,
                            indicatorColor = LightPrimaryContainer
                        )
                    )

                    // 2. Follow-ups (with red badge count)
                    NavigationBarItem(
                        selected = currentTab == MainDestination.FOLLOW_UPS,
                        onClick = { screenState = ScreenState.MainTab(MainDestination.FOLLOW_UPS) },
                        icon = {
                            BadgedBox(
                                badge = {
                                    if (stats.activePending > 0) {
                                        // The badge is composed only for a positive count: 0
                                        // pending shows the bare icon and 4 shows "4". The number
                                        // is printed as is, with no cap or abbreviation.
                                        Badge(containerColor = UrgentRed) {
                                            Text(
                                                text = stats.activePending.toString(),
                                                color = Color.White,
                                                fontSize = 9.sp
                                            )
                                        }
                                    }
                                }
                            ) {
                                // The icon switches to filled NotificationsActive while this tab
                                // is selected and to outlined Notifications otherwise.
                                Icon(
                                    imageVector = if (currentTab == MainDestination.FOLLOW_UPS) Icons.Filled.NotificationsActive else Icons.Outlined.Notifications,
                                    contentDescription = "Follow-ups"
                                )
                            }
                        },
                        label = { Text("तगादा", fontSize = 11.sp, fontWeight = if (currentTab == MainDestination.FOLLOW_UPS) FontWeight.Bold else FontWeight.Normal) },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = VyaparNavy,
                            indicatorColor = LightPrimaryContainer
                        )
                    )

                    // 3. Parchi Generator
                    NavigationBarItem(
                        selected = currentTab == MainDestination.PARCHI,
                        onClick = { screenState = ScreenState.MainTab(MainDestination.PARCHI) },
                        icon = {
                            Icon(
                                imageVector = if (currentTab == MainDestination.PARCHI) Icons.Filled.ReceiptLong else Icons.Outlined.ReceiptLong,
                                contentDescription = "Parchi"
                            )
                        },
                        label = { Text("पर्ची", fontSize = 11.sp, fontWeight = if (currentTab == MainDestination.PARCHI) FontWeight.Bold else FontWeight.Normal) },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = VyaparNavy,
                            indicatorColor = LightPrimaryContainer
                        )
                    )

                    // 4. AI Helpdesk Q&A
                    NavigationBarItem(
                        selected = currentTab == MainDestination.AI_HELPDESK,
                        onClick = { screenState = ScreenState.MainTab(MainDestination.AI_HELPDESK) },
                        icon = {
                            Icon(
                                imageVector = Icons.Default.HealthAndSafety,
                                contentDescription = "AI Helpdesk"
                            )
                        },
                        label = { Text("AI हेल्प", fontSize = 11.sp, fontWeight = if (currentTab == MainDestination.AI_HELPDESK) FontWeight.Bold else FontWeight.Normal) },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = VyaparNavy,
                            indicatorColor = LightPrimaryContainer
                        )
                    )

                    // 5. Subscriptions & Surveys Analytics
                    NavigationBarItem(
                        selected = currentTab == MainDestination.SUBSCRIPTIONS,
                        onClick = { screenState = ScreenState.MainTab(MainDestination.SUBSCRIPTIONS) },
                        icon = {
                            Icon(
                                imageVector = if (currentTab == MainDestination.SUBSCRIPTIONS) Icons.Filled.WorkspacePremium else Icons.Outlined.WorkspacePremium,
                                contentDescription = "Plans"
                            )
                        },
                        label = { Text("प्लान", fontSize = 11.sp, fontWeight = if (currentTab == MainDestination.SUBSCRIPTIONS) FontWeight.Bold else FontWeight.Normal) },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = VyaparNavy,
                            indicatorColor = LightPrimaryContainer
                        )
                    )
                }
            }
        }
    ) { innerPadding ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)) {
            // Binding the value with val inside when gives a stable local that smart-casts per
            // branch, so state.destination and state.enquiryId can be read. The back lambdas below
            // capture this matched value.
            when (val state = screenState) {
                is ScreenState.MainTab -> {
                    // Every tab screen's back callback returns to DASHBOARD rather than to the tab
                    // seen before, because no history is kept.
                    when (state.destination) {
                        MainDestination.DASHBOARD -> {
                            // Dashboard shortcuts set the target tab's MainTab directly, so the
                            // bottom bar highlights that tab exactly as if it had been tapped.
                            // Opening an enquiry leaves the tab states and hides the bar.
                            DashboardScreen(
                                viewModel = viewModel,
                                onNavigateToDetail = { enquiryId ->
                                    screenState = ScreenState.EnquiryDetail(enquiryId)
                                },
                                onNavigateToFollowUps = {
                                    screenState = ScreenState.MainTab(MainDestination.FOLLOW_UPS)
                                },
                                onNavigateToParchi = {
                                    screenState = ScreenState.MainTab(MainDestination.PARCHI)
                                },
                                onNavigateToSubscriptions = {
                                    screenState = ScreenState.MainTab(MainDestination.SUBSCRIPTIONS)
                                }
                            )
                        }
                        MainDestination.FOLLOW_UPS -> {
                            // Selecting a follow-up opens the detail screen. Back from that screen
                            // goes to the dashboard, not to this list, because EnquiryDetail
                            // stores only the id.
                            FollowUpsScreen(
                                viewModel = viewModel,
                                onSelectEnquiry = { enquiryId ->
                                    screenState = ScreenState.EnquiryDetail(enquiryId)
                                },
                                onNavigateBack = {
                                    screenState = ScreenState.MainTab(MainDestination.DASHBOARD)
                                }
                            )
                        }
                        MainDestination.PARCHI -> {
                            // Opened from the tab, the generator gets only the view model and a
                            // back action, unlike the CreateParchiFromEnquiry branch, which also
                            // passes enquiry and customer values.
                            ParchiGeneratorScreen(
                                viewModel = viewModel,
                                onBack = {
                                    screenState = ScreenState.MainTab(MainDestination.DASHBOARD)
                                }
                            )
                        }
                        MainDestination.AI_HELPDESK -> {
                            // Like the other tab screens, its back action jumps to the dashboard
                            // tab regardless of how it was reached.
                            AiHelpdeskScreen(
                                viewModel = viewModel,
                                onBack = {
                                    screenState = ScreenState.MainTab(MainDestination.DASHBOARD)
                                }
                            )
                        }
                        MainDestination.SUBSCRIPTIONS -> {
                            // Back again targets DASHBOARD, so a user who came from the
                            // dashboard's subscription shortcut lands where they started.
                            SubscriptionAndSurveyScreen(
                                viewModel = viewModel,
                                onBack = {
                                    screenState = ScreenState.MainTab(MainDestination.DASHBOARD)
                                }
                            )
                        }
                    }
                }
                is ScreenState.EnquiryDetail -> {
                    // The detail screen receives only the id and the shared view model.
                    // onSendParchi packs four values into CreateParchiFromEnquiry, so the
                    // generator gets them from the state instead of looking them up. Back always
                    // shows the dashboard, even when detail was opened from follow-ups.
                    EnquiryDetailScreen(
                        enquiryId = state.enquiryId,
                        viewModel = viewModel,
                        onNavigateBack = {
                            screenState = ScreenState.MainTab(MainDestination.DASHBOARD)
                        },
                        onSendParchi = { enqId, customerName, phone, items ->
                            screenState = ScreenState.CreateParchiFromEnquiry(enqId, customerName, phone, items)
                        }
                    )
                }
                is ScreenState.CreateParchiFromEnquiry -> {
                    // Back here restores EnquiryDetail with the same enquiryId. This is the only
                    // back path that returns to a screen other than the dashboard: enquiry 42,
                    // then parchi, then back shows enquiry 42 again. The customer name, phone and
                    // items are dropped from the state at that point.
                    ParchiGeneratorScreen(
                        viewModel = viewModel,
                        targetEnquiryId = state.enquiryId,
                        customerName = state.customerName,
                        phone = state.phone,
                        itemsDetected = state.items,
                        onBack = {
                            screenState = ScreenState.EnquiryDetail(state.enquiryId)
                        }
                    )
                }
            }
        }
    }
}
