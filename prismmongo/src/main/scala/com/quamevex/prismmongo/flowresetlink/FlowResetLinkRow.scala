package com.quamevex.prismmongo.flowresetlink

import org.bson.types.ObjectId
import org.bson.Document

import com.iteration3.smile.Id
import com.iteration3.smile.mongo.reader.CollectionTypes
import com.iteration3.smile.mongo.reader.MongoReader
import com.iteration3.smile.mongo.reader.MongoWriter
import com.iteration3.smile.mongo.reader.RowObject
import com.iteration3.smile.mongo.DocumentWrapper

import com.quamevex.prismmongo.PrismMongoGateway
import com.mongodb.client.MongoDatabase

/**
 * Case class for the row object
 */
case class FlowResetLinkRow(val _id: Id = null, val sourceFlowId: Id = null, val newFlowId: Id = null, val oldFlowId: Id = null) extends RowObject {

    def this(wrapper: DocumentWrapper) =
        this(
            wrapper.getId("_id"),
            wrapper.getId("sourceFlowId"),
            wrapper.getId("newFlowId"),
            wrapper.getId("oldFlowId"))

    def this(document: Document) =
        this(new DocumentWrapper(document))

    /**
     * The wrapper writes into ret, which is why ret, not the wrapper, is returned.
     */
    def toDocument: Document = {
        val ret = new Document()
        val wrapper = new DocumentWrapper(ret)
        wrapper.putId("_id", _id)
        wrapper.putId("sourceFlowId", sourceFlowId)
        wrapper.putId("newFlowId", newFlowId)
        wrapper.putId("oldFlowId", oldFlowId)
        ret
    }

    /**
     * Null fields print as "name=null" because calling toString on them would throw a
     * NullPointerException.
     */
    override def toString(): String = {
        "FlowResetLinkRow(" +
            (if (_id == null) "_id=null" else "_id=" + _id.toString) + "," +
            (if (sourceFlowId == null) "sourceFlowId=null" else "sourceFlowId=" + sourceFlowId.toString) + "," +
            (if (newFlowId == null) "newFlowId=null" else "newFlowId=" + newFlowId.toString) + "," +
            (if (oldFlowId == null) "oldFlowId=null" else "oldFlowId=" + oldFlowId.toString) + ")"
    }
}

object FlowResetLinkRow {}

class FlowResetLinkReader(db: MongoDatabase) extends MongoReader[FlowResetLinkCollectionTypes](db, "flow-reset-link") {}

object FlowResetLinkReader {
    def apply(db: MongoDatabase = PrismMongoGateway.getDb): FlowResetLinkReader =
        new FlowResetLinkReader(db)
}

class FlowResetLinkWriter(db: MongoDatabase) extends MongoWriter[FlowResetLinkCollectionTypes](db, "flow-reset-link") {

    /**
     * A fresh query holds no conditions, so it matches, and removes, every document in the
     * collection.
     */
    def remove(): Unit = remove(FlowResetLinkQuery())

    /**
     * new ObjectId throws IllegalArgumentException for a string that is not a valid id, before any
     * removal is attempted.
     */
    def removeById(id: String): Unit = remove(FlowResetLinkQuery()._id is new ObjectId(id))
    def removeById(id: Id): Unit = remove(FlowResetLinkQuery()._id is id)
}

object FlowResetLinkWriter {
    def apply(db: MongoDatabase = PrismMongoGateway.getDb): FlowResetLinkWriter =
        new FlowResetLinkWriter(db)
}

/**
 * the trait that ties together the row, query and update types of this collection
 */
trait FlowResetLinkCollectionTypes extends CollectionTypes {
    type Row = FlowResetLinkRow
    type Query = FlowResetLinkQuery
    type Update = FlowResetLinkUpdate
}
