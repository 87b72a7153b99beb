package com.quamevex.prismmongo.flow

import com.iteration3.smile.{AbsentValue, Id}
import com.iteration3.smile.mongo._
import com.iteration3.smile.mongo.reader._
import com.iteration3.smile.primitive._
import com.quamevex.prismmongo.PrismMongoGateway
import com.quamevex.valey.enums._
import com.mongodb.client._
import org.bson.Document
import org.bson.types.ObjectId

/**
 * Every field has a default, so a row can be built with only some fields set. Reference fields
 * default to null, Option fields to None, and the Int priority to AbsentValue.IntAbsentValue,
 * since an Int cannot hold null. Whether a field is an Option decides whether the plain or the
 * Option getter and putter is used for it.
 */
case class FlowRow(
  _id: Id = null,
  displayId: String = null,
  cid: String = null,
  fqFlowName: String = null,
  netName: String = null,
  netLabel: String = null,
  teamCode: String = null,
  source: Option[String] = None,
  flowState: FlowState = null,
  documentData: Document = null,
  createdTime: DateTime = null,
  createdDate: CalendarDate = null,
  sourceFlowId: Id = null,
  parentTaskId: Option[Id] = None,
  priority: Int = AbsentValue.IntAbsentValue,
  lastUpdatedTime: DateTime = null,
  lastTaskActivityTime: Option[DateTime] = None,
  completedTime: Option[DateTime] = None,
  cancelledTime: Option[DateTime] = None,
  endTime: Option[DateTime] = None,
  endDate: Option[CalendarDate] = None)
  extends RowObject with FlowRowExtn
{
  def this(wrapper: DocumentWrapper) = {
    this(
      wrapper.getId("_id"),
      wrapper.getString("displayId"),
      wrapper.getString("cid"),
      wrapper.getString("fqFlowName"),
      wrapper.getString("netName"),
      wrapper.getString("netLabel"),
      wrapper.getString("teamCode"),
      wrapper.getStringOption("source"),
      wrapper.getEnum("flowState", FlowState),
      wrapper.getDocument("documentData"),
      wrapper.getDateTime("createdTime"),
      wrapper.getCalendarDate("createdDate"),
      wrapper.getId("sourceFlowId"),
      wrapper.getIdOption("parentTaskId"),
      wrapper.getInt("priority"),
      wrapper.getDateTime("lastUpdatedTime"),
      wrapper.getDateTimeOption("lastTaskActivityTime"),
      wrapper.getDateTimeOption("completedTime"),
      wrapper.getDateTimeOption("cancelledTime"),
      wrapper.getDateTimeOption("endTime"),
      wrapper.getCalendarDateOption("endDate")
    )
  }

  /**
   * Wraps a raw Document so that callers holding a driver result can build a row directly.
   */
  def this(document: Document) = {
    this(new DocumentWrapper(document))
  }

  def toDocument: Document = {
    val ret = new Document()
    // The wrapper writes into ret, which is returned once all 21 fields have been put.
    val wrapper = new DocumentWrapper(ret)
    wrapper.putId("_id", _id)
    wrapper.putString("displayId", displayId)
    wrapper.putString("cid", cid)
    wrapper.putString("fqFlowName", fqFlowName)
    wrapper.putString("netName", netName)
    wrapper.putString("netLabel", netLabel)
    wrapper.putString("teamCode", teamCode)
    wrapper.putStringOption("source", source)
    // flowState is written with putEnum and read back with getEnum against the FlowState object.
    wrapper.putEnum("flowState", flowState)
    wrapper.putDocument("documentData", documentData)
    wrapper.putDateTime("createdTime", createdTime)
    wrapper.putCalendarDate("createdDate", createdDate)
    wrapper.putId("sourceFlowId", sourceFlowId)
    wrapper.putIdOption("parentTaskId", parentTaskId)
    wrapper.putInt("priority", priority)
    wrapper.putDateTime("lastUpdatedTime", lastUpdatedTime)
    wrapper.putDateTimeOption("lastTaskActivityTime", lastTaskActivityTime)
    wrapper.putDateTimeOption("completedTime", completedTime)
    wrapper.putDateTimeOption("cancelledTime", cancelledTime)
    wrapper.putDateTimeOption("endTime", endTime)
    wrapper.putCalendarDateOption("endDate", endDate)
    ret
  }

  /**
   * Generates the string representation
   */
  override def toString(): String = (
    "FlowRow("
    + (if (_id == null) "_id=null" else "_id=" + _id.toString) + ","
    + (if (displayId == null) "displayId=null" else "displayId=" + displayId.toString) + ","
    + (if (cid == null) "cid=null" else "cid=" + cid.toString) + ","
    + (if (fqFlowName == null) "fqFlowName=null" else "fqFlowName=" + fqFlowName.toString) + ","
    + (if (netName == null) "netName=null" else "netName=" + netName.toString) + ","
    + (if (netLabel == null) "netLabel=null" else "netLabel=" + netLabel.toString) + ","
    + (if (teamCode == null) "teamCode=null" else "teamCode=" + teamCode.toString) + ","
    + (if (source == null) "source=null" else "source=" + source.toString) + ","
    + (if (flowState == null) "flowState=null" else "flowState=" + flowState.toString) + ","
    + (if (documentData == null) "documentData=null" else "documentData=" + documentData.toString) + ","
    + (if (createdTime == null) "createdTime=null" else "createdTime=" + createdTime.toString) + ","
    + (if (createdDate == null) "createdDate=null" else "createdDate=" + createdDate.toString) + ","
    + (if (sourceFlowId == null) "sourceFlowId=null" else "sourceFlowId=" + sourceFlowId.toString) + ","
    + (if (parentTaskId == null) "parentTaskId=null" else "parentTaskId=" + parentTaskId.toString) + ","
    + "priority=" + priority.toString + ","
    + (if (lastUpdatedTime == null) "lastUpdatedTime=null" else "lastUpdatedTime=" + lastUpdatedTime.toString) + ","
    + (if (lastTaskActivityTime == null) "lastTaskActivityTime=null" else "lastTaskActivityTime=" + lastTaskActivityTime.toString) + ","
    + (if (completedTime == null) "completedTime=null" else "completedTime=" + completedTime.toString) + ","
    + (if (cancelledTime == null) "cancelledTime=null" else "cancelledTime=" + cancelledTime.toString) + ","
    + (if (endTime == null) "endTime=null" else "endTime=" + endTime.toString) + ","
    + (if (endDate == null) "endDate=null" else "endDate=" + endDate.toString)
    + ")"
  )
}

