/*
 * Builds and runs read queries against the "flow-error" collection. The companion object offers id
 * shortcuts: each one creates a fresh FlowErrorQuery, narrows it with _id.is and hands it to a
 * finder or to the existence check. The String overloads first parse the id with new ObjectId. The
 * class exposes one lazily built typed field per stored field. Its terminal methods pass the query
 * itself to a FlowErrorReader, using either the database given or PrismMongoGateway.getDb.
 */
package com.quamevex.prismmongo.flowerror

import java.{util => ju}

import com.iteration3.smile._
import com.iteration3.smile.mongo.query._
import org.bson.types.ObjectId

import com.quamevex.valey.enums._

import com.mongodb.client.MongoDatabase
import com.quamevex.prismmongo.PrismMongoGateway

object FlowErrorQuery{
	/**
	 * Each call builds a new instance with its own empty LinkedHashMap from the default argument,
	 * so conditions added to one query do not appear in another.
	 */
	def apply():FlowErrorQuery = {
		new FlowErrorQuery
	}

	def findById(id:Id):Option[FlowErrorRow] = {
		FlowErrorQuery().
				_id.is(id).findOne
	}

	def findById(id:Id,db:MongoDatabase):Option[FlowErrorRow] = {
		FlowErrorQuery().
				_id.is(id).findOne(db)
	}

	def idExists(id:Id):Boolean = {
		FlowErrorQuery().
				_id.is(id).exists
	}

	def idExists(id:Id,db:MongoDatabase):Boolean = {
		FlowErrorQuery().
				_id.is(id).exists(db)
	}

	/**
	 * Returns the narrowed query without running it, so callers can add more conditions or pick
	 * any finder afterwards.
	 */
	def withId(id:Id) = {
		FlowErrorQuery().
				_id.is(id)
	}

	/**
	 * new ObjectId throws IllegalArgumentException for text that is not a valid hex object id,
	 * before any database access.
	 */
	def findById(id:String):Option[FlowErrorRow] = {
		findById(new ObjectId(id))
	}

	def findById(id:String,db:MongoDatabase):Option[FlowErrorRow] = {
		findById(new ObjectId(id), db)
	}

	def idExists(id:String):Boolean = {
		idExists(new ObjectId(id))
	}

	def idExists(id:String,db:MongoDatabase):Boolean = {
		idExists(new ObjectId(id), db)
	}

	def withId(id:String) = {
		FlowErrorQuery().
				_id.is(new ObjectId(id))
	}


}

class FlowErrorQuery(query:ju.Map[String,Object] = new ju.LinkedHashMap[String,Object](),ps:String = "")
		extends Query[FlowErrorCollectionTypes](query,ps){

	/**
	 * Name of the collection these queries target; every field below refers to a key of its
	 * documents.
	 */
	val collectionName:String = "flow-error"
	/**
	 * Lazy, so a field object is only built when a condition on it is first used.
	 */
	lazy val _id:IdQueryField[FlowErrorCollectionTypes] = super.fieldId("_id")
	lazy val sourceFlowId:IdQueryField[FlowErrorCollectionTypes] = super.fieldId("sourceFlowId")
	lazy val flowId:IdQueryField[FlowErrorCollectionTypes] = super.fieldId("flowId")
	lazy val state:EnumQueryField[FlowErrorCollectionTypes,FlowState] = super.fieldEnum[FlowState]("state")
	lazy val summary:StringQueryField[FlowErrorCollectionTypes] = super.fieldString("summary")
	lazy val details:StringQueryField[FlowErrorCollectionTypes] = super.fieldString("details")
	lazy val documentData:DocumentQueryField[FlowErrorCollectionTypes] = super.fieldDocument("documentData")
	lazy val constraintList:ListQueryField[FlowErrorCollectionTypes,String] = super.listField[String]("constraintList")
	lazy val errorTime:DateTimeQueryField[FlowErrorCollectionTypes] = super.fieldDateTime("errorTime")
	lazy val errorDate:CalendarDateQueryField[FlowErrorCollectionTypes] = super.fieldCalendarDate("errorDate")
	lazy val isHistory:BooleanQueryField[FlowErrorCollectionTypes] = super.fieldBoolean("isHistory")

	def findOne(db:MongoDatabase):Option[FlowErrorRow] = {
		FlowErrorReader(db).findOne(this)
	}

	//Functions for Actions
	def findOne:Option[FlowErrorRow] = {
		FlowErrorReader(PrismMongoGateway.getDb).findOne(this)
	}

	def find(db:MongoDatabase):List[FlowErrorRow] = {
		FlowErrorReader(db).find(this)
	}

	def find:List[FlowErrorRow] = {

		FlowErrorReader(PrismMongoGateway.getDb).find(this)
	}

	/**
	 * Returns an Iterator rather than a List, so the results can be walked only once.
	 */
	def lazyFind(db:MongoDatabase):Iterator[FlowErrorRow] = {

		FlowErrorReader(db).lazyFind(this)
	}

	def lazyFind:Iterator[FlowErrorRow] = {

		FlowErrorReader(PrismMongoGateway.getDb).lazyFind(this)
	}

	/**
	 * Count matching records in db
	 */
	def count(db:MongoDatabase):Long = {
		FlowErrorReader(db).count(this)
	}

	def count:Long = {
		FlowErrorReader(PrismMongoGateway.getDb).count(this)
	}

	/**
	 * Check for existence of record in db
	 */
	def exists(db:MongoDatabase):Boolean = {
		// Existence is derived from a full count, so 3 matches and 1 match both give true and only
		// 0 gives false.
		count(db) > 0
	}

	def exists:Boolean = {
		count > 0
	}

	/**
	 * Check for non-existence of record in db
	 */
	def notExists(db:MongoDatabase):Boolean = {
		// Plain negation of exists, so it costs the same count query.
		!exists(db)
	}

	def notExists:Boolean = {
		!exists
	}

}
