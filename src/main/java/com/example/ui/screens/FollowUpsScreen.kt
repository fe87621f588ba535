/*
 * Builds the follow-up screen. It splits the enquiries collected from the view model into three
 * lists and shows one of them under a tab row: pending items due within a day or already past,
 * pending items due later, and completed items. The lists are recomputed from the current clock on
 * every recomposition, so an item moves between the first two tabs only when the screen
 * recomposes. FollowUpsScreen owns the tab selection and turns each card's callbacks into
 * view-model calls or outgoing intents. FollowUpCard holds no state; it renders one enquiry and
 * reports taps. Changes made through the view model reach the screen when the enquiries state
 * emits again, which re-sorts and re-counts every list.
 */
package com.example.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.Enquiry
import com.example.ui.components.LanguagePill
import com.example.ui.components.StatusBadge
import com.example.ui.components.UrgencyBadge
import com.example.ui.theme.LightSurfaceVariant
import com.example.ui.theme.UrgentRed
import com.example.ui.theme.UrgentRedContainer
import com.example.ui.theme.VyaparGreen
import com.example.ui.theme.VyaparNavy
import com.example.ui.viewmodel.VyaparViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Follow-ups screen listing due, upcoming and completed customer follow-ups.
 */
@Composable
fun FollowUpsScreen(
    viewModel: VyaparViewModel,
    onSelectEnquiry: (Long) -> Unit,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // System back is routed to the same onNavigateBack used by the top-bar button, so both ways out leave
    // through the caller's navigation.
    BackHandler { onNavigateBack() }
    // The intent-launching lambdas passed to each card capture this context and call startActivity
    // on it directly.
    val context = LocalContext.current
    // collectAsState makes this composable recompose whenever the enquiries flow emits, which
    // re-runs all the filtering and sorting below against the new list.
    val allEnquiries by viewModel.enquiries.collectAsState()
    // This uses remember and not rememberSaveable, so the choice resets to 0 whenever the
    // composition is recreated, for example on rotation.
    var selectedTab by remember { mutableIntStateOf(0) } // 0: Due Today, 1: Upcoming, 2: Completed

    // "Due Today" includes all pending follow-ups scheduled within the next 24 hours or already overdue
    val currentTime = System.currentTimeMillis()
    // The cutoff is a rolling 86,400,000 ms from now, not the calendar end of the day. At 22:00,
    // an item set for 20:00 the next day still falls in the first tab.
    val endOfToday = currentTime + 24 * 3600 * 1000L

    // 1. Pending Due/Overdue + Due Today
    val dueTodayList = allEnquiries.filter { 
        // There is no lower bound, so overdue items of any age land here. The inclusive <= puts an
        // item exactly at the cutoff in this tab and not in Upcoming. The ascending sort lists the
        // most overdue item first.
        !it.isFollowUpCompleted && it.followUpDateMillis <= endOfToday 
    }.sortedBy { it.followUpDateMillis }

    // 2. Upcoming (Scheduled for later than end of today)
    val upcomingList = allEnquiries.filter { 
        // Among pending items this is the exact complement of the due filter, so each pending
        // enquiry appears in exactly one of the two lists.
        !it.isFollowUpCompleted && it.followUpDateMillis > endOfToday 
    }.sortedBy { it.followUpDateMillis }

    // 3. Completed
    val completedList = allEnquiries.filter { it.isFollowUpCompleted }.sortedByDescending { it.createdAtMillis }

    // Current tab items
    val currentList = when (selectedTab) {
        // This index mapping, the one for badgeCount below and the order of the tabs list must
        // agree. Any index other than 0 or 1 falls through to the completed list.
        0 -> dueTodayList
        1 -> upcomingList
        else -> completedList
    }

    // This list fixes the number and order of the tabs. The text shown on each tab is built
    // separately below, together with its count.
    val tabs = listOf(
        "आज का तगादा (Due Today)",
        "आगामी (Upcoming)",
        "पूर्ण (Done)"
    )

    // Scaffold hands innerPadding to the content lambda so that the tab row, banner and list start
    // below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "फॉलो-अप तगादा",
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack, content = ComposableSingletonsFollowUpsScreen.backIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = VyaparNavy
                )
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // Custom Top Tab Selector
            TabRow(
                selectedTabIndex = selectedTab,
                containerColor = Color.White,
                contentColor = VyaparNavy
            ) {
                // badgeCount reads the sizes of the lists computed above, so the counts change in
                // the same recomposition as the lists. With 3 due, 5 upcoming and 2 done, the tabs
                // show (3), (5) and (2).
                tabs.forEachIndexed { index, title ->
                    val badgeCount = when (index) {
                        0 -> dueTodayList.size
                        1 -> upcomingList.size
                        else -> completedList.size
                    }
                    // Tapping a tab only writes selectedTab. The recomposition that follows picks
                    // the matching list through currentList.
                    Tab(
                        selected = selectedTab == index,
                        onClick = { selectedTab = index },
                        text = {
                            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    text = when (index) {
                                        0 -> "आज ($badgeCount)"
                                        1 -> "आगे ($badgeCount)"
                                        else -> "पूर्ण ($badgeCount)"
                                    },
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    )
                }
            }

            // Info banner
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFFEF3C7)
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = VyaparGreen
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "समय पर तगादा करें और बिक्री बढ़ाएं",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.DarkGray
                    )
                }
            }

            // Follow-ups List
            if (currentList.isEmpty()) {
                // This box replaces the list when the selected tab has no items. Only the headline
                // differs between the first tab and the other two; the second line is the same for
                // all three.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            imageVector = Icons.Default.CheckCircle,
                            contentDescription = "All done",
                            modifier = Modifier.size(54.dp),
                            tint = VyaparGreen
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = if (selectedTab == 0) "आज का सारा तगादा पूरा हो चुका है!" else "कोई फॉलो-अप नहीं है",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFF1E293B)
                        )
                        Text(
                            text = "बहुत बढ़िया! समय पर फॉलो-अप से आपका व्यापार तेजी से बढ़ेगा।",
                            fontSize = 12.sp,
                            color = Color.Gray,
                            modifier = Modifier.padding(top = 4.dp)
                        )
                    }
                }
            } else {
                // contentPadding insets the first and last cards from the edges, and spacedBy puts
                // 12 dp between cards without adding a gap after the last one.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Keying items by enquiry id lets the lazy list keep each row's identity when
                    // a list is re-sorted or an item leaves it after being completed or
                    // rescheduled.
                    items(currentList, key = { it.id }) { enquiry ->
                        FollowUpCard(
                            enquiry = enquiry,
                            onClick = { onSelectEnquiry(enquiry.id) },
                            onMarkCompleted = {
                                viewModel.markFollowUpCompleted(enquiry.id, !enquiry.isFollowUpCompleted)
                            },
                            onReschedule = { hours ->
                                viewModel.rescheduleFollowUp(enquiry.id, enquiry.followUpDateMillis + hours * 3600 * 1000L)
                            },
                            onSendWhatsAppReminder = {
                                val targetPhone = enquiry.phone.replace("[^0-9+]".toRegex(), "")
                                val msg = "नमस्ते जी 🙏, पिछली बार आपने '${enquiry.queryText}' का प्रश्न पूछा था। क्या आज आपको इसकी आवश्यकता है? हम आपके लिए बेहतरीन ऑफर्स दे सकते हैं!"
                                val uri = "whatsapp://send?phone=$targetPhone&text=${Uri.encode(msg)}"
                                val webUrl = "https://api.whatsapp.com/send?phone=$targetPhone&text=${Uri.encode(msg)}"
                                try {
                                    // Before this point the phone is stripped to digits and plus
                                    // signs, so "+91 98765-43210" becomes "+919876543210", and the
                                    // message is URL-encoded before being placed in both the
                                    // app-scheme URI and the web URI.
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                    try {
                                        val fallback = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
                                        // An exception from this second attempt is caught and
                                        // discarded, so the tap then has no visible effect.
                                        context.startActivity(fallback)
                                    } catch (ex: Exception) {}
                                }
                            },
                            onCall = {
                                val intent = Intent(Intent.ACTION_DIAL).apply {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // unlike ACTION_CALL it places no call and needs no call
                                    // permission. The raw phone string is used here, without the
                                    // stripping applied for WhatsApp.
                                    data = Uri.parse("tel:${enquiry.phone}")
                                }
                                context.startActivity(intent)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one enquiry as a tappable card and reports user actions through its callbacks without
 * changing any data itself. Three things come from the enquiry's follow-up time and completed flag
 * as they are at composition time: the overdue look, the label on the completion button and
 * whether the reschedule row is shown.
 */
@Composable
fun FollowUpCard(
    enquiry: Enquiry,
    onClick: () -> Unit,
    onMarkCompleted: () -> Unit,
    onReschedule: (Int) -> Unit,
    onSendWhatsAppReminder: () -> Unit,
    onCall: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The formatter uses the device locale, so month names and the AM/PM marker follow the system
    // language. It is rebuilt each time the card recomposes.
    val sdf = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault())
    val dateStr = sdf.format(Date(enquiry.followUpDateMillis))
    // This is evaluated only when the card recomposes, so a card does not turn overdue by itself
    // as time passes. A pending follow-up set ten minutes ago gives true, which switches the card,
    // the status strip, the icon and the time text to the overdue colours and prefix. Completed
    // items never count as overdue.
    val isOverdue = enquiry.followUpDateMillis < System.currentTimeMillis() && !enquiry.isFollowUpCompleted

    // The whole card is clickable, so taps not consumed by the inner buttons or reschedule links
    // open the detail view through onClick. The test tag includes the id so tests can target one
    // specific card.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .testTag("follow_up_card_${enquiry.id}"),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isOverdue) Color(0xFFFFF1F2) else Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Customer Details & urgency header
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the name and phone the width left over after the language and
                // urgency badges on the right have been measured.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = enquiry.customerName,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF0F172A)
                    )
                    Text(
                        text = enquiry.phone,
                        fontSize = 12.sp,
                        color = Color(0xFF64748B)
                    )
                }

                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    LanguagePill(language = enquiry.language)
                    UrgencyBadge(urgency = enquiry.urgency)
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Query text snippet
            Text(
                text = enquiry.queryText,
                fontSize = 13.sp,
                color = Color(0xFF334155),
                maxLines = 2
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Status bar with time details
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = if (isOverdue) UrgentRedContainer else LightSurfaceVariant
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = Icons.Default.Schedule,
                            contentDescription = "Time",
                            modifier = Modifier.size(14.dp),
                            tint = if (isOverdue) UrgentRed else Color(0xFF475569)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        // The same formatted date is shown in both states; only the prefix and the
                        // colour change with isOverdue.
                        Text(
                            text = if (isOverdue) "तगादा समय बीत गया: $dateStr" else "तगादा समय: $dateStr",
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            color = if (isOverdue) UrgentRed else Color(0xFF334155)
                        )
                    }

                    // The status badge sits at the far end of the strip because the strip's row
                    // uses SpaceBetween.
                    StatusBadge(status = enquiry.status)
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Buttons: WhatsApp Reminder, Call, Complete
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // WhatsApp Reminder
                Button(
                    onClick = onSendWhatsAppReminder,
                    modifier = Modifier.weight(1.3f),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = VyaparGreen)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                        Icon(imageVector = Icons.Default.Chat, contentDescription = "WhatsApp", modifier = Modifier.size(14.dp))
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(text = "WhatsApp नज", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }

                // Call Button
                OutlinedButton(
                    onClick = onCall,
                    shape = RoundedCornerShape(10.dp)
                ) {
                    // The call button has no weight, so it takes only its content width, and the
                    // other two buttons share the rest in a 1.3:1 ratio.
                    Icon(imageVector = Icons.Default.Call, contentDescription = "Call", modifier = Modifier.size(14.dp), tint = VyaparNavy)
                }

                // Complete Task Button
                OutlinedButton(
                    onClick = onMarkCompleted,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    // The same onMarkCompleted callback is wired in both states; only the label
                    // changes with isFollowUpCompleted. What a tap does for an already completed
                    // item is decided by the view model.
                    Text(
                        text = if (enquiry.isFollowUpCompleted) "एक्टिव करें" else "सम्पन्न ✓",
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            // Quick Reschedule Options (Hidden for completed)
            if (!enquiry.isFollowUpCompleted) {
                // Completed follow-ups get no reschedule row, so onReschedule can only be
                // triggered for pending items.
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "आगे बढ़ाएं: ",
                        fontSize = 11.sp,
                        color = Color(0xFF64748B)
                    )
                    // Each link passes a number of hours to onReschedule: 4 here, 24 for one day
                    // and 72 for three days. The screen adds them to the current follow-up time
                    // and passes the result to rescheduleFollowUp together with the enquiry id. clickable comes before
                    // padding, so the horizontal padding is part of the tap area.
                    Text(
                        text = "+4 घंटे",
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        color = VyaparNavy,
                        modifier = Modifier
                            .clickable { onReschedule(4) }
                            .padding(horizontal = 4.dp)
                    )
                    Text(text = "•", color = Color.Gray, modifier = Modifier.padding(horizontal = 2.dp))
                    // The next link sends 24 hours. Used on an item due in 2 hours, it moves the
                    // item past the rolling 24-hour cutoff, as the hours are added to the existing
                    // follow-up time and not to the current time.
                    Text(
                        text = "+1 दिन",
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        color = VyaparNavy,
                        modifier = Modifier
                            .clickable { onReschedule(24) }
                            .padding(horizontal = 4.dp)
                    )
                    Text(text = "•", color = Color.Gray, modifier = Modifier.padding(horizontal = 2.dp))
                    // The last link sends 72 hours. Whichever tab the item lands in is decided
                    // again by the screen's filters once the enquiries state emits.
                    Text(
                        text = "+3 दिन",
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        color = VyaparNavy,
                        modifier = Modifier
                            .clickable { onReschedule(72) }
                            .padding(horizontal = 4.dp)
                    )
                }
            }
        }
    }
}