object FlowRow

/**
 * Reads from the collection named "flow", the same name the writer uses.
 */
class FlowReader(db: MongoDatabase) extends MongoReader[FlowCollectionTypes](db, "flow")

object FlowReader {
  /**
   * The default argument is evaluated on each call made without a database, so getDb runs at that
   * call.
   */
  def apply(db: MongoDatabase = PrismMongoGateway.getDb): FlowReader = new FlowReader(db)
}

class FlowWriter(db: MongoDatabase) extends MongoWriter[FlowCollectionTypes](db, "flow") {
  def remove(): Unit = {
    // Passes a FlowQuery with no conditions added to the inherited remove.
    remove(FlowQuery())
  }

  def removeById(id: String) = {
    // new ObjectId throws IllegalArgumentException if the string is not a valid ObjectId hex
    // string, so nothing is removed in that case.
    remove(FlowQuery()._id.is(new ObjectId(id)))
  }

  def removeById(id: Id) = {
    // Overload for an Id that is already typed; it is passed to the query without conversion.
    remove(FlowQuery()._id.is(id))
  }
}

object FlowWriter {
  def apply(db: MongoDatabase = PrismMongoGateway.getDb): FlowWriter = new FlowWriter(db)
}

/**
 * Binds the row, query and update types that MongoReader and MongoWriter use for the "flow"
 * collection.
 */
trait FlowCollectionTypes extends CollectionTypes {
  type Row = FlowRow
  type Query = FlowQuery
  type Update = FlowUpdate
}
