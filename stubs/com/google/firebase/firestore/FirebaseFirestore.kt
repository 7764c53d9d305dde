// Stand-in for Cloud Firestore, which is not on Maven Central: an in-memory document store shared by
// the whole process, with the reads, writes and equality queries the app makes.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp

class FirebaseFirestore private constructor() {
    internal val collections = mutableMapOf<String, MutableMap<String, Map<String, Any?>>>()

    fun collection(path: String) = CollectionReference(this, path)

    companion object {
        private val INSTANCE = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}

open class Query internal constructor(
    internal val store: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>>
) {
    fun whereEqualTo(field: String, value: Any?) = Query(store, path, filters + (field to value))

    fun get(): Task<QuerySnapshot> = synchronized(store) {
        // Matches come in the order documents were first written, whereas Firestore orders them by
        // document ID.
        val matches = store.collections[path].orEmpty()
            .filterValues { data -> filters.all { (field, value) -> data[field] == value } }
        Tasks.forResult(QuerySnapshot(matches.map { (id, data) -> DocumentSnapshot(id, data) }))
    }
}

class CollectionReference internal constructor(store: FirebaseFirestore, path: String) : Query(store, path, emptyList()) {
    fun document(id: String) = DocumentReference(store, path, id)
}

class DocumentReference internal constructor(private val store: FirebaseFirestore, private val path: String, val id: String) {
    fun get(): Task<DocumentSnapshot> = synchronized(store) {
        Tasks.forResult(DocumentSnapshot(id, store.collections[path]?.get(id)))
    }

    fun set(data: Any): Task<Void> = write(data, false)

    fun set(data: Any, options: SetOptions): Task<Void> = write(data, options.merge)

    private fun write(data: Any, merge: Boolean): Task<Void> = synchronized(store) {
        @Suppress("UNCHECKED_CAST")
        val fields = data as Map<String, Any?>
        val documents = store.collections.getOrPut(path) { mutableMapOf() }
        // Merge replaces whole top-level fields, whereas Firestore's merge also merges nested
        // maps.
        documents[id] = if (merge) documents[id].orEmpty() + fields else fields
        Tasks.forResult(null)
    }
}

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>?) {
    fun exists() = data != null

    fun getString(field: String) = data?.get(field) as String?

    fun getBoolean(field: String) = data?.get(field) as Boolean?

    fun getTimestamp(field: String) = data?.get(field) as Timestamp?
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge() = SetOptions(true)
    }
}
