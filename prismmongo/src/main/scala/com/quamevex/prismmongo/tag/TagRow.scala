/*
 * TagRow holds one tag document and maps it to and from a BSON Document through DocumentWrapper,
 * using the same six field names in both directions. TagReader and TagWriter are tied to the "tag"
 * collection and are typed by TagCollectionTypes. That trait links the row, query and update
 * types, so reads return TagRow and writes accept TagQuery filters. The factories in the companion
 * objects fall back to PrismMongoGateway.getDb when no database is given.
 */
package com.quamevex.prismmongo.tag

import com.iteration3.smile.Id
import org.bson.Document
import org.bson.types.ObjectId
import com.mongodb.client.MongoDatabase

import scala.collection.JavaConversions._
import com.iteration3.smile.mongo.DocumentWrapper
import com.iteration3.smile.mongo.reader.{ MongoReader, MongoWriter, CollectionTypes, RowObject }
import com.quamevex.prismmongo.PrismMongoGateway

/**
 * Every field defaults to null except taskId, which is the only optional field and defaults to
 * None.
 */
case class TagRow(
    val _id: Id = null,
    val sourceFlowId: Id = null,
    val flowId: Id = null,
    val taskId: Option[Id] = None,
    val key: String = null,
    val value: String = null)
  extends RowObject {
  def this(wrapper: DocumentWrapper) = this(
    wrapper.getId("_id"),
    wrapper.getId("sourceFlowId"),
    wrapper.getId("flowId"),
    wrapper.getIdOption("taskId"),
    wrapper.getString("key"),
    wrapper.getString("value"))
  def this(document: Document) = this(new DocumentWrapper(document))

  def toDocument: Document = {
    val ret = new Document
    val wrapper = new DocumentWrapper(ret)
    wrapper.putId("_id", _id)
    wrapper.putId("sourceFlowId", sourceFlowId)
    wrapper.putId("flowId", flowId)
    // taskId goes through putIdOption because it is an Option, unlike the other id fields.
    wrapper.putIdOption("taskId", taskId)
    wrapper.putString("key", key)
    wrapper.putString("value", value)
    ret
  }

  /**
   * Each field is null-checked before toString is called on it. Because taskId is an Option, it
   * prints as Some(...) or None rather than the bare id.
   */
  override def toString(): String = ("TagRow(" 
        + (if (_id == null) "_id=null" else "_id=" + _id.toString) + ","
        + (if (sourceFlowId == null) "sourceFlowId=null" else "sourceFlowId=" + sourceFlowId.toString) + ","
        + (if (flowId == null) "flowId=null" else "flowId=" + flowId.toString) + ","
        + (if (taskId == null) "taskId=null" else "taskId=" + taskId.toString) + ","
        + (if (key == null) "key=null" else "key=" + key.toString) + ","
        + (if (value == null) "value=null" else "value=" + value.toString) + ")")
}

object TagRow

class TagReader(db: MongoDatabase) 
  extends MongoReader[TagCollectionTypes](db, "tag")

object TagReader {
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new TagReader(db)
}

class TagWriter(db: MongoDatabase) 
  extends MongoWriter[TagCollectionTypes](db, "tag") {

  /**
   * Passes a TagQuery to which no conditions have been added.
   */
  def remove(): Unit = remove(TagQuery())
  /**
   * The string id is parsed into an ObjectId first, so a malformed string throws before anything
   * is removed.
   */
  def removeById(id: String) { remove(TagQuery()._id is new ObjectId(id)) }
  def removeById(id: Id) { remove(TagQuery()._id is id) }
}

object TagWriter {
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new TagWriter(db)
}

/**
 * MongoReader and MongoWriter take their row, query and update types from these aliases.
 */
trait TagCollectionTypes extends CollectionTypes {
  //row object type
  type Row = TagRow

  //query type
  type Query = TagQuery

  //update type
  type Update = TagUpdate
}
