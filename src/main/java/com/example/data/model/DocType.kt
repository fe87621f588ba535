/*
 * Names the four kinds of document that a DocumentEntity can record.
 */
package com.example.data.model

enum class DocType { PARCHI_ESTIMATE, QUOTATION, KACHA_BILL, PAKKA_INVOICE }
