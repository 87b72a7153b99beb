package com.quamevex.prismmongo.task;

import org.bson.Document
import org.bson.types.ObjectId
import com.mongodb.client.MongoDatabase
import com.iteration3.smile._
import com.iteration3.smile.mongo.DocumentWrapper
import com.iteration3.smile.mongo.reader._
import com.quamevex.valey.enums._
import com.quamevex.prismmongo.PrismMongoGateway

/**
 * The companion object is declared explicitly and left empty. The compiler still adds apply and
 * unapply for the case class here.
 */
object TaskRow {
}

// Concrete row type used by the generic reader and writer
case class TaskRow(
  // Attributes
  _id: Id = null,
  taskName: String = null, // Name given in net
  taskLabel: String = null, // Label given to task in node
  taskType: TaskType = null, // Analyst,System
  cid: String = null, // Process Id to which this task belongs
  displayId: String = null, // Just maps to _id or flowId, for display purposes
  flowId: Id = null, // fqFlowName + cid
  priority: Int = AbsentValue.IntAbsentValue, // Priority of the task
  sourceFlowId: Id = null, // Used to group forked flows
  fqFlowName: String = null, // Fully qualified flow name
  netName: String = null, // Name of the net
  teamCode: String = null, // Team which this task belongs to
  taskInput: Document = null, // Input document to the task
  taskOutput: Option[Document] = None, // Output document from the task
  taskState: TaskState = null, // Ready,Allocated,Started,Cancelled,Completed
  allocatedTo: Option[String] = None, // Userid to which this task is allocated
  flowCreatedDate: CalendarDate = null, // Reference to date in context collection
  createdDate: CalendarDate = null, // Reference to date in context collection
  createdTime: DateTime = null, // When was this task got created
  readyTime: DateTime = null, // When did the state changed to ready
  allocatedTime: Option[DateTime] = None, // When did the state changed to allocated 
  startedTime: Option[DateTime] = None, // When did the state changed to started
  completedTime: Option[DateTime] = None, // When did the state changed to completed
  cancelledTime: Option[DateTime] = None, // When did the state changed to cancelled 
  endTime: Option[DateTime] = None, // When did the state changed to completed or cancelled
  endDate: Option[CalendarDate] = None, // Reference to date in context collection
  lastUserActivityTime: Option[DateTime] = None, // When was the user doing some action with document. Submit, save, open. 
  lastUpdatedTime: DateTime = null, // When was this record updated
  parentTaskId: Option[Id] = None, // Which is the parent task which created this task. This reference will be empty for top level human tasks
  suspended: Option[Boolean] = None, // Whether the task is suspended
  suspendedTime: Option[DateTime] = None, // When was the task suspended
  resumedTime: Option[DateTime] = None // When was the task resumed from suspended state
) extends RowObject with TaskRowExtn {

  // Construct from wrapper
  def this(wrapper: DocumentWrapper) {
    this(
      _id = wrapper.getId("_id"),
      taskName = wrapper.getString("taskName"),
      taskLabel = wrapper.getString("taskLabel"),
      taskType = wrapper.getEnum("taskType", TaskType),
      cid = wrapper.getString("cid"),
      displayId = wrapper.getString("displayId"),
      flowId = wrapper.getId("flowId"),
      priority = wrapper.getInt("priority"),
      sourceFlowId = wrapper.getId("sourceFlowId"),
      fqFlowName = wrapper.getString("fqFlowName"),
      netName = wrapper.getString("netName"),
      teamCode = wrapper.getString("teamCode"),
      taskInput = wrapper.getDocument("taskInput"),
      taskOutput = wrapper.getDocumentOption("taskOutput"),
      taskState = wrapper.getEnum("taskState", TaskState),
      allocatedTo = wrapper.getStringOption("allocatedTo"),
      flowCreatedDate = wrapper.getCalendarDate("flowCreatedDate"),
      createdDate = wrapper.getCalendarDate("createdDate"),
      createdTime = wrapper.getDateTime("createdTime"),
      readyTime = wrapper.getDateTime("readyTime"),
      allocatedTime = wrapper.getDateTimeOption("allocatedTime"),
      startedTime = wrapper.getDateTimeOption("startedTime"),
      completedTime = wrapper.getDateTimeOption("completedTime"),
      cancelledTime = wrapper.getDateTimeOption("cancelledTime"),
      endTime = wrapper.getDateTimeOption("endTime"),
      endDate = wrapper.getCalendarDateOption("endDate"),
      lastUserActivityTime = wrapper.getDateTimeOption("lastUserActivityTime"),
      lastUpdatedTime = wrapper.getDateTime("lastUpdatedTime"),
      parentTaskId = wrapper.getIdOption("parentTaskId"),
      suspended = wrapper.getBooleanOption("suspended"),
      suspendedTime = wrapper.getDateTimeOption("suspendedTime"),
      resumedTime = wrapper.getDateTimeOption("resumedTime"))
  }

  // Construct from document
  def this(document: Document) {
    // Delegates to the wrapper constructor so that the key list and the read rules live in one
    // place.
    this(new DocumentWrapper(document))
  }

  // Convert to document
  def toDocument: Document = {
    // The wrapper writes into ret, and ret is what is returned. The wrapper is only a typed front
    // onto it.
    val ret: Document = new Document
    val wrapper: DocumentWrapper = new DocumentWrapper(ret)

    // Keys are put in the same order as the constructor fields, so the output document lists them
    // in that order. Keep both lists in step when a field is added.
    wrapper.putId("_id", _id)
    wrapper.putString("taskName", taskName)
    wrapper.putString("taskLabel", taskLabel)
    wrapper.putEnum("taskType", taskType)
    wrapper.putString("cid", cid)
    wrapper.putString("displayId", displayId)
    wrapper.putId("flowId", flowId)
    // priority is a plain Int whose default is AbsentValue.IntAbsentValue rather than an Option,
    // so it is passed to putInt like any other value.
    wrapper.putInt("priority", priority)
    wrapper.putId("sourceFlowId", sourceFlowId)
    wrapper.putString("fqFlowName", fqFlowName)
    wrapper.putString("netName", netName)
    wrapper.putString("teamCode", teamCode)
    wrapper.putDocument("taskInput", taskInput)
    // Option fields go through the *Option put methods. Required fields use the plain ones, which
    // are handed the raw value even when it is null.
    wrapper.putDocumentOption("taskOutput", taskOutput)
    wrapper.putEnum("taskState", taskState)
    wrapper.putStringOption("allocatedTo", allocatedTo)
    wrapper.putCalendarDate("flowCreatedDate", flowCreatedDate)
    wrapper.putCalendarDate("createdDate", createdDate)
    wrapper.putDateTime("createdTime", createdTime)
    wrapper.putDateTime("readyTime", readyTime)
    wrapper.putDateTimeOption("allocatedTime", allocatedTime)
    wrapper.putDateTimeOption("startedTime", startedTime)
    wrapper.putDateTimeOption("completedTime", completedTime)
    wrapper.putDateTimeOption("cancelledTime", cancelledTime)
    wrapper.putDateTimeOption("endTime", endTime)
    wrapper.putCalendarDateOption("endDate", endDate)
    wrapper.putDateTimeOption("lastUserActivityTime", lastUserActivityTime)
    wrapper.putDateTime("lastUpdatedTime", lastUpdatedTime)
    wrapper.putIdOption("parentTaskId", parentTaskId)
    wrapper.putBooleanOption("suspended", suspended)
    wrapper.putDateTimeOption("suspendedTime", suspendedTime)
    wrapper.putDateTimeOption("resumedTime", resumedTime)

    // Returns the filled document, not the wrapper.
    return ret
  }

  // Field-named representation; null fields are printed as "null"
  override def toString(): String = {
    "TaskRow(" +
      (if (_id == null) "_id=null" else "_id=" + _id.toString) + "," +
      (if (taskName == null) "taskName=null" else "taskName=" + taskName.toString) + "," +
      (if (taskLabel == null) "taskLabel=null" else "taskLabel=" + taskLabel.toString) + "," +
      (if (taskType == null) "taskType=null" else "taskType=" + taskType.toString) + "," +
      (if (cid == null) "cid=null" else "cid=" + cid.toString) + "," +
      (if (displayId == null) "displayId=null" else "displayId=" + displayId.toString) + "," +
      (if (flowId == null) "flowId=null" else "flowId=" + flowId.toString) + "," +
      ("priority=" + priority.toString) + "," +
      (if (sourceFlowId == null) "sourceFlowId=null" else "sourceFlowId=" + sourceFlowId.toString) + "," +
      (if (fqFlowName == null) "fqFlowName=null" else "fqFlowName=" + fqFlowName.toString) + "," +
      (if (netName == null) "netName=null" else "netName=" + netName.toString) + "," +
      (if (teamCode == null) "teamCode=null" else "teamCode=" + teamCode.toString) + "," +
      (if (taskInput == null) "taskInput=null" else "taskInput=" + taskInput.toString) + "," +
      (if (taskOutput == null) "taskOutput=null" else "taskOutput=" + taskOutput.toString) + "," +
      (if (taskState == null) "taskState=null" else "taskState=" + taskState.toString) + "," +
      (if (allocatedTo == null) "allocatedTo=null" else "allocatedTo=" + allocatedTo.toString) + "," +
      (if (flowCreatedDate == null) "flowCreatedDate=null" else "flowCreatedDate=" + flowCreatedDate.toString) + "," +
      (if (createdDate == null) "createdDate=null" else "createdDate=" + createdDate.toString) + "," +
      (if (createdTime == null) "createdTime=null" else "createdTime=" + createdTime.toString) + "," +
      (if (readyTime == null) "readyTime=null" else "readyTime=" + readyTime.toString) + "," +
      (if (allocatedTime == null) "allocatedTime=null" else "allocatedTime=" + allocatedTime.toString) + "," +
      (if (startedTime == null) "startedTime=null" else "startedTime=" + startedTime.toString) + "," +
      (if (completedTime == null) "completedTime=null" else "completedTime=" + completedTime.toString) + "," +
      (if (cancelledTime == null) "cancelledTime=null" else "cancelledTime=" + cancelledTime.toString) + "," +
      (if (endTime == null) "endTime=null" else "endTime=" + endTime.toString) + "," +
      (if (endDate == null) "endDate=null" else "endDate=" + endDate.toString) + "," +
      (if (lastUserActivityTime == null) "lastUserActivityTime=null" else "lastUserActivityTime=" + lastUserActivityTime.toString) + "," +
      (if (lastUpdatedTime == null) "lastUpdatedTime=null" else "lastUpdatedTime=" + lastUpdatedTime.toString) + "," +
      (if (parentTaskId == null) "parentTaskId=null" else "parentTaskId=" + parentTaskId.toString) + "," +
      ("suspended=" + suspended.toString) + "," +
      (if (suspendedTime == null) "suspendedTime=null" else "suspendedTime=" + suspendedTime.toString) + "," +
      (if (resumedTime == null) "resumedTime=null" else "resumedTime=" + resumedTime.toString) +
      ")"
  }

}

