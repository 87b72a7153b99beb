package com.quamevex.prismmongo.taskerror

import com.quamevex.valey.enums.TaskState
import com.iteration3.smile.mongo.DocumentWrapper
import org.bson.Document
import com.iteration3.smile.Id
import com.quamevex.prismmongo.PrismMongoGateway
import com.mongodb.client.MongoDatabase
import com.iteration3.smile.CalendarDate
import org.bson.types.ObjectId
import com.iteration3.smile.mongo.reader.MongoReader
import com.iteration3.smile.mongo.reader.RowObject
import com.iteration3.smile.mongo.reader.CollectionTypes
import com.iteration3.smile.mongo.reader.MongoWriter
import com.iteration3.smile.DateTime

/**
 * Every field has a default of null, None or Nil, so a row can be built with only the fields a
 * caller sets.
 */
case class TaskErrorRow(
    val _id: Id = null,
    val sourceFlowId: Id = null,
    val taskId: Id = null,
    val flowId: Id = null,
    val state: TaskState = null,
    val summary: Option[String] = None,
    val details: Option[String] = None,
    val outputData: Option[Document] = None,
    val constraintList: List[String] = Nil,
    val errorTime: DateTime = null,
    val errorDate: CalendarDate = null,
    val isHistory: Option[Boolean] = None) extends RowObject {
  def this(wrapper: DocumentWrapper) {
    this(
        _id = wrapper.getId("_id"),
        sourceFlowId = wrapper.getId("sourceFlowId"),
        taskId = wrapper.getId("taskId"),
        flowId = wrapper.getId("flowId"),
        state = wrapper.getEnum("state", TaskState),
        summary = wrapper.getStringOption("summary"),
        details = wrapper.getStringOption("details"),
        outputData = wrapper.getDocumentOption("outputData"),
        constraintList = wrapper.getStringList("constraintList"),
        errorTime = wrapper.getDateTime("errorTime"),
        errorDate = wrapper.getCalendarDate("errorDate"),
        isHistory = wrapper.getBooleanOption("isHistory"))
  }
  /**
   * Wraps the raw document so that the wrapper constructor does all the field reading.
   */
  def this(document: Document) {
    this(new DocumentWrapper(document))
  }
  
  /**
   * The put calls fill ret through the wrapper, and ret is then returned as the finished document.
   */
  def toDocument: Document = {
    val ret = new Document
    val wrapper = new DocumentWrapper(ret)
    wrapper.putId("_id", this._id)
    wrapper.putId("sourceFlowId", this.sourceFlowId)
    wrapper.putId("taskId", this.taskId)
    wrapper.putId("flowId", this.flowId)
    wrapper.putEnum("state", this.state)
    wrapper.putStringOption("summary", this.summary)
    wrapper.putStringOption("details", this.details)
    wrapper.putDocumentOption("outputData", this.outputData)
    wrapper.putStringList("constraintList", this.constraintList)
    wrapper.putDateTime("errorTime", this.errorTime)
    wrapper.putCalendarDate("errorDate", this.errorDate)
    wrapper.putBooleanOption("isHistory", this.isHistory)
    ret
  }
  
  /**
   * Prints "name=null" for a null field instead of calling toString on it.
   */
  override def toString =
    "TaskErrorRow(" + 
      (if (_id == null) "_id=null" else "_id=" + _id.toString) + "," + 
      (if (sourceFlowId == null) "sourceFlowId=null" else "sourceFlowId=" + sourceFlowId.toString) + "," + 
      (if (taskId == null) "taskId=null" else "taskId=" + taskId.toString) + "," + 
      (if (flowId == null) "flowId=null" else "flowId=" + flowId.toString) + "," + 
      (if (state == null) "state=null" else "state=" + state.toString) + "," + 
      (if (summary == null) "summary=null" else "summary=" + summary.toString) + "," + 
      (if (details == null) "details=null" else "details=" + details.toString) + "," + 
      (if (outputData == null) "outputData=null" else "outputData=" + outputData.toString) + "," + 
      (if (constraintList == null) "constraintList=null" else "constraintList=" + constraintList.toString) + "," + 
      (if (errorTime == null) "errorTime=null" else "errorTime=" + errorTime.toString) + "," + 
      (if (errorDate == null) "errorDate=null" else "errorDate=" + errorDate.toString) + "," + 
      "isHistory=" + isHistory.toString + 
    ")"
  
}

class TaskErrorReader(db: MongoDatabase) extends MongoReader[TaskErrorCollectionTypes](db, "task-error")

object TaskErrorReader {
  /** Creates a new reader with optional database */
  def apply(db: MongoDatabase = PrismMongoGateway.getDb): TaskErrorReader =
    new TaskErrorReader(db)
}

/**
 * Each removal helper builds a TaskErrorQuery and hands it to the inherited remove.
 */
class TaskErrorWriter(db: MongoDatabase) extends MongoWriter[TaskErrorCollectionTypes](db, "task-error") {
  def remove(): Unit =
    // Passes a fresh TaskErrorQuery with no conditions added to it.
    remove(TaskErrorQuery())

  /**
   * The string must be a valid hex ObjectId, or the ObjectId constructor throws
   * IllegalArgumentException before anything is removed.
   */
  def removeById(id: String): Unit =
    remove(TaskErrorQuery()._id is new ObjectId(id))

  def removeById(id: Id): Unit =
    remove(TaskErrorQuery()._id is id)
}

object TaskErrorWriter {
  /** Creates a new writer with optional database */
  def apply(db: MongoDatabase = PrismMongoGateway.getDb): TaskErrorWriter =
    new TaskErrorWriter(db)
}

/**
 * Binds the abstract types of CollectionTypes, so the reader and writer above produce and accept
 * TaskErrorRow, TaskErrorQuery and TaskErrorUpdate.
 */
trait TaskErrorCollectionTypes extends CollectionTypes{
  type Row = TaskErrorRow
  type Query = TaskErrorQuery
  type Update = TaskErrorUpdate
}
