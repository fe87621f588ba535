/*
 * Stores and reads DocumentEntity rows in the SQLite table documents through a RoomDatabase, in
 * the same way as EnquiryDao_Impl: three statement adapters built once in init for insert, delete
 * and update, suspending reads through performSuspending, and list reads wrapped by createFlow so
 * they emit again whenever the documents table changes. docType travels as its constant name in a
 * text column, and the nullable enquiryId as NULL when a document has no enquiry.
 */
package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.DocType
import com.example.data.model.DocumentEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DocumentDao_Impl(
  __db: RoomDatabase,
) : DocumentDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDocumentEntity: EntityInsertAdapter<DocumentEntity>

  private val __deleteAdapterOfDocumentEntity: EntityDeleteOrUpdateAdapter<DocumentEntity>

  private val __updateAdapterOfDocumentEntity: EntityDeleteOrUpdateAdapter<DocumentEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDocumentEntity = object : EntityInsertAdapter<DocumentEntity>() {
      // An entity whose id is 0 gets NULL in the id column through nullif, so the database picks
      // the key; insertDocument then returns that key. Any other id is kept, and OR REPLACE
      // overwrites the row that already has it instead of failing. For example, id 0 adds a new
      // row, while id 7 replaces row 7 with the new values.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `documents` (`id`,`enquiryId`,`docNumber`,`docType`,`customerName`,`phone`,`city`,`itemsSummary`,`subtotal`,`discount`,`gstPercent`,`totalAmount`,`notes`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DocumentEntity) {
        __bindColumns(statement, entity)
      }
    }
    this.__deleteAdapterOfDocumentEntity = object : EntityDeleteOrUpdateAdapter<DocumentEntity>() {
      // Only the id of the passed entity matters here, so its other fields may be stale. An id
      // that has no row deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `documents` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DocumentEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfDocumentEntity = object : EntityDeleteOrUpdateAdapter<DocumentEntity>() {
      // OR ABORT makes a constraint violation fail the statement instead of replacing rows.
      // updateDocument returns Unit, so the count of changed rows is dropped, and an id with no
      // row changes nothing without any signal to the caller.
      protected override fun createQuery(): String = "UPDATE OR ABORT `documents` SET `id` = ?,`enquiryId` = ?,`docNumber` = ?,`docType` = ?,`customerName` = ?,`phone` = ?,`city` = ?,`itemsSummary` = ?,`subtotal` = ?,`discount` = ?,`gstPercent` = ?,`totalAmount` = ?,`notes` = ?,`createdAtMillis` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DocumentEntity) {
        __bindColumns(statement, entity)
        // Parameter 15 is the WHERE id, bound again from the same field as parameter 1.
        statement.bindLong(15, entity.id)
      }
    }
  }

  /**
   * Fills parameters 1 to 14 in the order of the column lists of the insert and update adapters.
   */
  private fun __bindColumns(statement: SQLiteStatement, entity: DocumentEntity) {
    // Indexes start at 1 and must follow the column list in both createQuery strings. Moving a
    // bind without changing both queries stores values in the wrong columns.
    statement.bindLong(1, entity.id)
    val _tmpEnquiryId: Long? = entity.enquiryId
    if (_tmpEnquiryId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpEnquiryId)
    }
    statement.bindText(3, entity.docNumber)
    // This must produce exactly the strings that __DocType_stringToEnum accepts, or rows written
    // here cannot be read back.
    statement.bindText(4, __DocType_enumToString(entity.docType))
    statement.bindText(5, entity.customerName)
    statement.bindText(6, entity.phone)
    statement.bindText(7, entity.city)
    statement.bindText(8, entity.itemsSummary)
    statement.bindDouble(9, entity.subtotal)
    statement.bindDouble(10, entity.discount)
    statement.bindDouble(11, entity.gstPercent)
    statement.bindDouble(12, entity.totalAmount)
    statement.bindText(13, entity.notes)
    statement.bindLong(14, entity.createdAtMillis)
  }

  /**
   * Runs as a write (read-only false) inside a transaction. The returned value is the row id,
   * which is the newly assigned key when doc.id was 0.
   */
  public override suspend fun insertDocument(doc: DocumentEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDocumentEntity.insertAndReturnId(_connection, doc)
    _result
  }

  /**
   * The whole list is inserted in one transaction, so an exception on any row rolls back every row
   * of the call.
   */
  public override suspend fun insertAll(docs: List<DocumentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDocumentEntity.insert(_connection, docs)
  }

  public override suspend fun updateDocument(doc: DocumentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDocumentEntity.handle(_connection, doc)
  }

  public override suspend fun deleteDocument(doc: DocumentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDocumentEntity.handle(_connection, doc)
  }

  /**
   * createFlow watches the documents table and reruns this query after each write to it, including
   * writes made by this class, so collectors receive a fresh full list each time.
   */
  public override fun getAllDocuments(): Flow<List<DocumentEntity>> {
    // Newest first. Rows with equal createdAtMillis have no defined order relative to each other.
    val _sql: String = "SELECT * FROM documents ORDER BY createdAtMillis DESC"
    return createFlow(__db, false, arrayOf("documents")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The bound value is always a Long, and NULL = ? is never true in SQL, so documents whose
   * enquiryId is NULL never appear in this flow; only getAllDocuments lists them.
   */
  public override fun getDocumentsForEnquiry(enquiryId: Long): Flow<List<DocumentEntity>> {
    val _sql: String = "SELECT * FROM documents WHERE enquiryId = ? ORDER BY createdAtMillis DESC"
    return createFlow(__db, false, arrayOf("documents")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding happens inside the try, so the statement is closed even if binding or reading
        // throws.
        _stmt.bindLong(1, enquiryId)
        __readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs read-only and outside a transaction. It takes the first decoded row and returns null when
   * no row has this id.
   */
  public override suspend fun getDocumentById(id: Long): DocumentEntity? {
    val _sql: String = "SELECT * FROM documents WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        __readAll(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Steps through every row of a SELECT * on documents and decodes each one, finding the columns
   * by name.
   */
  private fun __readAll(_stmt: SQLiteStatement): List<DocumentEntity> {
    // The indexes are looked up by name once, before the loop, so the decoding does not depend on
    // the column order that SELECT * returns. A missing column throws before any row is read.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfEnquiryId: Int = getColumnIndexOrThrow(_stmt, "enquiryId")
    val _columnIndexOfDocNumber: Int = getColumnIndexOrThrow(_stmt, "docNumber")
    val _columnIndexOfDocType: Int = getColumnIndexOrThrow(_stmt, "docType")
    val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
    val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
    val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
    val _columnIndexOfItemsSummary: Int = getColumnIndexOrThrow(_stmt, "itemsSummary")
    val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
    val _columnIndexOfDiscount: Int = getColumnIndexOrThrow(_stmt, "discount")
    val _columnIndexOfGstPercent: Int = getColumnIndexOrThrow(_stmt, "gstPercent")
    val _columnIndexOfTotalAmount: Int = getColumnIndexOrThrow(_stmt, "totalAmount")
    val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
    val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
    val _result: MutableList<DocumentEntity> = mutableListOf()
    while (_stmt.step()) {
      val _tmpEnquiryId: Long? = if (_stmt.isNull(_columnIndexOfEnquiryId)) null else _stmt.getLong(_columnIndexOfEnquiryId)
      // The arguments are positional and must keep DocumentEntity's constructor parameter order. A
      // docType text that is not known makes __DocType_stringToEnum throw, which fails the whole
      // list rather than skipping the row.
      _result.add(DocumentEntity(
        _stmt.getLong(_columnIndexOfId),
        _tmpEnquiryId,
        _stmt.getText(_columnIndexOfDocNumber),
        __DocType_stringToEnum(_stmt.getText(_columnIndexOfDocType)),
        _stmt.getText(_columnIndexOfCustomerName),
        _stmt.getText(_columnIndexOfPhone),
        _stmt.getText(_columnIndexOfCity),
        _stmt.getText(_columnIndexOfItemsSummary),
        _stmt.getDouble(_columnIndexOfSubtotal),
        _stmt.getDouble(_columnIndexOfDiscount),
        _stmt.getDouble(_columnIndexOfGstPercent),
        _stmt.getDouble(_columnIndexOfTotalAmount),
        _stmt.getText(_columnIndexOfNotes),
        _stmt.getLong(_columnIndexOfCreatedAtMillis)))
    }
    return _result
  }

  /**
   * The when covers every DocType constant without an else branch, so a new constant stops
   * compilation here until it is mapped. __DocType_stringToEnum then needs the matching string
   * case.
   */
  private fun __DocType_enumToString(_value: DocType): String {
    val _result: String = when (_value) {
      DocType.PARCHI_ESTIMATE -> "PARCHI_ESTIMATE"
      DocType.QUOTATION -> "QUOTATION"
      DocType.KACHA_BILL -> "KACHA_BILL"
      DocType.PAKKA_INVOICE -> "PAKKA_INVOICE"
    }
    return _result
  }

  /**
   * An unknown string throws IllegalArgumentException. For example, "INVOICE" fails, and so does
   * "quotation", because the match is case-sensitive.
   */
  private fun __DocType_stringToEnum(_value: String): DocType = when (_value) {
    "PARCHI_ESTIMATE" -> DocType.PARCHI_ESTIMATE
    "QUOTATION" -> DocType.QUOTATION
    "KACHA_BILL" -> DocType.KACHA_BILL
    "PAKKA_INVOICE" -> DocType.PAKKA_INVOICE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Returns no converters, because the only non-primitive column, docType, is mapped by this
   * class's own private functions.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
