/*
 * Builds filters over the "task-summary" Mongo collection and runs them through TaskSummaryReader.
 * Callers start from a TaskSummaryQuery and narrow it with typed field accessors such as _id.is.
 * They then call findOne, find, lazyFind, count or an exists check. Each of those passes this
 * query to a new reader over either the given database or PrismMongoGateway.getDb. The companion
 * object wraps lookup by _id, taking either an Id or a hex string.
 */
package com.quamevex.prismmongo.tasksummary

import com.quamevex.prismmongo.PrismMongoGateway

import com.iteration3.smile.Id
import com.iteration3.smile.mongo.query.Query
import java.util.{Map => JavaMap}
import com.mongodb.client.MongoDatabase

/**
 * The query map defaults to a new empty LinkedHashMap, and it and ps are passed to the Query base
 * unchanged.
 */
class TaskSummaryQuery(query:JavaMap[String, AnyRef] = new java.util.LinkedHashMap[String, AnyRef](), ps:String = "") extends Query[TaskSummaryCollectionTypes](query, ps) {

  val collectionName: String = "task-summary"

  /**
   * Each field accessor is lazy, so its builder is only made the first time this query instance
   * uses it.
   */
  lazy val _id = fieldId("_id")
  lazy val teamCode = fieldString("teamCode")
  lazy val fqFlowName = fieldString("fqFlowName")
  lazy val taskName = fieldString("taskName")
  lazy val netName = fieldString("netName")
  lazy val priority = fieldInt("priority")
  lazy val readyCount = fieldInt("readyCount")
  lazy val allocatedCount = fieldInt("allocatedCount")
  lazy val startedCount = fieldInt("startedCount")
  lazy val exitQCount = fieldInt("exitQCount")
  lazy val exceptionCount = fieldInt("exceptionCount")
  lazy val suspendedCount = fieldInt("suspendedCount")
  lazy val completedTodayCount = fieldInt("completedTodayCount")

  // The parameterless variants run against the default PrismMongoGateway database
  def findOne(db:MongoDatabase):Option[TaskSummaryRow] = TaskSummaryReader(db).findOne(this)
  def findOne:Option[TaskSummaryRow] = TaskSummaryReader(PrismMongoGateway.getDb).findOne(this)
  def find(db:MongoDatabase):List[TaskSummaryRow] = TaskSummaryReader(db).find(this)
  def find:List[TaskSummaryRow] = TaskSummaryReader(PrismMongoGateway.getDb).find(this)
  def lazyFind(db:MongoDatabase):Iterator[TaskSummaryRow] = TaskSummaryReader(db).lazyFind(this)
  def lazyFind:Iterator[TaskSummaryRow] = TaskSummaryReader(PrismMongoGateway.getDb).lazyFind(this)
  def count(db:MongoDatabase):Long = TaskSummaryReader(db).count(this)
  def count:Long = TaskSummaryReader(PrismMongoGateway.getDb).count(this)
  /**
   * exists is derived from count, so it is true once at least one document matches, and notExists
   * is simply its negation.
   */
  def exists(db:MongoDatabase):Boolean = count(db) > 0
  def exists:Boolean = count > 0
  def notExists(db:MongoDatabase):Boolean = !exists(db)
  def notExists:Boolean = !exists
}

object TaskSummaryQuery {
  def apply() = new TaskSummaryQuery()

  def findById(id: Id): Option[TaskSummaryRow] = new TaskSummaryQuery()._id.is(id).findOne
  def findById(id: Id, db:MongoDatabase): Option[TaskSummaryRow] = new TaskSummaryQuery()._id.is(id).findOne(db)
  def idExists(id: Id): Boolean = new TaskSummaryQuery()._id.is(id).exists
  def idExists(id: Id, db:MongoDatabase): Boolean = new TaskSummaryQuery()._id.is(id).exists(db)
  def withId(id:Id):TaskSummaryQuery = new TaskSummaryQuery()._id.is(id)

  import org.bson.types.ObjectId
  /**
   * new ObjectId throws IllegalArgumentException when the string is not a valid ObjectId hex
   * string, so these String overloads fail before any database call is made.
   */
  def findById(id: String): Option[TaskSummaryRow] = new TaskSummaryQuery()._id.is(new ObjectId(id)).findOne
  def findById(id: String, db:MongoDatabase): Option[TaskSummaryRow] = new TaskSummaryQuery()._id.is(new ObjectId(id)).findOne(db)
  def idExists(id: String): Boolean = new TaskSummaryQuery()._id.is(new ObjectId(id)).exists
  def idExists(id: String, db:MongoDatabase): Boolean = new TaskSummaryQuery()._id.is(new ObjectId(id)).exists(db)
  def withId(id:String):TaskSummaryQuery = new TaskSummaryQuery()._id.is(new ObjectId(id))

}
