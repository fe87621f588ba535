/*
 * Stores and reads Enquiry rows in the SQLite table enquiries through a RoomDatabase. On the way
 * in, each Enquiry becomes twenty bound statement parameters; on the way out, it is rebuilt column
 * by column. Writes go through one of three statement adapters built once in init, or through a
 * short UPDATE prepared per call, and each write runs inside performSuspending flagged as a
 * writable transaction. Reads either run once as a suspending call or are wrapped by createFlow,
 * which re-runs the same query and emits a new result whenever the enquiries table changes. The
 * three enum fields travel as their constant names in text columns, mapped by the private
 * converter pairs at the end, so both directions must stay in step with the enum declarations.
 */
package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.Enquiry
import com.example.data.model.EnquiryStatus
import com.example.data.model.LeadSource
import com.example.data.model.Urgency
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements EnquiryDao against the given RoomDatabase. Its only state is the database and three
 * adapters, all set once in init, so every method works from the same fixed SQL. Warnings about
 * unchecked casts and deprecated calls are silenced for the whole class.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class EnquiryDao_Impl(
  __db: RoomDatabase,
) : EnquiryDao {
  /**
   * Database that every statement runs on. No connection is held between calls; each method
   * obtains one through performSuspending or createFlow for the duration of its block.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insertEnquiry and insertAll, so single and bulk inserts follow the same
   * replace-on-conflict rule and the same id handling.
   */
  private val __insertAdapterOfEnquiry: EntityInsertAdapter<Enquiry>

  /**
   * Used only by deleteEnquiry; of the entity passed in, only its id is read.
   */
  private val __deleteAdapterOfEnquiry: EntityDeleteOrUpdateAdapter<Enquiry>

  /**
   * Used only by updateEnquiry; it rewrites every column of the row whose id matches the entity's
   * id.
   */
  private val __updateAdapterOfEnquiry: EntityDeleteOrUpdateAdapter<Enquiry>
  /**
   * The adapters are created once here and reused for every call, so their SQL text and bind order
   * stay fixed for the life of the instance.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfEnquiry = object : EntityInsertAdapter<Enquiry>() {
      // nullif(?, 0) turns an id of 0 into NULL so SQLite chooses a fresh rowid, while any other
      // id is stored as given. INSERT OR REPLACE means a clash on a unique or primary key deletes
      // the existing row and inserts this one. Example: id 0 is bound, becomes NULL and the row
      // gets the next id, say 42; passing id 42 again replaces row 42 with the new values. The
      // column order here must match bind indices 1 to 20 below.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `enquiries` (`id`,`customerName`,`phone`,`leadSource`,`businessCategory`,`language`,`queryText`,`extractedItems`,`estimatedBudget`,`urgency`,`aiDraftHindi`,`aiDraftBhojpuri`,`aiDraftMaithili`,`aiDraftEnglish`,`staffEditedReply`,`status`,`followUpDateMillis`,`isFollowUpCompleted`,`createdAtMillis`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills parameters 1 to 20 in exactly the order of the column list. Moving one field here
      // without moving its column shifts every later value into the wrong column, and the reads
      // further down would then misinterpret it.
      protected override fun bind(statement: SQLiteStatement, entity: Enquiry) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.customerName)
        statement.bindText(3, entity.phone)
        // Enums go in as fixed text from __LeadSource_enumToString; __LeadSource_stringToEnum must
        // accept the same text, or any row written this way can no longer be read back.
        val _tmp: String = __LeadSource_enumToString(entity.leadSource)
        statement.bindText(4, _tmp)
        statement.bindText(5, entity.businessCategory)
        statement.bindText(6, entity.language)
        statement.bindText(7, entity.queryText)
        statement.bindText(8, entity.extractedItems)
        // Bound as a double; updateDealValue writes the same column and getTotalDealValueForStatus
        // sums it.
        statement.bindDouble(9, entity.estimatedBudget)
        // Urgency follows the same text encoding as the lead source and is decoded by
        // __Urgency_stringToEnum on every read.
        val _tmp_1: String = __Urgency_enumToString(entity.urgency)
        statement.bindText(10, _tmp_1)
        statement.bindText(11, entity.aiDraftHindi)
        statement.bindText(12, entity.aiDraftBhojpuri)
        statement.bindText(13, entity.aiDraftMaithili)
        statement.bindText(14, entity.aiDraftEnglish)
        statement.bindText(15, entity.staffEditedReply)
        // Status text written here is what getEnquiriesByStatus and getTotalDealValueForStatus
        // compare against, since they bind the filter through the same converter.
        val _tmp_2: String = __EnquiryStatus_enumToString(entity.status)
        statement.bindText(16, _tmp_2)
        statement.bindLong(17, entity.followUpDateMillis)
        // The Boolean is stored as 1 or 0. The reading code treats any nonzero value as true, and
        // getPendingFollowUps selects rows with exactly 0.
        val _tmp_3: Int = if (entity.isFollowUpCompleted) 1 else 0
        statement.bindLong(18, _tmp_3.toLong())
        // createdAtMillis is the sort key for the list flows, newest first.
        statement.bindLong(19, entity.createdAtMillis)
        statement.bindText(20, entity.notes)
      }
    }
    this.__deleteAdapterOfEnquiry = object : EntityDeleteOrUpdateAdapter<Enquiry>() {
      // Matches on id alone. handle returns the number of rows removed and deleteEnquiry discards
      // it, so deleting an entity whose id is not stored changes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `enquiries` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Enquiry) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfEnquiry = object : EntityDeleteOrUpdateAdapter<Enquiry>() {
      // UPDATE OR ABORT makes a constraint conflict fail the statement rather than replace rows,
      // unlike the insert adapter. The id appears in SET and in WHERE, both bound from the same
      // field, so the row keeps its id. When no row has that id, nothing changes and no error is
      // raised.
      protected override fun createQuery(): String = "UPDATE OR ABORT `enquiries` SET `id` = ?,`customerName` = ?,`phone` = ?,`leadSource` = ?,`businessCategory` = ?,`language` = ?,`queryText` = ?,`extractedItems` = ?,`estimatedBudget` = ?,`urgency` = ?,`aiDraftHindi` = ?,`aiDraftBhojpuri` = ?,`aiDraftMaithili` = ?,`aiDraftEnglish` = ?,`staffEditedReply` = ?,`status` = ?,`followUpDateMillis` = ?,`isFollowUpCompleted` = ?,`createdAtMillis` = ?,`notes` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Enquiry) {
        // Parameters 1 to 20 repeat the insert binding one for one; any change to one binding must
        // be made in both adapters.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.customerName)
        statement.bindText(3, entity.phone)
        val _tmp: String = __LeadSource_enumToString(entity.leadSource)
        statement.bindText(4, _tmp)
        statement.bindText(5, entity.businessCategory)
        statement.bindText(6, entity.language)
        statement.bindText(7, entity.queryText)
        statement.bindText(8, entity.extractedItems)
        statement.bindDouble(9, entity.estimatedBudget)
        val _tmp_1: String = __Urgency_enumToString(entity.urgency)
        statement.bindText(10, _tmp_1)
        statement.bindText(11, entity.aiDraftHindi)
        statement.bindText(12, entity.aiDraftBhojpuri)
        statement.bindText(13, entity.aiDraftMaithili)
        statement.bindText(14, entity.aiDraftEnglish)
        statement.bindText(15, entity.staffEditedReply)
        val _tmp_2: String = __EnquiryStatus_enumToString(entity.status)
        statement.bindText(16, _tmp_2)
        statement.bindLong(17, entity.followUpDateMillis)
        val _tmp_3: Int = if (entity.isFollowUpCompleted) 1 else 0
        statement.bindLong(18, _tmp_3.toLong())
        statement.bindLong(19, entity.createdAtMillis)
        statement.bindText(20, entity.notes)
        // Parameter 21 is the WHERE id, bound again from the same field as parameter 1.
        statement.bindLong(21, entity.id)
      }
    }
  }

  /**
   * Returns the row id after the insert. For id 0 this is the id SQLite assigned; for a nonzero id
   * it is that id, whether the row was new or replaced. The flags mark the call as writable and
   * run it inside a transaction.
   */
  public override suspend fun insertEnquiry(enquiry: Enquiry): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfEnquiry.insertAndReturnId(_connection, enquiry)
    _result
  }

  /**
   * Inserts every element with the same replace rule inside one transaction, so if one element
   * fails, the others are not kept either. An empty list writes nothing. When two elements share a
   * nonzero id, the later one replaces the earlier, and only its values remain.
   */
  public override suspend fun insertAll(enquiries: List<Enquiry>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEnquiry.insert(_connection, enquiries)
  }

  /**
   * Removes by id inside a writable transaction; the deletion causes every flow below that watches
   * enquiries to re-emit.
   */
  public override suspend fun deleteEnquiry(enquiry: Enquiry): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfEnquiry.handle(_connection, enquiry)
  }

  /**
   * Overwrites all columns with the entity's values, so an entity read earlier undoes any column
   * changes made since. The single-column update methods further down change one column only.
   */
  public override suspend fun updateEnquiry(enquiry: Enquiry): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfEnquiry.handle(_connection, enquiry)
  }

  /**
   * Emits the whole table ordered by createdAtMillis, newest first, and emits again after any
   * write to enquiries. Each emission is a freshly built list, so an empty table yields an empty
   * list, never null.
   */
  public override fun getAllEnquiries(): Flow<List<Enquiry>> {
    val _sql: String = "SELECT * FROM enquiries ORDER BY createdAtMillis DESC"
    // The false flag runs the query without a transaction; the table-name array decides which
    // table changes trigger a re-query, so a query reading another table would need that name here
    // too.
    return createFlow(__db, false, arrayOf("enquiries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name because the query uses SELECT *; a missing column throws here,
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfLeadSource: Int = getColumnIndexOrThrow(_stmt, "leadSource")
        val _columnIndexOfBusinessCategory: Int = getColumnIndexOrThrow(_stmt, "businessCategory")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfQueryText: Int = getColumnIndexOrThrow(_stmt, "queryText")
        val _columnIndexOfExtractedItems: Int = getColumnIndexOrThrow(_stmt, "extractedItems")
        val _columnIndexOfEstimatedBudget: Int = getColumnIndexOrThrow(_stmt, "estimatedBudget")
        val _columnIndexOfUrgency: Int = getColumnIndexOrThrow(_stmt, "urgency")
        val _columnIndexOfAiDraftHindi: Int = getColumnIndexOrThrow(_stmt, "aiDraftHindi")
        val _columnIndexOfAiDraftBhojpuri: Int = getColumnIndexOrThrow(_stmt, "aiDraftBhojpuri")
        val _columnIndexOfAiDraftMaithili: Int = getColumnIndexOrThrow(_stmt, "aiDraftMaithili")
        val _columnIndexOfAiDraftEnglish: Int = getColumnIndexOrThrow(_stmt, "aiDraftEnglish")
        val _columnIndexOfStaffEditedReply: Int = getColumnIndexOrThrow(_stmt, "staffEditedReply")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfFollowUpDateMillis: Int = getColumnIndexOrThrow(_stmt, "followUpDateMillis")
        val _columnIndexOfIsFollowUpCompleted: Int = getColumnIndexOrThrow(_stmt, "isFollowUpCompleted")
        val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<Enquiry> = mutableListOf()
        // step() moves to the next row and returns false after the last one, ending the loop; zero
        // matching rows leave the list empty.
        while (_stmt.step()) {
          val _item: Enquiry
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpLeadSource: LeadSource
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLeadSource)
          // Unknown text in leadSource throws IllegalArgumentException, which fails the whole
          // query instead of skipping that row.
          _tmpLeadSource = __LeadSource_stringToEnum(_tmp)
          val _tmpBusinessCategory: String
          _tmpBusinessCategory = _stmt.getText(_columnIndexOfBusinessCategory)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpQueryText: String
          _tmpQueryText = _stmt.getText(_columnIndexOfQueryText)
          val _tmpExtractedItems: String
          _tmpExtractedItems = _stmt.getText(_columnIndexOfExtractedItems)
          val _tmpEstimatedBudget: Double
          _tmpEstimatedBudget = _stmt.getDouble(_columnIndexOfEstimatedBudget)
          val _tmpUrgency: Urgency
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfUrgency)
          _tmpUrgency = __Urgency_stringToEnum(_tmp_1)
          val _tmpAiDraftHindi: String
          _tmpAiDraftHindi = _stmt.getText(_columnIndexOfAiDraftHindi)
          val _tmpAiDraftBhojpuri: String
          _tmpAiDraftBhojpuri = _stmt.getText(_columnIndexOfAiDraftBhojpuri)
          val _tmpAiDraftMaithili: String
          _tmpAiDraftMaithili = _stmt.getText(_columnIndexOfAiDraftMaithili)
          val _tmpAiDraftEnglish: String
          _tmpAiDraftEnglish = _stmt.getText(_columnIndexOfAiDraftEnglish)
          val _tmpStaffEditedReply: String
          _tmpStaffEditedReply = _stmt.getText(_columnIndexOfStaffEditedReply)
          val _tmpStatus: EnquiryStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __EnquiryStatus_stringToEnum(_tmp_2)
          val _tmpFollowUpDateMillis: Long
          _tmpFollowUpDateMillis = _stmt.getLong(_columnIndexOfFollowUpDateMillis)
          val _tmpIsFollowUpCompleted: Boolean
          val _tmp_3: Int
          // Read as a long and narrowed to Int before the zero test; any nonzero stored value
          // becomes true.
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFollowUpCompleted).toInt()
          _tmpIsFollowUpCompleted = _tmp_3 != 0
          val _tmpCreatedAtMillis: Long
          _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          // Arguments are positional, so they must follow the order of the Enquiry constructor's
          // parameters, not the order of the table's columns.
          _item = Enquiry(_tmpId,_tmpCustomerName,_tmpPhone,_tmpLeadSource,_tmpBusinessCategory,_tmpLanguage,_tmpQueryText,_tmpExtractedItems,_tmpEstimatedBudget,_tmpUrgency,_tmpAiDraftHindi,_tmpAiDraftBhojpuri,_tmpAiDraftMaithili,_tmpAiDraftEnglish,_tmpStaffEditedReply,_tmpStatus,_tmpFollowUpDateMillis,_tmpIsFollowUpCompleted,_tmpCreatedAtMillis,_tmpNotes)
          _result.add(_item)
        }
        // The finished list is the value this run of the flow emits.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot lookup by primary id that returns null when no row has this id. LIMIT 1 stops the
   * scan after the first match.
   */
  public override suspend fun getEnquiryById(id: Long): Enquiry? {
    val _sql: String = "SELECT * FROM enquiries WHERE id = ? LIMIT 1"
    // The flags here are the reverse of the writes: a read-only connection, with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite numbers parameters from 1, while the column reads below number from 0.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfLeadSource: Int = getColumnIndexOrThrow(_stmt, "leadSource")
        val _columnIndexOfBusinessCategory: Int = getColumnIndexOrThrow(_stmt, "businessCategory")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfQueryText: Int = getColumnIndexOrThrow(_stmt, "queryText")
        val _columnIndexOfExtractedItems: Int = getColumnIndexOrThrow(_stmt, "extractedItems")
        val _columnIndexOfEstimatedBudget: Int = getColumnIndexOrThrow(_stmt, "estimatedBudget")
        val _columnIndexOfUrgency: Int = getColumnIndexOrThrow(_stmt, "urgency")
        val _columnIndexOfAiDraftHindi: Int = getColumnIndexOrThrow(_stmt, "aiDraftHindi")
        val _columnIndexOfAiDraftBhojpuri: Int = getColumnIndexOrThrow(_stmt, "aiDraftBhojpuri")
        val _columnIndexOfAiDraftMaithili: Int = getColumnIndexOrThrow(_stmt, "aiDraftMaithili")
        val _columnIndexOfAiDraftEnglish: Int = getColumnIndexOrThrow(_stmt, "aiDraftEnglish")
        val _columnIndexOfStaffEditedReply: Int = getColumnIndexOrThrow(_stmt, "staffEditedReply")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfFollowUpDateMillis: Int = getColumnIndexOrThrow(_stmt, "followUpDateMillis")
        val _columnIndexOfIsFollowUpCompleted: Int = getColumnIndexOrThrow(_stmt, "isFollowUpCompleted")
        val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        // Only one step is taken: true means a row was found and is decoded, and false leaves the
        // result null.
        val _result: Enquiry?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpLeadSource: LeadSource
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLeadSource)
          _tmpLeadSource = __LeadSource_stringToEnum(_tmp)
          val _tmpBusinessCategory: String
          _tmpBusinessCategory = _stmt.getText(_columnIndexOfBusinessCategory)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpQueryText: String
          _tmpQueryText = _stmt.getText(_columnIndexOfQueryText)
          val _tmpExtractedItems: String
          _tmpExtractedItems = _stmt.getText(_columnIndexOfExtractedItems)
          val _tmpEstimatedBudget: Double
          _tmpEstimatedBudget = _stmt.getDouble(_columnIndexOfEstimatedBudget)
          val _tmpUrgency: Urgency
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfUrgency)
          _tmpUrgency = __Urgency_stringToEnum(_tmp_1)
          val _tmpAiDraftHindi: String
          _tmpAiDraftHindi = _stmt.getText(_columnIndexOfAiDraftHindi)
          val _tmpAiDraftBhojpuri: String
          _tmpAiDraftBhojpuri = _stmt.getText(_columnIndexOfAiDraftBhojpuri)
          val _tmpAiDraftMaithili: String
          _tmpAiDraftMaithili = _stmt.getText(_columnIndexOfAiDraftMaithili)
          val _tmpAiDraftEnglish: String
          _tmpAiDraftEnglish = _stmt.getText(_columnIndexOfAiDraftEnglish)
          val _tmpStaffEditedReply: String
          _tmpStaffEditedReply = _stmt.getText(_columnIndexOfStaffEditedReply)
          val _tmpStatus: EnquiryStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __EnquiryStatus_stringToEnum(_tmp_2)
          val _tmpFollowUpDateMillis: Long
          _tmpFollowUpDateMillis = _stmt.getLong(_columnIndexOfFollowUpDateMillis)
          val _tmpIsFollowUpCompleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFollowUpCompleted).toInt()
          _tmpIsFollowUpCompleted = _tmp_3 != 0
          val _tmpCreatedAtMillis: Long
          _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          // The same field decoding as in the list queries, applied to the single row.
          _result = Enquiry(_tmpId,_tmpCustomerName,_tmpPhone,_tmpLeadSource,_tmpBusinessCategory,_tmpLanguage,_tmpQueryText,_tmpExtractedItems,_tmpEstimatedBudget,_tmpUrgency,_tmpAiDraftHindi,_tmpAiDraftBhojpuri,_tmpAiDraftMaithili,_tmpAiDraftEnglish,_tmpStaffEditedReply,_tmpStatus,_tmpFollowUpDateMillis,_tmpIsFollowUpCompleted,_tmpCreatedAtMillis,_tmpNotes)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits enquiries whose stored status equals the given one, newest first. The filter runs again
   * on each table change, so after updateStatus a row leaves the flow for its old status and
   * appears in the flow for its new one.
   */
  public override fun getEnquiriesByStatus(status: EnquiryStatus): Flow<List<Enquiry>> {
    val _sql: String = "SELECT * FROM enquiries WHERE status = ? ORDER BY createdAtMillis DESC"
    return createFlow(__db, false, arrayOf("enquiries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The filter value goes through the same converter as the insert binding, so it matches
        // the stored text exactly.
        val _tmp: String = __EnquiryStatus_enumToString(status)
        _stmt.bindText(_argIndex, _tmp)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfLeadSource: Int = getColumnIndexOrThrow(_stmt, "leadSource")
        val _columnIndexOfBusinessCategory: Int = getColumnIndexOrThrow(_stmt, "businessCategory")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfQueryText: Int = getColumnIndexOrThrow(_stmt, "queryText")
        val _columnIndexOfExtractedItems: Int = getColumnIndexOrThrow(_stmt, "extractedItems")
        val _columnIndexOfEstimatedBudget: Int = getColumnIndexOrThrow(_stmt, "estimatedBudget")
        val _columnIndexOfUrgency: Int = getColumnIndexOrThrow(_stmt, "urgency")
        val _columnIndexOfAiDraftHindi: Int = getColumnIndexOrThrow(_stmt, "aiDraftHindi")
        val _columnIndexOfAiDraftBhojpuri: Int = getColumnIndexOrThrow(_stmt, "aiDraftBhojpuri")
        val _columnIndexOfAiDraftMaithili: Int = getColumnIndexOrThrow(_stmt, "aiDraftMaithili")
        val _columnIndexOfAiDraftEnglish: Int = getColumnIndexOrThrow(_stmt, "aiDraftEnglish")
        val _columnIndexOfStaffEditedReply: Int = getColumnIndexOrThrow(_stmt, "staffEditedReply")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfFollowUpDateMillis: Int = getColumnIndexOrThrow(_stmt, "followUpDateMillis")
        val _columnIndexOfIsFollowUpCompleted: Int = getColumnIndexOrThrow(_stmt, "isFollowUpCompleted")
        val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<Enquiry> = mutableListOf()
        while (_stmt.step()) {
          val _item: Enquiry
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpLeadSource: LeadSource
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfLeadSource)
          // Rows are decoded in full even though one column is already fixed by the filter.
          _tmpLeadSource = __LeadSource_stringToEnum(_tmp_1)
          val _tmpBusinessCategory: String
          _tmpBusinessCategory = _stmt.getText(_columnIndexOfBusinessCategory)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpQueryText: String
          _tmpQueryText = _stmt.getText(_columnIndexOfQueryText)
          val _tmpExtractedItems: String
          _tmpExtractedItems = _stmt.getText(_columnIndexOfExtractedItems)
          val _tmpEstimatedBudget: Double
          _tmpEstimatedBudget = _stmt.getDouble(_columnIndexOfEstimatedBudget)
          val _tmpUrgency: Urgency
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfUrgency)
          _tmpUrgency = __Urgency_stringToEnum(_tmp_2)
          val _tmpAiDraftHindi: String
          _tmpAiDraftHindi = _stmt.getText(_columnIndexOfAiDraftHindi)
          val _tmpAiDraftBhojpuri: String
          _tmpAiDraftBhojpuri = _stmt.getText(_columnIndexOfAiDraftBhojpuri)
          val _tmpAiDraftMaithili: String
          _tmpAiDraftMaithili = _stmt.getText(_columnIndexOfAiDraftMaithili)
          val _tmpAiDraftEnglish: String
          _tmpAiDraftEnglish = _stmt.getText(_columnIndexOfAiDraftEnglish)
          val _tmpStaffEditedReply: String
          _tmpStaffEditedReply = _stmt.getText(_columnIndexOfStaffEditedReply)
          val _tmpStatus: EnquiryStatus
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __EnquiryStatus_stringToEnum(_tmp_3)
          val _tmpFollowUpDateMillis: Long
          _tmpFollowUpDateMillis = _stmt.getLong(_columnIndexOfFollowUpDateMillis)
          val _tmpIsFollowUpCompleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsFollowUpCompleted).toInt()
          _tmpIsFollowUpCompleted = _tmp_4 != 0
          val _tmpCreatedAtMillis: Long
          _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          _item = Enquiry(_tmpId,_tmpCustomerName,_tmpPhone,_tmpLeadSource,_tmpBusinessCategory,_tmpLanguage,_tmpQueryText,_tmpExtractedItems,_tmpEstimatedBudget,_tmpUrgency,_tmpAiDraftHindi,_tmpAiDraftBhojpuri,_tmpAiDraftMaithili,_tmpAiDraftEnglish,_tmpStaffEditedReply,_tmpStatus,_tmpFollowUpDateMillis,_tmpIsFollowUpCompleted,_tmpCreatedAtMillis,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits enquiries from one lead source, newest first, re-queried whenever enquiries changes;
   * updateLeadSource moves a row between these flows.
   */
  public override fun getEnquiriesBySource(source: LeadSource): Flow<List<Enquiry>> {
    val _sql: String = "SELECT * FROM enquiries WHERE leadSource = ? ORDER BY createdAtMillis DESC"
    return createFlow(__db, false, arrayOf("enquiries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound through __LeadSource_enumToString, so the comparison uses the same text the writes
        // store.
        val _tmp: String = __LeadSource_enumToString(source)
        _stmt.bindText(_argIndex, _tmp)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfLeadSource: Int = getColumnIndexOrThrow(_stmt, "leadSource")
        val _columnIndexOfBusinessCategory: Int = getColumnIndexOrThrow(_stmt, "businessCategory")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfQueryText: Int = getColumnIndexOrThrow(_stmt, "queryText")
        val _columnIndexOfExtractedItems: Int = getColumnIndexOrThrow(_stmt, "extractedItems")
        val _columnIndexOfEstimatedBudget: Int = getColumnIndexOrThrow(_stmt, "estimatedBudget")
        val _columnIndexOfUrgency: Int = getColumnIndexOrThrow(_stmt, "urgency")
        val _columnIndexOfAiDraftHindi: Int = getColumnIndexOrThrow(_stmt, "aiDraftHindi")
        val _columnIndexOfAiDraftBhojpuri: Int = getColumnIndexOrThrow(_stmt, "aiDraftBhojpuri")
        val _columnIndexOfAiDraftMaithili: Int = getColumnIndexOrThrow(_stmt, "aiDraftMaithili")
        val _columnIndexOfAiDraftEnglish: Int = getColumnIndexOrThrow(_stmt, "aiDraftEnglish")
        val _columnIndexOfStaffEditedReply: Int = getColumnIndexOrThrow(_stmt, "staffEditedReply")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfFollowUpDateMillis: Int = getColumnIndexOrThrow(_stmt, "followUpDateMillis")
        val _columnIndexOfIsFollowUpCompleted: Int = getColumnIndexOrThrow(_stmt, "isFollowUpCompleted")
        val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<Enquiry> = mutableListOf()
        while (_stmt.step()) {
          val _item: Enquiry
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpLeadSource: LeadSource
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfLeadSource)
          // A stored source that __LeadSource_stringToEnum rejects stops this flow's query with an
          // exception.
          _tmpLeadSource = __LeadSource_stringToEnum(_tmp_1)
          val _tmpBusinessCategory: String
          _tmpBusinessCategory = _stmt.getText(_columnIndexOfBusinessCategory)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpQueryText: String
          _tmpQueryText = _stmt.getText(_columnIndexOfQueryText)
          val _tmpExtractedItems: String
          _tmpExtractedItems = _stmt.getText(_columnIndexOfExtractedItems)
          val _tmpEstimatedBudget: Double
          _tmpEstimatedBudget = _stmt.getDouble(_columnIndexOfEstimatedBudget)
          val _tmpUrgency: Urgency
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfUrgency)
          _tmpUrgency = __Urgency_stringToEnum(_tmp_2)
          val _tmpAiDraftHindi: String
          _tmpAiDraftHindi = _stmt.getText(_columnIndexOfAiDraftHindi)
          val _tmpAiDraftBhojpuri: String
          _tmpAiDraftBhojpuri = _stmt.getText(_columnIndexOfAiDraftBhojpuri)
          val _tmpAiDraftMaithili: String
          _tmpAiDraftMaithili = _stmt.getText(_columnIndexOfAiDraftMaithili)
          val _tmpAiDraftEnglish: String
          _tmpAiDraftEnglish = _stmt.getText(_columnIndexOfAiDraftEnglish)
          val _tmpStaffEditedReply: String
          _tmpStaffEditedReply = _stmt.getText(_columnIndexOfStaffEditedReply)
          val _tmpStatus: EnquiryStatus
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __EnquiryStatus_stringToEnum(_tmp_3)
          val _tmpFollowUpDateMillis: Long
          _tmpFollowUpDateMillis = _stmt.getLong(_columnIndexOfFollowUpDateMillis)
          val _tmpIsFollowUpCompleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsFollowUpCompleted).toInt()
          _tmpIsFollowUpCompleted = _tmp_4 != 0
          val _tmpCreatedAtMillis: Long
          _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          _item = Enquiry(_tmpId,_tmpCustomerName,_tmpPhone,_tmpLeadSource,_tmpBusinessCategory,_tmpLanguage,_tmpQueryText,_tmpExtractedItems,_tmpEstimatedBudget,_tmpUrgency,_tmpAiDraftHindi,_tmpAiDraftBhojpuri,_tmpAiDraftMaithili,_tmpAiDraftEnglish,_tmpStaffEditedReply,_tmpStatus,_tmpFollowUpDateMillis,_tmpIsFollowUpCompleted,_tmpCreatedAtMillis,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists every enquiry whose follow-up flag is 0, earliest followUpDateMillis first, regardless
   * of status and whether the date has passed. Example: unfinished rows dated 300, 100 and 200
   * come out as 100, 200, 300. After setFollowUpCompleted marks one true, it drops out on the next
   * emission.
   */
  public override fun getPendingFollowUps(): Flow<List<Enquiry>> {
    // Compares with the literal 0 that the Boolean binding writes for false.
    val _sql: String = "SELECT * FROM enquiries WHERE isFollowUpCompleted = 0 ORDER BY followUpDateMillis ASC"
    return createFlow(__db, false, arrayOf("enquiries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfLeadSource: Int = getColumnIndexOrThrow(_stmt, "leadSource")
        val _columnIndexOfBusinessCategory: Int = getColumnIndexOrThrow(_stmt, "businessCategory")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfQueryText: Int = getColumnIndexOrThrow(_stmt, "queryText")
        val _columnIndexOfExtractedItems: Int = getColumnIndexOrThrow(_stmt, "extractedItems")
        val _columnIndexOfEstimatedBudget: Int = getColumnIndexOrThrow(_stmt, "estimatedBudget")
        val _columnIndexOfUrgency: Int = getColumnIndexOrThrow(_stmt, "urgency")
        val _columnIndexOfAiDraftHindi: Int = getColumnIndexOrThrow(_stmt, "aiDraftHindi")
        val _columnIndexOfAiDraftBhojpuri: Int = getColumnIndexOrThrow(_stmt, "aiDraftBhojpuri")
        val _columnIndexOfAiDraftMaithili: Int = getColumnIndexOrThrow(_stmt, "aiDraftMaithili")
        val _columnIndexOfAiDraftEnglish: Int = getColumnIndexOrThrow(_stmt, "aiDraftEnglish")
        val _columnIndexOfStaffEditedReply: Int = getColumnIndexOrThrow(_stmt, "staffEditedReply")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfFollowUpDateMillis: Int = getColumnIndexOrThrow(_stmt, "followUpDateMillis")
        val _columnIndexOfIsFollowUpCompleted: Int = getColumnIndexOrThrow(_stmt, "isFollowUpCompleted")
        val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<Enquiry> = mutableListOf()
        // Same per-row decoding as the other list queries; only the filter and the sort differ.
        while (_stmt.step()) {
          val _item: Enquiry
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpLeadSource: LeadSource
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLeadSource)
          _tmpLeadSource = __LeadSource_stringToEnum(_tmp)
          val _tmpBusinessCategory: String
          _tmpBusinessCategory = _stmt.getText(_columnIndexOfBusinessCategory)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpQueryText: String
          _tmpQueryText = _stmt.getText(_columnIndexOfQueryText)
          val _tmpExtractedItems: String
          _tmpExtractedItems = _stmt.getText(_columnIndexOfExtractedItems)
          val _tmpEstimatedBudget: Double
          _tmpEstimatedBudget = _stmt.getDouble(_columnIndexOfEstimatedBudget)
          val _tmpUrgency: Urgency
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfUrgency)
          _tmpUrgency = __Urgency_stringToEnum(_tmp_1)
          val _tmpAiDraftHindi: String
          _tmpAiDraftHindi = _stmt.getText(_columnIndexOfAiDraftHindi)
          val _tmpAiDraftBhojpuri: String
          _tmpAiDraftBhojpuri = _stmt.getText(_columnIndexOfAiDraftBhojpuri)
          val _tmpAiDraftMaithili: String
          _tmpAiDraftMaithili = _stmt.getText(_columnIndexOfAiDraftMaithili)
          val _tmpAiDraftEnglish: String
          _tmpAiDraftEnglish = _stmt.getText(_columnIndexOfAiDraftEnglish)
          val _tmpStaffEditedReply: String
          _tmpStaffEditedReply = _stmt.getText(_columnIndexOfStaffEditedReply)
          val _tmpStatus: EnquiryStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __EnquiryStatus_stringToEnum(_tmp_2)
          val _tmpFollowUpDateMillis: Long
          _tmpFollowUpDateMillis = _stmt.getLong(_columnIndexOfFollowUpDateMillis)
          val _tmpIsFollowUpCompleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFollowUpCompleted).toInt()
          _tmpIsFollowUpCompleted = _tmp_3 != 0
          val _tmpCreatedAtMillis: Long
          _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          _item = Enquiry(_tmpId,_tmpCustomerName,_tmpPhone,_tmpLeadSource,_tmpBusinessCategory,_tmpLanguage,_tmpQueryText,_tmpExtractedItems,_tmpEstimatedBudget,_tmpUrgency,_tmpAiDraftHindi,_tmpAiDraftBhojpuri,_tmpAiDraftMaithili,_tmpAiDraftEnglish,_tmpStaffEditedReply,_tmpStatus,_tmpFollowUpDateMillis,_tmpIsFollowUpCompleted,_tmpCreatedAtMillis,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the total of estimatedBudget over rows with the given status, recomputed on each table
   * change. SUM gives NULL when no row matches, and that reaches the caller as null rather than
   * 0.0. Example: two WON rows at 1500.0 and 2500.0 give 4000.0; with no WON rows, the result is
   * null.
   */
  public override fun getTotalDealValueForStatus(status: EnquiryStatus): Flow<Double?> {
    val _sql: String = "SELECT SUM(estimatedBudget) FROM enquiries WHERE status = ?"
    return createFlow(__db, false, arrayOf("enquiries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: String = __EnquiryStatus_enumToString(status)
        _stmt.bindText(_argIndex, _tmp)
        // An aggregate without GROUP BY produces one row, so step() is expected to succeed, and
        // the value is read from column 0.
        val _result: Double?
        if (_stmt.step()) {
          // isNull is checked first because getDouble on a NULL column yields 0.0, which would
          // hide the no-match case.
          val _tmp_1: Double?
          if (_stmt.isNull(0)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getDouble(0)
          }
          _result = _tmp_1
        } else {
          // A missing row is treated the same as a NULL sum.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the follow-up flag of the row with this id. An id that is not stored updates
   * nothing and raises no error. The write runs in a transaction and makes every flow above
   * re-query.
   */
  public override suspend fun setFollowUpCompleted(id: Long, isCompleted: Boolean) {
    val _sql: String = "UPDATE enquiries SET isFollowUpCompleted = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Same 1/0 encoding as the insert binding, so getPendingFollowUps' test against 0 stays
        // valid.
        val _tmp: Int = if (isCompleted) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        // One step runs the UPDATE; it returns no rows, so there is nothing to read back.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Rewrites only the status column. Because the status-filtered flows and the deal total watch
   * this table, they re-emit with the row counted under its new status.
   */
  public override suspend fun updateStatus(id: Long, status: EnquiryStatus) {
    val _sql: String = "UPDATE enquiries SET status = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The same converter as the insert binding keeps the stored text readable by
        // __EnquiryStatus_stringToEnum.
        val _tmp: String = __EnquiryStatus_enumToString(status)
        _stmt.bindText(_argIndex, _tmp)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites estimatedBudget for one row. Example: setting 2000.0 on a WON row that held 1500.0
   * raises the WON total from getTotalDealValueForStatus by 500.0 on its next emission.
   */
  public override suspend fun updateDealValue(id: Long, dealValue: Double) {
    val _sql: String = "UPDATE enquiries SET estimatedBudget = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound as a double, the same way insert and update write this column.
        _stmt.bindDouble(_argIndex, dealValue)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Rewrites only leadSource for the row with this id, leaving every other column, including
   * createdAtMillis, unchanged.
   */
  public override suspend fun updateLeadSource(id: Long, source: LeadSource) {
    val _sql: String = "UPDATE enquiries SET leadSource = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: String = __LeadSource_enumToString(source)
        _stmt.bindText(_argIndex, _tmp)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An exhaustive when over LeadSource: adding a constant stops this from compiling until it is
   * given a text, and that text must also be added to __LeadSource_stringToEnum.
   */
  private fun __LeadSource_enumToString(_value: LeadSource): String {
    val _result: String = when (_value) {
      LeadSource.WHATSAPP -> "WHATSAPP"
      LeadSource.PHONE_CALL -> "PHONE_CALL"
      LeadSource.WALK_IN -> "WALK_IN"
      LeadSource.REFERRAL -> "REFERRAL"
    }
    return _result
  }

  /**
   * The same exhaustive mapping for Urgency; its texts must match those accepted by
   * __Urgency_stringToEnum.
   */
  private fun __Urgency_enumToString(_value: Urgency): String {
    val _result: String = when (_value) {
      Urgency.HIGH -> "HIGH"
      Urgency.MEDIUM -> "MEDIUM"
      Urgency.LOW -> "LOW"
    }
    return _result
  }

  /**
   * The same exhaustive mapping for EnquiryStatus. The status filters and the deal total bind
   * these texts, so they must match what is stored.
   */
  private fun __EnquiryStatus_enumToString(_value: EnquiryStatus): String {
    val _result: String = when (_value) {
      EnquiryStatus.NEW -> "NEW"
      EnquiryStatus.IN_PROGRESS -> "IN_PROGRESS"
      EnquiryStatus.QUOTED -> "QUOTED"
      EnquiryStatus.WON -> "WON"
      EnquiryStatus.LOST -> "LOST"
    }
    return _result
  }

  /**
   * The reverse of __LeadSource_enumToString; the order of the cases has no effect. Any text
   * outside the four names throws IllegalArgumentException, which aborts whichever query is
   * decoding that row.
   */
  private fun __LeadSource_stringToEnum(_value: String): LeadSource = when (_value) {
    "WHATSAPP" -> LeadSource.WHATSAPP
    "PHONE_CALL" -> LeadSource.PHONE_CALL
    "REFERRAL" -> LeadSource.REFERRAL
    "WALK_IN" -> LeadSource.WALK_IN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Decodes urgency with the same rule: three accepted texts, and anything else throws, so the row
   * cannot be loaded.
   */
  private fun __Urgency_stringToEnum(_value: String): Urgency = when (_value) {
    "MEDIUM" -> Urgency.MEDIUM
    "LOW" -> Urgency.LOW
    "HIGH" -> Urgency.HIGH
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Decodes status; all five names map back, and any other text, such as one written before a
   * constant was renamed, throws during the read.
   */
  private fun __EnquiryStatus_stringToEnum(_value: String): EnquiryStatus = when (_value) {
    "QUOTED" -> EnquiryStatus.QUOTED
    "IN_PROGRESS" -> EnquiryStatus.IN_PROGRESS
    "NEW" -> EnquiryStatus.NEW
    "WON" -> EnquiryStatus.WON
    "LOST" -> EnquiryStatus.LOST
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Returns an empty list because the three enums are converted by the private functions above, so
   * no external type converter is required.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
