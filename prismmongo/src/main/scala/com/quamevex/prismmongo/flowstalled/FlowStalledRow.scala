/*
 * Converts documents of the "flow-stalled" collection to FlowStalledRow and back, and supplies a
 * reader, a writer and the collection-types trait that binds the row, query and update types
 * together. The reader and writer factories use PrismMongoGateway's database by default.
 */
package com.quamevex.prismmongo.flowstalled

import org.bson.Document
import org.bson.types.ObjectId
import com.iteration3.smile.Id
import com.iteration3.smile.mongo.DocumentWrapper
import com.iteration3.smile.mongo.reader.CollectionTypes
import com.iteration3.smile.mongo.reader.MongoReader
import com.iteration3.smile.mongo.reader.MongoWriter
import com.iteration3.smile.mongo.reader.RowObject
import com.mongodb.client.MongoDatabase
import com.quamevex.prismmongo.PrismMongoGateway

/**
 * Row data type for collection "flow-stalled"
 */
case class FlowStalledRow(

  _id: Id = null,
  fqFlowName: String = null,
  stallAll: Option[Boolean] = None,
  netNameList: List[String] = Nil) extends RowObject {

  def this(wrapper: DocumentWrapper) = this(
    wrapper.getId("_id"),
    wrapper.getString("fqFlowName"),
    wrapper.getBooleanOption("stallAll"),
    wrapper.getStringList("netNameList"))

  def this(document: Document) = this(new DocumentWrapper(document))

  /**
   * Fills a new Document through a wrapper and returns that Document.
   */
  def toDocument: Document = {
    val ret = new Document()
    val wrapper = new DocumentWrapper(ret)
    wrapper.putId("_id", this._id)
    wrapper.putString("fqFlowName", this.fqFlowName)
    wrapper.putBooleanOption("stallAll", this.stallAll)
    wrapper.putStringList("netNameList", this.netNameList)
    ret
  }

  /**
   * Checks the nullable fields before calling toString on them; stallAll is an Option and is
   * printed as it is, for example stallAll=None.
   */
  override def toString(): String = {
    "FlowStalledRow(" +
      (if (this._id eq null) "_id=null" else "_id=" + this._id.toString()) + "," +
      (if (this.fqFlowName eq null) "fqFlowName=null" else "fqFlowName=" + this.fqFlowName.toString()) + "," +
      ("stallAll=" + this.stallAll.toString()) + "," +
      (if (this.netNameList eq null) "netNameList=null" else "netNameList=" + this.netNameList.toString()) +
      ")"
  }
}

class FlowStalledReader(db: MongoDatabase) extends MongoReader[FlowStalledCollectionTypes](db, "flow-stalled")

object FlowStalledReader {
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new FlowStalledReader(db)
}

class FlowStalledWriter(db: MongoDatabase) extends MongoWriter[FlowStalledCollectionTypes](db, "flow-stalled") {

  /**
   * Removes using a FlowStalledQuery with no condition added.
   */
  def remove() {
    this.remove(FlowStalledQuery())
  }

  /**
   * A string that is not a valid ObjectId hex makes the ObjectId constructor throw before anything
   * is removed.
   */
  def removeById(id: String) {
    this.remove(FlowStalledQuery()._id.is(new ObjectId(id)))
  }

  def removeById(id: Id) {
    this.remove(FlowStalledQuery()._id.is(id))
  }
}

object FlowStalledWriter {
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new FlowStalledWriter(db)
}

trait FlowStalledCollectionTypes extends CollectionTypes {
  type Row = FlowStalledRow
  type Query = FlowStalledQuery
  type Update = FlowStalledUpdate
}
