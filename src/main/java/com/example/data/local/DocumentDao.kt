/*
 * Defines the reads and writes on the documents table. List queries return Flows that re-emit,
 * newest first, whenever the table changes, while single lookups and writes are suspend calls.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.data.model.DocumentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DocumentDao {
    @Query("SELECT * FROM documents ORDER BY createdAtMillis DESC")
    fun getAllDocuments(): Flow<List<DocumentEntity>>

    /**
     * Documents whose enquiryId is null never match, because SQL equality with NULL is never true.
     */
    @Query("SELECT * FROM documents WHERE enquiryId = :enquiryId ORDER BY createdAtMillis DESC")
    fun getDocumentsForEnquiry(enquiryId: Long): Flow<List<DocumentEntity>>

    @Query("SELECT * FROM documents WHERE id = :id")
    suspend fun getDocumentById(id: Long): DocumentEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDocument(doc: DocumentEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(docs: List<DocumentEntity>)

    @Update
    suspend fun updateDocument(doc: DocumentEntity)

    @Delete
    suspend fun deleteDocument(doc: DocumentEntity)
}