// Concrete reader
class TaskReader(db: MongoDatabase) extends MongoReader[TaskCollectionTypes](db, "task")

object TaskReader {
  /**
   * Scala evaluates a default argument on every call, so PrismMongoGateway.getDb runs each time
   * apply is called without a db.
   */
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new TaskReader(db)
}

// Concrete writer
class TaskWriter(db: MongoDatabase) extends MongoWriter[TaskCollectionTypes](db, "task") {

  def remove() {
    // No condition is added to the query, so the removal is not narrowed by any task field.
    remove(TaskQuery())
  }

  /**
   * new ObjectId throws IllegalArgumentException unless the string is a valid ObjectId hex form,
   * so a malformed id fails before any removal runs.
   */
  def removeById(id: String) {
    remove(TaskQuery()._id.is(new ObjectId(id)))
  }

  /**
   * This overload takes an Id that is already built, so no string parsing happens and the string
   * overload's exception cannot occur.
   */
  def removeById(id: Id) {
    remove(TaskQuery()._id.is(id))
  }

}

object TaskWriter {
  /**
   * The default database is fetched on each call, as in TaskReader. Pass db explicitly to pin a
   * writer to one database.
   */
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new TaskWriter(db)
}

// Collection types trait
trait TaskCollectionTypes extends CollectionTypes {
  /**
   * These three types tie the generic reader and writer to this row, query and update shape. Both
   * reader and writer use the collection name "task", which must stay the same on both sides.
   */
  type Row = TaskRow
  type Query = TaskQuery
  type Update = TaskUpdate
}
