package com.dalnonia.recovery.msg

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * A content provider for tests: rows per URI path ("calls", "part", "12/addr", ...), queried with
 * the simple "col = ?" / "col=value" selections the scanners use; files per path for openFile.
 */
class FakeProvider : ContentProvider() {
    val tables = HashMap<String, MutableList<MutableMap<String, Any?>>>()
    val files = HashMap<String, File>()
    private var nextId = 1000L

    fun add(path: String, vararg row: Pair<String, Any?>) {
        tables.getOrPut(path) { ArrayList() }.add(mutableMapOf(*row))
    }

    fun rows(path: String): List<Map<String, Any?>> = tables[path].orEmpty()

    override fun onCreate() = true

    private fun matches(row: Map<String, Any?>, selection: String?, args: Array<out String>?): Boolean {
        if (selection.isNullOrBlank()) return true
        var arg = 0
        return selection.split(Regex("(?i) and ")).all { part ->
            val (col, value) = part.trim('(', ')', ' ').split("=").map { it.trim() }
            (if (value == "?") args!![arg++] else value) == row[col]?.toString()
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? {
        val rows = tables[uri.path!!.trim('/')] ?: return null
        val hits = rows.filter { matches(it, selection, args) }
        val columns = projection ?: hits.flatMap { it.keys }.distinct().ifEmpty { listOf("_id") }.toTypedArray()
        return MatrixCursor(columns).apply { hits.forEach { row -> addRow(columns.map { row[it] }) } }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        val row = mutableMapOf<String, Any?>("_id" to id)
        values?.keySet()?.forEach { row[it] = values.get(it) }
        tables.getOrPut(uri.path!!.trim('/')) { ArrayList() }.add(row)
        return Uri.withAppendedPath(uri, id.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val hits = tables[uri.path!!.trim('/')].orEmpty().filter { matches(it, selection, args) }
        hits.forEach { row -> values?.keySet()?.forEach { row[it] = values.get(it) } }
        return hits.size
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val rows = tables[uri.path!!.trim('/')] ?: return 0
        val hits = rows.filter { matches(it, selection, args) }
        rows.removeAll(hits)
        return hits.size
    }

    override fun getType(uri: Uri): String? = null

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files.getValue(uri.path!!.trim('/')), ParcelFileDescriptor.MODE_READ_ONLY)
}
