package com.quamevex.prismmongo.taskstalled

import org.bson.Document
import org.bson.types.ObjectId
import com.mongodb.client.MongoDatabase
import scala.collection.JavaConversions._
import com.quamevex.prismmongo.PrismMongoGateway
import com.iteration3.smile.{Id, mongo}
import com.iteration3.smile.mongo.reader.{MongoReader, MongoWriter, CollectionTypes}
import com.iteration3.smile.mongo.DocumentWrapper
import com.iteration3.smile.primitive._

case class TaskStalledRow(
  _id: Id = null,
  fqFlowName: String = null,
  taskName: String = null,
  netName: Option[String] = None,
  stalledAt: DateTime = null
) extends mongo.reader.RowObject {
  /**
   * Only netName goes through the Option getter and putter. The other four fields are plain values
   * whose defaults are null.
   */
  def this(wrapper: DocumentWrapper) {this(
    wrapper.getId("_id"),
    wrapper.getString("fqFlowName"),
    wrapper.getString("taskName"),
    wrapper.getStringOption("netName"),
    wrapper.getDateTime("stalledAt")
  )}

  def this(document: Document) {this(new DocumentWrapper(document))}
  def toDocument: Document = {
    val ret = new Document()
    val wrapper = new DocumentWrapper(ret)
    wrapper.putId("_id", this._id)
    wrapper.putString("fqFlowName", this.fqFlowName)
    wrapper.putString("taskName", this.taskName)
    wrapper.putStringOption("netName", this.netName)
    wrapper.putDateTime("stalledAt", this.stalledAt)
    return ret
  }
  /**
   * Each field is checked for null before its toString is called, because a row built with default
   * arguments leaves four fields null and would otherwise throw NullPointerException.
   */
  override def toString(): String =
    "TaskStalledRow(" +
      (if (_id == null) "_id=null" else "_id=" + _id.toString) + "," +
      (if (fqFlowName == null) "fqFlowName=null" else "fqFlowName=" + fqFlowName.toString) + "," +
      (if (taskName == null) "taskName=null" else "taskName=" + taskName.toString) + "," +
      (if (netName == null) "netName=null" else "netName=" + netName.toString) + "," +
      (if (stalledAt == null) "stalledAt=null" else "stalledAt=" + stalledAt.toString) + ")"
}
class TaskStalledReader(db: MongoDatabase) extends MongoReader[TaskStalledCollectionTypes](db, "task-stalled")
object TaskStalledReader {
  /**
   * With no argument the reader uses PrismMongoGateway.getDb. The TaskStalledQuery methods that
   * take no database rely on this default.
   */
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new TaskStalledReader(db)
}

class TaskStalledWriter(db: MongoDatabase) extends MongoWriter[TaskStalledCollectionTypes](db, "task-stalled") {
  /**
   * Passes a TaskStalledQuery with no conditions added.
   */
  def remove(): Unit = remove(TaskStalledQuery())

  def removeById(id: String): Unit = remove(TaskStalledQuery()._id.is(new ObjectId(id)))
  def removeById(id: Id): Unit = remove(TaskStalledQuery()._id.is(id))
}
object TaskStalledWriter {
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new TaskStalledWriter(db)
}

trait TaskStalledCollectionTypes extends CollectionTypes {
  type Row = TaskStalledRow
  type Query = TaskStalledQuery
  type Update = TaskStalledUpdate
}
