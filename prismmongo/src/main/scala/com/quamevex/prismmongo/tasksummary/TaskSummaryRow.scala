package com.quamevex.prismmongo.tasksummary

import _root_.com.iteration3.smile.Id
import _root_.com.iteration3.smile.AbsentValue._
import _root_.com.iteration3.smile.mongo.reader._
import _root_.com.iteration3.smile.mongo.DocumentWrapper
import org.bson.Document
import org.bson.types.ObjectId
import com.mongodb.client.MongoDatabase
import com.quamevex.prismmongo.PrismMongoGateway

/**
 * Fixes the Row, Query and Update types that MongoReader and MongoWriter are parameterised with
 * for this collection.
 */
trait TaskSummaryCollectionTypes extends CollectionTypes {
  type Row = TaskSummaryRow
  type Query = TaskSummaryQuery
  type Update = TaskSummaryUpdate
}

case class TaskSummaryRow(
  _id: Id = null,
  teamCode: String = null,
  fqFlowName: String = null,
  taskName: String = null,
  netName: String = null,
  priority: Int = IntAbsentValue,
  readyCount: Int = IntAbsentValue,
  allocatedCount: Int = IntAbsentValue,
  startedCount: Int = IntAbsentValue,
  exitQCount: Int = IntAbsentValue,
  exceptionCount: Int = IntAbsentValue,
  suspendedCount: Int = IntAbsentValue,
  completedTodayCount: Int = IntAbsentValue
) extends RowObject {
  def this(wrapper: DocumentWrapper) = this(
    wrapper.getId("_id"),
    wrapper.getString("teamCode"),
    wrapper.getString("fqFlowName"),
    wrapper.getString("taskName"),
    wrapper.getString("netName"),
    wrapper.getInt("priority"),
    wrapper.getInt("readyCount"),
    wrapper.getInt("allocatedCount"),
    wrapper.getInt("startedCount"),
    wrapper.getInt("exitQCount"),
    wrapper.getInt("exceptionCount"),
    wrapper.getInt("suspendedCount"),
    wrapper.getInt("completedTodayCount")
  )

  def this(document: Document) = this(new DocumentWrapper(document))

  /**
   * Builds a fresh Document by writing every field through DocumentWrapper, nulls and absent
   * counts included; renaming a key here means renaming it in the wrapper constructor too.
   */
  def toDocument: Document = {
    val ret = new Document()
    val wrapper = new DocumentWrapper(ret)

    wrapper.putId("_id", _id)
    wrapper.putString("teamCode", teamCode)
    wrapper.putString("fqFlowName", fqFlowName)
    wrapper.putString("taskName", taskName)
    wrapper.putString("netName", netName)
    wrapper.putInt("priority", priority)
    wrapper.putInt("readyCount", readyCount)
    wrapper.putInt("allocatedCount", allocatedCount)
    wrapper.putInt("startedCount", startedCount)
    wrapper.putInt("exitQCount", exitQCount)
    wrapper.putInt("exceptionCount", exceptionCount)
    wrapper.putInt("suspendedCount", suspendedCount)
    wrapper.putInt("completedTodayCount", completedTodayCount)
    ret
  }

  /**
   * Null strings print as "field=null", while counts print raw, so an unset count shows
   * IntAbsentValue's numeric value.
   */
  override def toString(): String = {
    "TaskSummaryRow(" +
      (if (_id == null) "_id=null" else "_id=" + _id.toString) + "," +
      (if (teamCode == null) "teamCode=null" else "teamCode=" + teamCode.toString) + "," +
      (if (fqFlowName == null) "fqFlowName=null" else "fqFlowName=" + fqFlowName.toString) + "," +
      (if (taskName == null) "taskName=null" else "taskName=" + taskName.toString) + "," +
      (if (netName == null) "netName=null" else "netName=" + netName.toString) + "," +
      "priority=" + priority + "," +
      "readyCount=" + readyCount + "," +
      "allocatedCount=" + allocatedCount + "," +
      "startedCount=" + startedCount + "," +
      "exitQCount=" + exitQCount + "," +
      "exceptionCount=" + exceptionCount + "," +
      "suspendedCount=" + suspendedCount + "," +
      "completedTodayCount=" + completedTodayCount + ")"
  }
}

object TaskSummaryRow {
}

class TaskSummaryReader(
  db: MongoDatabase
) extends MongoReader[TaskSummaryCollectionTypes](db, "task-summary") {
}

object TaskSummaryReader {
  /**
   * With no argument, the reader uses the gateway's shared database.
   */
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new TaskSummaryReader(db)
}

class TaskSummaryWriter(
  db: MongoDatabase
) extends MongoWriter[TaskSummaryCollectionTypes](db, "task-summary") {

  /**
   * Passes an unconstrained TaskSummaryQuery to the inherited remove.
   */
  def remove(): Unit = remove(TaskSummaryQuery())
  /**
   * new ObjectId throws IllegalArgumentException for a string that is not a valid ObjectId, so
   * nothing is removed in that case.
   */
  def removeById(id: String): Unit = remove(TaskSummaryQuery()._id.is(new ObjectId(id)))
  def removeById(id: Id): Unit = remove(TaskSummaryQuery()._id.is(id))

}

object TaskSummaryWriter {
  /**
   * With no argument, the writer uses the gateway's shared database.
   */
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new TaskSummaryWriter(db)
}
