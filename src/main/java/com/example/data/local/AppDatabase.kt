/*
 * Defines the Room database that stores enquiries and their documents, and hands out one shared
 * instance through getDatabase. Callers get the database first and then reach each table through
 * its DAO accessor. The instance lives in a volatile companion field. The builder registers a
 * creation callback that, when Room creates the database file, launches an IO coroutine to read
 * that field and fill both tables with demo enquiries and documents. Seeding relies on the field
 * being set before the file is first opened, which holds because Room opens the database lazily on
 * first access, after build returns.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.example.data.model.DocType
import com.example.data.model.DocumentEntity
import com.example.data.model.Enquiry
import com.example.data.model.EnquiryStatus
import com.example.data.model.LeadSource
import com.example.data.model.Urgency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Schema version 1 covers both entity tables, and exportSchema false means no schema file is
 * written; since no migrations are added in getDatabase, raising the version would fall back to
 * dropping and recreating the tables, losing stored rows.
 */
@Database(
    entities = [Enquiry::class, DocumentEntity::class],
    version = 1,
    exportSchema = false
)
/**
 * Room generates the concrete subclass, and the abstract methods below become DAO getters bound to
 * this database instance.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun enquiryDao(): EnquiryDao
    abstract fun documentDao(): DocumentDao

    companion object {
        /**
         * Volatile so a thread taking the unlocked fast path in getDatabase sees an instance fully
         * published by the thread that built it.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // The fast path returns the cached instance without locking; only when the field is
            // null does the builder run under the companion object's monitor.
            return INSTANCE ?: synchronized(this) {
                // applicationContext is passed so the long-lived database does not keep an
                // Activity or other short-lived context reachable.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "vyapar_sahayak_db"
                )
                .fallbackToDestructiveMigration()
                .addCallback(object : Callback() {
                    // Room calls this only when the database file is newly created, not on later
                    // opens, so the demo rows are written once per fresh file rather than on every
                    // launch.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        // Seed demo data once, when the database file is first created
                        CoroutineScope(Dispatchers.IO).launch {
                            // The insert is launched in a separate IO scope rather than run inside
                            // the callback. When it runs, INSTANCE is normally already set by the
                            // assignment below; if it were still null, the let block would skip
                            // seeding without any error. The scope is not tied to any lifecycle,
                            // so nothing cancels the work. INSTANCE is read under the monitor
                            // that getDatabase holds until both tables are watched (see below).
                            synchronized(AppDatabase) { INSTANCE }?.let { database ->
                                seedInitialData(database)
                            }
                        }
                    }
                })
                .build()
                // This assignment must happen before the file is first opened (by the watch
                // below), since opening fires the onCreate callback that looks up INSTANCE.
                INSTANCE = instance
                // Room records changes only to tables that something watches, and a query that
                // starts while another is still installing that watch is not run again when the
                // seed commits. Watching both tables here, before any query, opens the file and
                // installs the watch first; the seed waits for this block to end.
                instance.invalidationTracker.addObserver(object : InvalidationTracker.Observer("enquiries", "documents") {
                    override fun onInvalidated(tables: Set<String>) {}
                })
                instance
            }
        }

        /**
         * Builds four enquiries and two documents with timestamps relative to the current time, so
         * reminder due times and record ages look recent whenever the file is created. The
         * enquiries are inserted before the documents.
         */
        private suspend fun seedInitialData(db: AppDatabase) {
            val currentTime = System.currentTimeMillis()
            // Times are epoch milliseconds, so oneHour is 3,600,000 and oneDay is 86,400,000; for
            // example, the first sample is created two hours in the past, currentTime minus
            // 7,200,000, with its reminder due three hours ahead.
            val oneHour = 3600000L
            val oneDay = 24L * oneHour

            // Insert sample enquiries for demonstration/showcase
            val sampleEnquiries = listOf(
                // 1. Kirana shop wholesale enquiry via WhatsApp
                Enquiry(
                    customerName = "संजय चौरसिया (Sanjay Chaurasia)",
                    phone = "+91 94312 88761",
                    leadSource = LeadSource.WHATSAPP,
                    businessCategory = "किराना थोक (Wholesale Kirana)",
                    language = "Bhojpuri",
                    queryText = "भइया 5 बोरा बासमती चावल आ 2 टीन सरसों तेल के का भाव चल रहल बा? काल्हि सुबह डिलीवरी हो जाई?",
                    extractedItems = "5 बोरा बासमती चावल, 2 टीन सरसों तेल",
                    estimatedBudget = 20900.0,
                    urgency = Urgency.HIGH,
                    aiDraftHindi = "नमस्ते संजय जी, बासमती चावल ₹3,200 प्रति बोरा और सरसों तेल ₹2,450 प्रति टीन है। कुल ₹20,900 हुआ। कल सुबह 10 बजे तक दुकान पर टेम्पो से पहुंच जाएगा। क्या ऑर्डर कन्फर्म करें?",
                    aiDraftBhojpuri = "प्रणाम संजय भइया! बासमती चावल ₹3,200 प्रति बोरा आ सरसों तेल ₹2,450 प्रति टीन चल रहल बा। कुल ₹20,900 होई। काल्हि सबेरे 10 बजे ले रउआ दुकान पर माल पहुंच जाई। आर्डर पक्का कइल जाव?",
                    aiDraftMaithili = "प्रणाम संजय जी, बासमती चावल ₹3,200 आ तेल ₹2,450 अछि। काल्हि सबेरे माल पहुंचि जायत।",
                    aiDraftEnglish = "Hello Sanjay ji, Basmati rice is ₹3,200/bag and mustard oil is ₹2,450/tin. Total ₹20,900. Delivery can be made by 10 AM tomorrow.",
                    staffEditedReply = "प्रणाम संजय भइया! बासमती चावल ₹3,200 प्रति बोरा आ सरसों तेल ₹2,450 प्रति टीन चल रहल बा। कुल ₹20,900 होई। काल्हि सबेरे 10 बजे ले रउआ दुकान पर माल पहुंच जाई। आर्डर पक्का कइल जाव?",
                    status = EnquiryStatus.NEW,
                    followUpDateMillis = currentTime + (3 * oneHour),
                    isFollowUpCompleted = false,
                    createdAtMillis = currentTime - (2 * oneHour),
                    notes = "ग्राहक मुजफ्फरपुर अखाड़ा घाट वाले हैं"
                ),

                // 2. Cattle feed enquiry via phone call
                Enquiry(
                    customerName = "अनिल कुमार यादव (Anil Yadav - Dairy)",
                    phone = "+91 98351 44520",
                    leadSource = LeadSource.PHONE_CALL,
                    businessCategory = "पशु आहार एवं बीज (Cattle Feed & Agro)",
                    language = "Hindi",
                    queryText = "सरपंच जी ने आपका नंबर दिया है। 20 बोरी सुधा दाना और 10 पैकेट मिनरल मिक्सचर चाहिए। थोड़ा डिस्काउंट मिलेगा?",
                    extractedItems = "20 बोरी सुधा दाना, 10 पैकेट मिनरल मिक्सचर",
                    estimatedBudget = 31500.0,
                    urgency = Urgency.MEDIUM,
                    aiDraftHindi = "नमस्ते अनिल जी! आपका स्वागत है। सुधा दाना ₹1,450 और मिनरल मिक्सचर ₹350 है। 20 बोरी पर आपको ₹50 प्रति बोरी की विशेष छूट दे दी जाएगी। कुल ₹31,500 रहेगा। क्या बिल बनवा दें?",
                    aiDraftBhojpuri = "प्रणाम अनिल भइया, 20 बोरी लेबे पर ₹50 प्रति बोरी छूट मिल जाई। बिल बनवा दीं?",
                    aiDraftMaithili = "प्रणाम अनिल जी, 20 बोरी पर विशेष छूट भेटत।",
                    aiDraftEnglish = "Hello Anil ji, on 20 bags we can offer ₹50/bag discount. Total comes to ₹31,500.",
                    staffEditedReply = "नमस्ते अनिल जी! आपका स्वागत है। सुधा दाना ₹1,450 और मिनरल मिक्सचर ₹350 है। 20 बोरी पर आपको ₹50 प्रति बोरी की विशेष छूट दे दी जाएगी। कुल ₹31,500 रहेगा। क्या बिल बनवा दें?",
                    status = EnquiryStatus.QUOTED,
                    followUpDateMillis = currentTime + (6 * oneHour),
                    isFollowUpCompleted = false,
                    createdAtMillis = currentTime - (5 * oneHour),
                    notes = "कोटेशन भेजा गया है, शाम को कन्फर्मेशन अपेक्षित"
                ),

                // 3. Medical store enquiry via referral
                Enquiry(
                    customerName = "डॉ. प्रकाश झा (Dr. Prakash Jha)",
                    phone = "+91 91223 99014",
                    leadSource = LeadSource.REFERRAL,
                    businessCategory = "मेडिकल स्टोर (Medical & Wellness)",
                    language = "Maithili",
                    queryText = "कहलहुं जे सर्जिकल ग्लव्स आ सैनिटाइजर केर कार्टन अहांक लग स्टॉक मे अछि? कतेक दर पड़त?",
                    extractedItems = "सर्जिकल ग्लव्स कार्टन, सैनिटाइजर",
                    estimatedBudget = 14200.0,
                    urgency = Urgency.MEDIUM,
                    aiDraftHindi = "नमस्ते डॉक्टर साहब, ग्लव्स कार्टन ₹4,800 और 5 लीटर सैनिटाइजर ₹1,100 में उपलब्ध है। आज ही डिस्पैच हो सकता है।",
                    aiDraftBhojpuri = "प्रणाम डॉक्टर साहेब, ग्लव्स कार्टन ₹4,800 आ सैनिटाइजर उपलब्ध बा।",
                    aiDraftMaithili = "प्रणाम डॉक्टर साहेब, ग्लव्स कार्टन ₹4,800 आ 5 लीटर सैनिटाइजर ₹1,100 मे उपलब्ध अछि। आइय डिस्पैच भ' जायत।",
                    aiDraftEnglish = "Hello Dr. Jha, surgical gloves carton is ₹4,800 and 5L sanitizer is ₹1,100. Both are in stock.",
                    staffEditedReply = "प्रणाम डॉक्टर साहेब, ग्लव्स कार्टन ₹4,800 आ 5 लीटर सैनिटाइजर ₹1,100 मे उपलब्ध अछि। आइय डिस्पैच भ' जायत।",
                    status = EnquiryStatus.IN_PROGRESS,
                    followUpDateMillis = currentTime + oneDay,
                    isFollowUpCompleted = false,
                    createdAtMillis = currentTime - (12 * oneHour),
                    notes = "दरभंगा क्लिनिक के लिए नियमित सप्लायर"
                ),

                // 4. Textile store enquiry via walk-in
                Enquiry(
                    customerName = "राकेश गारमेंट्स - गया (Rakesh Garments)",
                    phone = "+91 97092 63311",
                    leadSource = LeadSource.WALK_IN,
                    businessCategory = "वस्त्र एवं साड़ी (Textiles & Sarees)",
                    language = "Hindi",
                    queryText = "दीपावली और छठ के लिए जो कॉटन साड़ियों का नया लॉट आया है, उसका फोटो और पर्ची व्हाट्सएप कीजिए।",
                    extractedItems = "छठ पूजा कॉटन साड़ी लॉट 50 पीस",
                    estimatedBudget = 45000.0,
                    urgency = Urgency.HIGH,
                    aiDraftHindi = "नमस्ते राकेश जी! छठ पूजा का नया कॉटन साड़ी लॉट आ गया है। 50 पीस का सैंपल और रेट लिस्ट पर्ची साथ में भेज रहे हैं। उचित होलसेल रेट लगाया गया है।",
                    aiDraftBhojpuri = "प्रणाम राकेश जी! छठ पूजा के नया साड़ी लॉट आ गइल बा। पर्ची भेज रहल बानी।",
                    aiDraftMaithili = "प्रणाम राकेश जी, छठ पूजा केर नव साड़ी लॉट आबि गेल अछि।",
                    aiDraftEnglish = "Hello Rakesh ji, the new Chhath Puja saree lot has arrived. Sharing catalogue and quotation slip.",
                    staffEditedReply = "नमस्ते राकेश जी! छठ पूजा का नया कॉटन साड़ी लॉट आ गया है। 50 पीस का सैंपल और रेट लिस्ट पर्ची साथ में भेज रहे हैं। उचित होलसेल रेट लगाया गया है।",
                    status = EnquiryStatus.WON,
                    followUpDateMillis = currentTime - (2 * oneDay), // resolved in the past
                    isFollowUpCompleted = true,
                    createdAtMillis = currentTime - (3 * oneDay),
                    notes = "ऑर्डर फाइनल हो गया, 50 पीस लोड हो चुका है"
                )
            )
            // In each sample, estimatedBudget holds the quoted rupee total; for the first, 5 ×
            // 3,200 plus 2 × 2,450 gives 20,900. The samples use the four statuses NEW, QUOTED,
            // IN_PROGRESS and WON, and the WON one has its reminder two days in the past and
            // already acknowledged, so it serves as a closed case.
            db.enquiryDao().insertAll(sampleEnquiries)

            // Insert sample documents for document histories
            val sampleDocs = listOf(
                DocumentEntity(
                    enquiryId = 1L,
                    docNumber = "PARCHI-2026-081",
                    docType = DocType.PARCHI_ESTIMATE,
                    customerName = "संजय चौरसिया",
                    phone = "+91 94312 88761",
                    city = "मुजफ्फरपुर",
                    itemsSummary = "बासमती चावल (5 बोरा @ ₹3200) + सरसों तेल (2 टीन @ ₹2450)",
                    subtotal = 20900.0,
                    discount = 0.0,
                    totalAmount = 20500.0,
                    notes = "डिलीवरी काल्हि सबेरे 10 बजे टेम्पो से",
                    createdAtMillis = currentTime - 1 * oneHour
                ),
                DocumentEntity(
                    enquiryId = 2L,
                    docNumber = "BILL-2026-042",
                    docType = DocType.QUOTATION,
                    customerName = "अनिल कुमार यादव",
                    phone = "+91 98351 44520",
                    city = "पटना",
                    itemsSummary = "सुधा पशु आहार दाना (20 बोरी @ ₹1400) + मिनरल मिक्सचर (10 पैकेट @ ₹350)",
                    subtotal = 31500.0,
                    discount = 0.0,
                    totalAmount = 31500.0,
                    notes = "विशेष बल्क डिस्काउंट लागू",
                    createdAtMillis = currentTime - 4 * oneHour
                )
            )
            // Documents link to enquiries by the literal ids 1 and 2, which match the first two
            // samples only if the enquiry insert assigned those ids in list order. The second
            // document's items work out to 20 × 1,400 plus 10 × 350, which is 31,500; with no
            // discount, its totalAmount equals its subtotal.
            db.documentDao().insertAll(sampleDocs)
        }
    }
}
