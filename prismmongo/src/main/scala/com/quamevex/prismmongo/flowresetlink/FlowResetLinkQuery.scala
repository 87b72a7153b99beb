package com.quamevex.prismmongo.flowresetlink

import java.util.LinkedHashMap

import org.bson.types.ObjectId

import com.iteration3.smile.Id
import com.iteration3.smile.mongo.query.Query

import com.quamevex.prismmongo.PrismMongoGateway
import com.mongodb.client.MongoDatabase

object FlowResetLinkQuery {
    def apply() = new FlowResetLinkQuery()

    def findById(id: Id): Option[FlowResetLinkRow] =
        // Parsed as (query._id is id).findOne, so the condition is applied before the lookup runs.
        new FlowResetLinkQuery()._id is id findOne
    def findById(id: Id, db: MongoDatabase): Option[FlowResetLinkRow] =
        new FlowResetLinkQuery()._id is id findOne db
    /**
     * Built on count, so all matching rows are counted rather than stopping at the first match.
     */
    def idExists(id: Id): Boolean =
        new FlowResetLinkQuery()._id is id exists
    def idExists(id: Id, db: MongoDatabase): Boolean =
        new FlowResetLinkQuery()._id is id exists db
    def withId(id: Id) =
        new FlowResetLinkQuery()._id is id

    /**
     * These String overloads go through new ObjectId, which throws IllegalArgumentException unless
     * the string is a 24-character hex id.
     */
    def findById(id: String): Option[FlowResetLinkRow] =
        findById(new ObjectId(id))
    def findById(id: String, db: MongoDatabase): Option[FlowResetLinkRow] =
        findById(new ObjectId(id), db)
    def idExists(id: String): Boolean =
        idExists(new ObjectId(id))
    def idExists(id: String, db: MongoDatabase): Boolean =
        idExists(new ObjectId(id), db)
    def withId(id: String) =
        new FlowResetLinkQuery()._id is new ObjectId(id)
}

/**
 * The default map is made fresh for each instance, so two queries never share conditions, and
 * conditions keep the order they were added in.
 */
class FlowResetLinkQuery(query: java.util.Map[String, Object] = new LinkedHashMap[String, Object](),
                         ps: String = "") extends
    Query[FlowResetLinkCollectionTypes](query, ps) {

    /**
     * Must match the name given to FlowResetLinkReader and FlowResetLinkWriter, or the query runs
     * against a different collection.
     */
    val collectionName = "flow-reset-link"

    // The available fields to query on from Scala
    lazy val _id = super.fieldId("_id")
    /**
     * Lazy, so each field helper is built only when it is first used.
     */
    lazy val sourceFlowId = super.fieldId("sourceFlowId")
    lazy val newFlowId = super.fieldId("newFlowId")
    lazy val oldFlowId = super.fieldId("oldFlowId")

    /**
     * Run the query and return the one record found. Return None if not found.
     *
     * @param db the MongoDatabase to query
     * @return FlowResetLinkRow
     */
    def findOne(db: MongoDatabase): Option[FlowResetLinkRow] = {
        FlowResetLinkReader(db).findOne(this)
    }

    // Same as findOne(db), on the default database
    def findOne: Option[FlowResetLinkRow] = {
        // A new reader is made on every call, and the default database is fetched again each time.
        FlowResetLinkReader(PrismMongoGateway.getDb).findOne(this)
    }

    /**
     * Run the query and return a list of records found
     *
     * @param db the MongoDatabase to query
     * @return List[FlowResetLinkRow] the list of records found
     */
    def find(db: MongoDatabase): List[FlowResetLinkRow] = {
        FlowResetLinkReader(db).find(this)
    }

    // Same as find(db), on the default database
    def find: List[FlowResetLinkRow] = {
        FlowResetLinkReader(PrismMongoGateway.getDb).find(this)
    }

    /**
     * Run the query and lazily fetch the result
     *
     * @param db the MongoDatabase to query
     * @return Iterator[FlowResetLinkRow] an iterator of the result set
     */
    def lazyFind(db: MongoDatabase): Iterator[FlowResetLinkRow] = {
        FlowResetLinkReader(db).lazyFind(this)
    }

    // Same as lazyFind(db), on the default database
    def lazyFind: Iterator[FlowResetLinkRow] = {
        FlowResetLinkReader(PrismMongoGateway.getDb).lazyFind(this)
    }

    /**
     * Run the query and return the number of records found
     *
     * @param db the MongoDatabase to query
     * @return Long the number of records found
     */
    def count(db: MongoDatabase): Long = {
        FlowResetLinkReader(db).count(this)
    }

    // Same as count(db), on the default database
    def count: Long = {
        FlowResetLinkReader(PrismMongoGateway.getDb).count(this)
    }

    /**
     * Return true if any record is found, false other wise.
     *
     * @param db the MongoDatabase to query
     * @return true if any record is found, false other wise.
     */
    def exists(db: MongoDatabase): Boolean = count(db) > 0L

    // Same as exists(db), on the default database
    def exists: Boolean = count > 0L

    /**
     * Return true if no record is found, false other wise.
     *
     * @param db the MongoDatabase to query
     * @return true if no record is found, false other wise.
     */
    def notExists(db: MongoDatabase) = !exists(db)

    // Same as notExists(db), on the default database
    def notExists = !exists
}
