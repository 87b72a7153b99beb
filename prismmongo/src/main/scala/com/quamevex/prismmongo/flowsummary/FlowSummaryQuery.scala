/*
 * Builds filter criteria for the "flow-summary" collection and runs them through
 * FlowSummaryReader. Fields from Query add conditions on this instance. Each run method (findOne,
 * find, lazyFind, count) has one overload that takes a MongoDatabase and one that falls back to
 * PrismMongoGateway.getDb. exists and notExists come from count. The companion gives shortcuts
 * keyed on _id, with String overloads that parse into an ObjectId.
 */
package com.quamevex.prismmongo.flowsummary

import _root_.org.bson.types.ObjectId
import com.iteration3.smile.Id
import com.iteration3.smile.mongo.query._
import java.util.{Map => JMap}
import java.util.{LinkedHashMap => JLinkedHashMap}
import com.mongodb.client.MongoDatabase
import com.quamevex.prismmongo.PrismMongoGateway

/**
 * The criteria map defaults to a fresh, empty LinkedHashMap, so each default-built query starts
 * with no conditions and keeps them in insertion order.
 */
class FlowSummaryQuery(query: JMap[String, AnyRef] = new JLinkedHashMap[String, AnyRef](), ps: String = "") extends Query[FlowSummaryCollectionTypes](query, ps) {
	val collectionName = "flow-summary"

	/**
	 * Lazy, so a field builder is created only when a caller first uses it to add a condition.
	 */
	lazy val _id = fieldId("_id")
	lazy val teamCode = fieldString("teamCode")
	lazy val netName = fieldString("netName")
	lazy val priority = fieldInt("priority")
	lazy val createdToday = fieldInt("createdToday")
	lazy val completedToday = fieldInt("completedToday")
	lazy val activeCount = fieldInt("activeCount")
	lazy val errorCount = fieldInt("errorCount")

	def findOne(db: MongoDatabase): Option[FlowSummaryRow] = {
		FlowSummaryReader(db).findOne(this)
	}

	def findOne: Option[FlowSummaryRow] = {
		findOne(PrismMongoGateway.getDb)
	}

	def find(db: MongoDatabase): List[FlowSummaryRow] = {
		FlowSummaryReader(db).find(this)
	}

	def find: List[FlowSummaryRow] = {
		find(PrismMongoGateway.getDb)
	}

	/**
	 * Returns an Iterator instead of a List, so rows can be read one at a time instead of gathered
	 * up front.
	 */
	def lazyFind(db: MongoDatabase): Iterator[FlowSummaryRow] = {
		FlowSummaryReader(db).lazyFind(this)
	}

	def lazyFind: Iterator[FlowSummaryRow] = {
		lazyFind(PrismMongoGateway.getDb)
	}

	def count(db: MongoDatabase): Long = {
		FlowSummaryReader(db).count(this)
	}

	def count: Long = {
		count(PrismMongoGateway.getDb)
	}

	/**
	 * Runs a full count rather than stopping at the first match; for example, a count of 3 gives
	 * true and 0 gives false.
	 */
	def exists(db: MongoDatabase): Boolean = {
		count(db) > 0
	}

	def exists: Boolean = {
		count > 0
	}

	def notExists(db: MongoDatabase): Boolean = {
		!exists(db)
	}

	def notExists: Boolean = {
		!exists
	}
}

object FlowSummaryQuery {
	def apply(): FlowSummaryQuery = {
		new FlowSummaryQuery()
	}

	//
	// Declare static methods for the indexed fields, to avoid the manual instantiation, if convenient
	//
	def findById(id: Id): Option[FlowSummaryRow] = {
		// Starts from an empty query each call, so the only condition is the _id match.
		FlowSummaryQuery()._id.is(id).findOne
	}

	def findById(id: Id, db: MongoDatabase): Option[FlowSummaryRow] = {
		FlowSummaryQuery()._id.is(id).findOne(db)
	}

	def idExists(id: Id): Boolean = {
		FlowSummaryQuery()._id.is(id).exists
	}

	def idExists(id: Id, db: MongoDatabase): Boolean = {
		FlowSummaryQuery()._id.is(id).exists(db)
	}

	def withId(id: Id): FlowSummaryQuery = {
		FlowSummaryQuery()._id.is(id)
	}

	//
	// Finally, have also methods that accept the string version of ObjectId, for completeness
	//
	def findById(id: String): Option[FlowSummaryRow] = {
		findById(new ObjectId(id))
	}

	def findById(id: String, db: MongoDatabase): Option[FlowSummaryRow] = {
		findById(new ObjectId(id), db)
	}

	def idExists(id: String): Boolean = {
		idExists(new ObjectId(id))
	}

	def idExists(id: String, db: MongoDatabase): Boolean = {
		idExists(new ObjectId(id), db)
	}

	/**
	 * Only builds the filter, with no database call, so the caller can chain more conditions or
	 * choose which run method to call.
	 */
	def withId(id: String): FlowSummaryQuery = {
		FlowSummaryQuery()._id.is(new ObjectId(id))
	}
}
