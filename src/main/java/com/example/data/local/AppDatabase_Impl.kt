/*
 * Builds and checks the SQLite schema for a two-table database of enquiries and documents, and
 * hands out the DAO implementations that query it. Room opens the file through the delegate from
 * createOpenDelegate, which creates both tables on a fresh database and compares the live tables
 * against the expected column lists. Once the file is open, the delegate starts the invalidation
 * tracker. The tracker watches both tables, so Flow queries in the DAOs re-run after writes. Each
 * DAO implementation is built on its first request and then reused for the life of this database
 * object.
 */
package com.example.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first call to enquiryDao(); lazy's default synchronized mode means concurrent
   * first calls still share one EnquiryDao_Impl bound to this database.
   */
  private val _enquiryDao: Lazy<EnquiryDao> = lazy {
    EnquiryDao_Impl(this)
  }

  /**
   * Same lazy pattern as the enquiry DAO, so documentDao() returns one shared DocumentDao_Impl.
   */
  private val _documentDao: Lazy<DocumentDao> = lazy {
    DocumentDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 2 and the first hash identify the expected schema. The first hash is also the value
    // written into room_master_table below, which Room compares on later opens to detect a schema
    // that no longer matches.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "57b6511dda2c9cb5b43ea851353a9317", "a89726d652e77ed3c6b8528b17b7740b") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column is NOT NULL, so inserting an enquiry with a null field fails. AUTOINCREMENT
        // stops SQLite from reusing the ids of deleted rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `enquiries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerName` TEXT NOT NULL, `phone` TEXT NOT NULL, `leadSource` TEXT NOT NULL, `businessCategory` TEXT NOT NULL, `language` TEXT NOT NULL, `queryText` TEXT NOT NULL, `extractedItems` TEXT NOT NULL, `estimatedBudget` REAL NOT NULL, `urgency` TEXT NOT NULL, `aiDraftHindi` TEXT NOT NULL, `aiDraftBhojpuri` TEXT NOT NULL, `aiDraftMaithili` TEXT NOT NULL, `aiDraftEnglish` TEXT NOT NULL, `staffEditedReply` TEXT NOT NULL, `status` TEXT NOT NULL, `followUpDateMillis` INTEGER NOT NULL, `isFollowUpCompleted` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL, `notes` TEXT NOT NULL)")
        // enquiryId is the only nullable column, so a document can exist without an enquiry. No
        // foreign key links it to enquiries, so deleting an enquiry leaves its documents in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `documents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enquiryId` INTEGER, `docNumber` TEXT NOT NULL, `docType` TEXT NOT NULL, `customerName` TEXT NOT NULL, `phone` TEXT NOT NULL, `city` TEXT NOT NULL, `itemsSummary` TEXT NOT NULL, `subtotal` REAL NOT NULL, `discount` REAL NOT NULL, `gstPercent` REAL NOT NULL, `totalAmount` REAL NOT NULL, `notes` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL)")
        // IF NOT EXISTS lets this run without error on a file that already has the table. INSERT
        // OR REPLACE keeps a single row under the fixed id rather than adding one per call.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '57b6511dda2c9cb5b43ea851353a9317')")
      }

      // Only the two entity tables are dropped; room_master_table stays, and the next
      // createAllTables overwrites its row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `enquiries`")
        connection.execSQL("DROP TABLE IF EXISTS `documents`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on the opened connection; without it the Flow-returning DAO queries
      // would not be told when enquiries or documents change.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected description of each table and compares it with what read reports for
      // the live table. The comparison covers columns (name, type, NOT NULL flag, primary-key
      // position), foreign keys and indices, and the last two are empty sets here. Enquiries are
      // checked first, so when both tables differ only the enquiries mismatch is reported.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsEnquiries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The 1 marks id as the sole primary-key column, every other column passes 0, and the null
        // means no default value.
        _columnsEnquiries.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("customerName", TableInfo.Column("customerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("leadSource", TableInfo.Column("leadSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("businessCategory", TableInfo.Column("businessCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("language", TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("queryText", TableInfo.Column("queryText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("extractedItems", TableInfo.Column("extractedItems", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("estimatedBudget", TableInfo.Column("estimatedBudget", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("urgency", TableInfo.Column("urgency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("aiDraftHindi", TableInfo.Column("aiDraftHindi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("aiDraftBhojpuri", TableInfo.Column("aiDraftBhojpuri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("aiDraftMaithili", TableInfo.Column("aiDraftMaithili", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("aiDraftEnglish", TableInfo.Column("aiDraftEnglish", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("staffEditedReply", TableInfo.Column("staffEditedReply", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("followUpDateMillis", TableInfo.Column("followUpDateMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("isFollowUpCompleted", TableInfo.Column("isFollowUpCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEnquiries.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEnquiries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEnquiries: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEnquiries: TableInfo = TableInfo("enquiries", _columnsEnquiries, _foreignKeysEnquiries, _indicesEnquiries)
        val _existingEnquiries: TableInfo = read(connection, "enquiries")
        // Any difference, such as a missing column or TEXT where REAL is expected, fails the open
        // with a message listing the expected and found descriptions.
        if (!_infoEnquiries.equals(_existingEnquiries)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |enquiries(com.example.data.model.Enquiry).
              | Expected:
              |""".trimMargin() + _infoEnquiries + """
              |
              | Found:
              |""".trimMargin() + _existingEnquiries)
        }
        val _columnsDocuments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDocuments.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false to match the nullable enquiryId column in createAllTables; changing one
        // without the other makes validation fail.
        _columnsDocuments.put("enquiryId", TableInfo.Column("enquiryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("docNumber", TableInfo.Column("docNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("docType", TableInfo.Column("docType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("customerName", TableInfo.Column("customerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("city", TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("itemsSummary", TableInfo.Column("itemsSummary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("subtotal", TableInfo.Column("subtotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("discount", TableInfo.Column("discount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("gstPercent", TableInfo.Column("gstPercent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("totalAmount", TableInfo.Column("totalAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDocuments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDocuments: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDocuments: TableInfo = TableInfo("documents", _columnsDocuments, _foreignKeysDocuments, _indicesDocuments)
        val _existingDocuments: TableInfo = read(connection, "documents")
        if (!_infoDocuments.equals(_existingDocuments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |documents(com.example.data.model.DocumentEntity).
              | Expected:
              |""".trimMargin() + _infoDocuments + """
              |
              | Found:
              |""".trimMargin() + _existingDocuments)
        }
        // Reached only when both tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * There are no shadow tables or views, so the tracker watches just the two named tables, and a
   * write to either one notifies observers of that table.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "enquiries", "documents")
  }

  /**
   * Deletes all rows from both tables but keeps the schema; the false argument tells Room there
   * are no foreign keys to handle.
   */
  public override fun clearAllTables() {
    super.performClear(false, "enquiries", "documents")
  }

  /**
   * Keys each DAO interface to the converter classes its implementation needs, which Room uses to
   * match converters handed to the builder.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(EnquiryDao::class, EnquiryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DocumentDao::class, DocumentDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so this method gives no automatic migration into version 2.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun enquiryDao(): EnquiryDao = _enquiryDao.value

  public override fun documentDao(): DocumentDao = _documentDao.value
}
