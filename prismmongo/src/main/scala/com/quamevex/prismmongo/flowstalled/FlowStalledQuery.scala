/*
 * Builds filters for the "flow-stalled" collection and runs them. Typed field accessors add
 * conditions to the map given to Query. Each read hands this query to a FlowStalledReader, built
 * on the given database or, without one, on PrismMongoGateway.getDb. The companion object covers
 * matching a single _id.
 */
package com.quamevex.prismmongo.flowstalled

import com.iteration3.smile.Id
import com.iteration3.smile.mongo.query._
import com.quamevex.prismmongo.PrismMongoGateway
import org.bson.types._
import com.mongodb.client.MongoDatabase

class FlowStalledQuery(query: java.util.Map[String, Object] = new java.util.LinkedHashMap[String, Object](), ps: String = "") extends Query[FlowStalledCollectionTypes](query, ps) {
	val collectionName = "flow-stalled"
	lazy val _id = fieldId("_id")
	lazy val fqFlowName = fieldString("fqFlowName")
	lazy val stallAll = fieldBoolean("stallAll")
	lazy val netNameList = listField[String]("netNameList")
	/**
	 * Each read has two overloads, one taking an explicit MongoDatabase and one using the
	 * gateway's database. Both build a new reader on every call.
	 */
	def findOne(db: MongoDatabase) = FlowStalledReader(db).findOne(this)
	def findOne = FlowStalledReader(PrismMongoGateway.getDb).findOne(this)
	def find(db: MongoDatabase) = FlowStalledReader(db).find(this)
	def find = FlowStalledReader(PrismMongoGateway.getDb).find(this)
	def lazyFind(db: MongoDatabase) = FlowStalledReader(db).lazyFind(this)
	def lazyFind = FlowStalledReader(PrismMongoGateway.getDb).lazyFind(this)
	def count(db: MongoDatabase) = FlowStalledReader(db).count(this)
	def count = FlowStalledReader(PrismMongoGateway.getDb).count(this)
	/**
	 * Existence comes from a full count, so exists and notExists cost as much as count does.
	 */
	def exists(db: MongoDatabase): Boolean = count(db) > 0
	def exists: Boolean = count > 0
	def notExists(db: MongoDatabase): Boolean = !exists(db)
	def notExists: Boolean = !exists
}

object FlowStalledQuery {
	def apply() = new FlowStalledQuery()
	def findById(id: Id) = new FlowStalledQuery()._id.is(id).findOne
	def findById(id: Id, db: MongoDatabase) = new FlowStalledQuery()._id.is(id).findOne(db)
	def idExists(id: Id): Boolean = new FlowStalledQuery()._id.is(id).exists
	def idExists(id: Id, db: MongoDatabase): Boolean = new FlowStalledQuery()._id.is(id).exists(db)
	def withId(id: Id) = new FlowStalledQuery()._id.is(id)
	/**
	 * String ids are parsed by the BSON ObjectId constructor. It throws IllegalArgumentException
	 * for text that is not a valid hex id, before any database call.
	 */
	def findById(id: String) = new FlowStalledQuery()._id.is(new ObjectId(id)).findOne
	def findById(id: String, db: MongoDatabase) = new FlowStalledQuery()._id.is(new ObjectId(id)).findOne(db)
	def idExists(id: String): Boolean = new FlowStalledQuery()._id.is(new ObjectId(id)).exists
	def idExists(id: String, db: MongoDatabase): Boolean = new FlowStalledQuery()._id.is(new ObjectId(id)).exists(db)
	def withId(id: String) = new FlowStalledQuery()._id.is(new ObjectId(id))
}
