/*
 * Maps error records of the "flow-error" MongoDB collection to an immutable row and back, and
 * gives a reader and a writer bound to that collection. FlowErrorRow reads from a BSON document
 * through DocumentWrapper getters and writes back through matching put calls under the same keys,
 * so a row can make a round trip. FlowErrorCollectionTypes ties the row, query and update types
 * together as the type parameter of both the reader and the writer. The companion objects build
 * these with the gateway database unless a database is passed.
 */
package com.quamevex.prismmongo.flowerror

import com.quamevex.valey.enums._

import com.iteration3.smile._

import com.iteration3.smile.mongo._
import com.iteration3.smile.mongo.reader._

import com.quamevex.prismmongo.PrismMongoGateway

import org.bson.types._
import org.bson._
import com.mongodb.client._

case class FlowErrorRow(
	/*
	 * Flow-error id
	 */
	_id : Id = null,
	/*
	 * Flow id of the error creator flow
	 */
	sourceFlowId : Id = null,
	/*
	 * Flow id of the error handler flow
	 */
	flowId : Id = null,
	/*
	 * Current state of the flow
	 */
	state : FlowState = null,
	/*
	 * Human readable summary
	 */
	summary : Option[String] = None,
	/*
	 * Human readable detailed information
	 */
	details : Option[String] = None,
	/*
	 * Document object associated with the error.
	 */
	documentData : Option[Document] = None,
	/*
	 * Any constraint keys detected during a constraint error
	 */
	constraintList : List[String] = Nil,
	/*
	 * Time when error occured
	 */
	errorTime : DateTime = null,
	/*
	 * Calendar date when error occured
	 */
	errorDate : CalendarDate = null,
	/*
	 * Whether this row is a copy kept in error history
	 */
	isHistory : Option[Boolean] = None
) extends RowObject
{
                
	def this(wrapper : DocumentWrapper) = this(
		wrapper.getId("_id"),
		wrapper.getId("sourceFlowId"),
		wrapper.getId("flowId"),
		wrapper.getEnum("state", FlowState),
		wrapper.getStringOption("summary"),
		wrapper.getStringOption("details"),
		wrapper.getDocumentOption("documentData"),
		wrapper.getStringList("constraintList"),
		wrapper.getDateTime("errorTime"),
		wrapper.getCalendarDate("errorDate"),
		wrapper.getBooleanOption("isHistory")
	)
	
	/**
	 * Wraps a raw BSON document so the wrapper-based constructor can read it.
	 */
	def this(document : org.bson.Document) = this(new DocumentWrapper(document))
	
	def toDocument : org.bson.Document = 
	{
		// The wrapper writes into ret, so returning ret yields the filled document.
		val ret = new org.bson.Document
		val wrapper = new DocumentWrapper(ret)
		
		wrapper.putId("_id", _id)
		wrapper.putId("sourceFlowId", sourceFlowId)
		wrapper.putId("flowId", flowId)
		wrapper.putEnum("state", state)
		wrapper.putStringOption("summary", summary)
		wrapper.putStringOption("details", details)
		wrapper.putDocumentOption("documentData", documentData)
		wrapper.putStringList("constraintList", constraintList)
		wrapper.putDateTime("errorTime", errorTime)
		wrapper.putCalendarDate("errorDate", errorDate)
		wrapper.putBooleanOption("isHistory", isHistory)
		
		return ret
	}
	
	override def toString : String =
	{
		// Each field that may be null prints as "name=null" rather than calling toString on it.
		return (
			"FlowErrorRow(" +
			(if (_id == null) "_id=null" else "_id=" + _id.toString) + "," +
			(if (sourceFlowId == null) "sourceFlowId=null" else "sourceFlowId=" + sourceFlowId.toString) + "," +
			(if (flowId == null) "flowId=null" else "flowId=" + flowId.toString) + "," +
			(if (state == null) "state=null" else "state=" + state.toString) + "," +
			(if (summary == null) "summary=null" else "summary=" + summary.toString) + "," +
			(if (details == null) "details=null" else "details=" + details.toString) + "," +
			(if (documentData == null) "documentData=null" else "documentData=" + documentData.toString) + "," +
			(if (constraintList == null) "constraintList=null" else "constraintList=" + constraintList.toString) + "," +
			(if (errorTime == null) "errorTime=null" else "errorTime=" + errorTime.toString) + "," +
			(if (errorDate == null) "errorDate=null" else "errorDate=" + errorDate.toString) + "," +
			"isHistory=" + isHistory.toString +
			")"
		)
	}
}

/**
 * Reads from the same "flow-error" collection name that FlowErrorWriter writes to.
 */
class FlowErrorReader(db : MongoDatabase) extends MongoReader[FlowErrorCollectionTypes](db, "flow-error") 
{ 
}

object FlowErrorReader
{
	/**
	 * Uses the gateway's database when the caller gives none.
	 */
	def apply(db : MongoDatabase = PrismMongoGateway.getDb) : FlowErrorReader =
	{
		new FlowErrorReader(db)
	}
}

class FlowErrorWriter(db : MongoDatabase) extends MongoWriter[FlowErrorCollectionTypes](db, "flow-error") 
{ 
	/**
	 * Passes a FlowErrorQuery with no conditions added to the inherited remove.
	 */
	def remove() : Unit = remove(FlowErrorQuery())
	/**
	 * The string is parsed as a hex ObjectId, and the BSON constructor throws
	 * IllegalArgumentException when it is malformed.
	 */
	def removeById(id : String) : Unit = remove(FlowErrorQuery()._id.is(new ObjectId(id)))
	def removeById(id : Id) : Unit = remove(FlowErrorQuery()._id.is(id))
}
object FlowErrorWriter
{
	def apply(db : MongoDatabase = PrismMongoGateway.getDb) : FlowErrorWriter =
	{
		new FlowErrorWriter(db)
	}
}

/**
 * Lets MongoReader and MongoWriter use the row, query and update types of this collection through
 * one type parameter.
 */
trait FlowErrorCollectionTypes extends CollectionTypes
{	
	type Row = FlowErrorRow
	type Query = FlowErrorQuery
	type Update = FlowErrorUpdate
}
