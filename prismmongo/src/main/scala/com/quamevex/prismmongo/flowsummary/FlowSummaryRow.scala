package com.quamevex.prismmongo.flowsummary

import org.bson.Document
import org.bson.types.ObjectId
import com.mongodb.client.MongoDatabase
import com.iteration3.smile._
import com.iteration3.smile.mongo._
import com.iteration3.smile.mongo.reader._
import com.quamevex.prismmongo.PrismMongoGateway
import com.iteration3.smile.AbsentValue._

/**
 * Flow summary row.
 ***************** Fields *****************
 *
 * _id: Record ID (primary key).
 *
 * teamCode: Team code.
 *
 * netName: Flow net name.
 *
 * priority: Flow priority.
 *
 * createdToday: Number of flows created today.
 *
 * completedToday: Number of flows completed today.
 *
 * activeCount: Current active count.
 *
 * errorCount: Current error count.
 ******************************************
 */
case class FlowSummaryRow(
	/* Record ID (primary key). */
	_id: Id = null,
	/* Team code. */
	teamCode: String = null,
	/* Flow net name. */
	netName: String = null,
	/* Flow priority. */
	priority: Int = IntAbsentValue,
	/* Number of flows created today. */
	createdToday: Int = IntAbsentValue,
	/* Number of flows completed today. */
	completedToday: Int = IntAbsentValue,
	/* Current active count. */
	activeCount: Int = IntAbsentValue,
	/* Current error count. */
	errorCount: Int = IntAbsentValue
	) extends RowObject {
	def this(wrapper: DocumentWrapper) = this (
		/* _id: Record ID (primary key). */
		_id = wrapper.getId("_id"),
		/* teamCode: Team code. */
		teamCode = wrapper.getString("teamCode"),
		/* netName: Flow net name. */
		netName = wrapper.getString("netName"),
		/* priority: Flow priority. */
		priority = wrapper.getInt("priority"),
		/* createdToday: Number of flows created today. */
		createdToday = wrapper.getInt("createdToday"),
		/* completedToday: Number of flows completed today. */
		completedToday = wrapper.getInt("completedToday"),
		/* activeCount: Current active count. */
		activeCount = wrapper.getInt("activeCount"),
		/* errorCount: Current error count. */
		errorCount = wrapper.getInt("errorCount")
		)
	def this(document: Document) = this(new DocumentWrapper(document))
	/**
	 * The keys written here must match those read by the DocumentWrapper constructor, so that a
	 * row survives a write and read round trip.
	 */
	def toDocument: Document = {
		val ret = new Document
		val wrapper = new DocumentWrapper(ret)
		/* _id: Record ID (primary key). */
		wrapper.putId("_id", _id)
		/* teamCode: Team code. */
		wrapper.putString("teamCode", teamCode)
		/* netName: Flow net name. */
		wrapper.putString("netName", netName)
		/* priority: Flow priority. */
		wrapper.putInt("priority", priority)
		/* createdToday: Number of flows created today. */
		wrapper.putInt("createdToday", createdToday)
		/* completedToday: Number of flows completed today. */
		wrapper.putInt("completedToday", completedToday)
		/* activeCount: Current active count. */
		wrapper.putInt("activeCount", activeCount)
		/* errorCount: Current error count. */
		wrapper.putInt("errorCount", errorCount)
		ret
	}
	/**
	 * Null reference fields print as "null", while int fields print their raw value, so an unset
	 * count shows as IntAbsentValue's number.
	 */
	override def toString() = "FlowSummaryRow(" +
		(if (_id != null) "_id=" + _id.toString else "_id=null") +
		(if (teamCode != null) ",teamCode=" + teamCode.toString else ",teamCode=null") +
		(if (netName != null) ",netName=" + netName.toString else ",netName=null") +
		",priority=" + priority +
		",createdToday=" + createdToday +
		",completedToday=" + completedToday +
		",activeCount=" + activeCount +
		",errorCount=" + errorCount +
		")"
}

class FlowSummaryReader(db: MongoDatabase) extends MongoReader[FlowSummaryCollectionTypes](db, "flow-summary") {
}

object FlowSummaryReader {
	/**
	 * The default argument is evaluated on each call, so every apply() without a db asks
	 * PrismMongoGateway.getDb again.
	 */
	def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new FlowSummaryReader(db)
}

/**
 * The collection name "flow-summary" must match the reader's, or writes and reads go to different
 * collections. remove() with an empty query deletes every row. The String form of removeById
 * builds an ObjectId, which throws IllegalArgumentException on text that is not a valid hex id.
 */
class FlowSummaryWriter(db: MongoDatabase) extends MongoWriter[FlowSummaryCollectionTypes](db, "flow-summary") {
	/** Removes all rows. */
	def remove() { remove(FlowSummaryQuery()) }
	/** Removes a single row by ID (String version). */
	def removeById(id: String) { remove(FlowSummaryQuery()._id is new ObjectId(id)) }
	/** Removes a single row by ID. */
	def removeById(id: Id) { remove(FlowSummaryQuery()._id is id) }
}

object FlowSummaryWriter {
	def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new FlowSummaryWriter(db)
}

// Type specifications.
trait FlowSummaryCollectionTypes extends CollectionTypes {
	/**
	 * These bindings set the row, query and update types that MongoReader and MongoWriter use for
	 * this collection.
	 */
	type Row = FlowSummaryRow
	type Query = FlowSummaryQuery
	type Update = FlowSummaryUpdate
}
