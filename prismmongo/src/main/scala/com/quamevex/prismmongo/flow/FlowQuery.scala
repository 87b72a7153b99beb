/*
 * Builds filters for the "flow" collection and runs them through FlowReader to get FlowRow
 * results. A caller starts from the companion or a new FlowQuery, sets conditions through the
 * field handles, then ends with findOne, find, lazyFind, count or an exists check. Each terminal
 * method has one overload that takes a database and one that falls back to
 * PrismMongoGateway.getDb. The companion's shortcuts chain an `_id` condition and then run it at
 * once.
 */
package com.quamevex.prismmongo.flow

import org.bson.types.ObjectId
import com.iteration3.smile.Id
import com.mongodb.client.MongoDatabase
import com.iteration3.smile.mongo.query._
import com.quamevex.valey.enums._
import com.quamevex.prismmongo.PrismMongoGateway

object FlowQuery {
	def apply() = new FlowQuery

	def findById(id:Id): Option[FlowRow] 						= new FlowQuery()._id.is(id).findOne
	def findById(id:Id, db:MongoDatabase): Option[FlowRow] 		= new FlowQuery()._id.is(id).findOne(db)
	def idExists(id:Id):Boolean 								= new FlowQuery()._id.is(id).exists
	def idExists(id:Id, db:MongoDatabase):Boolean 				= new FlowQuery()._id.is(id).exists(db)
	def withId(id:Id) 											= new FlowQuery()._id.is(id)

	/**
	 * String ids are parsed with `new ObjectId`, so a string that is not a valid 24-character hex
	 * id throws before any database call.
	 */
	def findById(id:String): Option[FlowRow] 					= findById(new ObjectId(id))
	def findById(id:String, db:MongoDatabase): Option[FlowRow] 	= findById(new ObjectId(id), db)
	def idExists(id:String):Boolean 							= idExists(new ObjectId(id))
	def idExists(id:String, db:MongoDatabase):Boolean 			= idExists(new ObjectId(id), db)
	def withId(id:String) 										= new FlowQuery()._id.is(new ObjectId(id))
}

/**
 * `query` collects the conditions in insertion order because it defaults to a LinkedHashMap. Both
 * constructor arguments go to Query unchanged.
 */
class FlowQuery (query:java.util.Map[String, Object] = new java.util.LinkedHashMap[String, Object], ps:String = "") extends Query[FlowCollectionTypes](query, ps) {
	val collectionName = "flow"

	/**
	 * Being lazy, each field handle is built only on first use, so a query pays only for the
	 * fields it touches.
	 */
	lazy val _id								= fieldId("_id")
	lazy val displayId						= fieldString("displayId")
	lazy val cid								= fieldString("cid")
	lazy val fqFlowName						= fieldString("fqFlowName")
	lazy val netName							= fieldString("netName")
	lazy val netLabel							= fieldString("netLabel")
	lazy val teamCode							= fieldString("teamCode")
	lazy val source							= fieldString("source")
	lazy val flowState						= fieldEnum[FlowState]("flowState")
	lazy val documentData						= fieldDocument("documentData")
	lazy val createdTime						= fieldDateTime("createdTime")
	lazy val createdDate						= fieldCalendarDate("createdDate")
	lazy val sourceFlowId						= fieldId("sourceFlowId")
	lazy val parentTaskId						= fieldId("parentTaskId")
	lazy val priority							= fieldInt("priority")
	lazy val lastUpdatedTime					= fieldDateTime("lastUpdatedTime")
	lazy val lastTaskActivityTime				= fieldDateTime("lastTaskActivityTime")
	lazy val completedTime					= fieldDateTime("completedTime")
	lazy val cancelledTime					= fieldDateTime("cancelledTime")
	lazy val endTime							= fieldDateTime("endTime")
	lazy val endDate							= fieldCalendarDate("endDate")

	def findOne(db:MongoDatabase): Option[FlowRow] 		= FlowReader(db).findOne(this)
	def findOne: Option[FlowRow]						= FlowReader(PrismMongoGateway.getDb).findOne(this)

	def find(db:MongoDatabase): List[FlowRow] 			= FlowReader(db).find(this)
	def find(): List[FlowRow] 							= FlowReader(PrismMongoGateway.getDb).find(this)

	def lazyFind(db:MongoDatabase): Iterator[FlowRow] 	= FlowReader(db).lazyFind(this)
	def lazyFind: Iterator[FlowRow] 					= FlowReader(PrismMongoGateway.getDb).lazyFind(this)

	def count(db:MongoDatabase): Long 					= FlowReader(db).count(this)
	def count(): Long 									= FlowReader(PrismMongoGateway.getDb).count(this)

	/**
	 * This runs a full count rather than stopping at the first match. For example, 3 matches gives
	 * 0 < 3, so true, and 0 matches gives false.
	 */
	def exists(db:MongoDatabase): Boolean 				= 0 < count(db)
	def exists: Boolean 								= 0 < count

	def notExists(db:MongoDatabase): Boolean 			= !exists(db)
	def notExists: Boolean 								= !exists
}
