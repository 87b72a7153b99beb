/*
 * Builds filters on task-error documents from typed per-field helpers and runs them through
 * TaskErrorReader, which returns TaskErrorRow results. Every terminal method comes in two forms:
 * one uses the MongoDatabase it is given, the other gets one from PrismMongoGateway.getDb. Callers
 * chain a field condition such as _id.is(id) and then call findOne, find, lazyFind, count or
 * exists. The companion object wraps the common lookups by id.
 */
package com.quamevex.prismmongo.taskerror

import org.bson.types.ObjectId

import com.iteration3.smile.Id
import com.iteration3.smile.mongo.query.EnumQueryField
import com.iteration3.smile.mongo.query.Query
import com.quamevex.prismmongo.PrismMongoGateway
import com.quamevex.valey.enums.TaskState
import com.mongodb.client.MongoDatabase

class TaskErrorQuery(query: java.util.Map[String, AnyRef] = new java.util.LinkedHashMap[String, AnyRef](), ps: String = "")
  extends Query[TaskErrorCollectionTypes](query, ps) {

  val collectionName: String = "task-error"

  /**
   * The field helpers are lazy, so each one is created only when a chain first uses it, not when
   * the query is constructed.
   */
  lazy val _id = fieldId("_id")
  
  lazy val sourceFlowId = fieldId("sourceFlowId")
  
  lazy val taskId = fieldId("taskId")
  
  lazy val flowId = fieldId("flowId")
  
  lazy val state: EnumQueryField[TaskErrorCollectionTypes, TaskState] = fieldEnum[TaskState]("state")
  
  lazy val summary = fieldString("summary")
  
  lazy val details = fieldString("details")
  
  lazy val outputData = fieldDocument("outputData")
  
  lazy val constraintList = listField[String]("constraintList")
  
  lazy val errorTime = fieldDateTime("errorTime")
  
  lazy val errorDate = fieldCalendarDate("errorDate")
  
  lazy val isHistory = fieldBoolean("isHistory")
  
  def findOne(db: MongoDatabase): Option[TaskErrorRow] = TaskErrorReader(db).findOne(this)

  def findOne: Option[TaskErrorRow] = TaskErrorReader(PrismMongoGateway.getDb).findOne(this)

  def find(db: MongoDatabase): List[TaskErrorRow] = TaskErrorReader(db).find(this)

  def find: List[TaskErrorRow] = TaskErrorReader(PrismMongoGateway.getDb).find(this)

  /**
   * Unlike find, this returns an Iterator rather than a List, so the result can be traversed only
   * once.
   */
  def lazyFind(db: MongoDatabase): Iterator[TaskErrorRow] = TaskErrorReader(db).lazyFind(this)

  def lazyFind: Iterator[TaskErrorRow] = TaskErrorReader(PrismMongoGateway.getDb).lazyFind(this)

  def count(db: MongoDatabase): Long = TaskErrorReader(db).count(this)

  def count: Long = TaskErrorReader(PrismMongoGateway.getDb).count(this)

  /**
   * exists is true when count returns more than zero, and notExists below is its negation.
   */
  def exists(db: MongoDatabase): Boolean = this.count(db) > 0

  def exists: Boolean = this.count > 0

  def notExists(db: MongoDatabase): Boolean = !this.exists(db)

  def notExists: Boolean = !this.exists
}

object TaskErrorQuery {
  def apply() = new TaskErrorQuery()
  
  def findById(id: Id) = new TaskErrorQuery()._id.is(id).findOne
  def findById(id: Id, db: MongoDatabase) = new TaskErrorQuery()._id.is(id).findOne(db)
  def idExists(id: Id) = new TaskErrorQuery()._id.is(id).exists
  def idExists(id: Id, db: MongoDatabase) = new TaskErrorQuery()._id.is(id).exists(db)
  def withId(id: Id) = new TaskErrorQuery()._id.is(id)
  /**
   * The String overloads parse the id with new ObjectId, which throws IllegalArgumentException for
   * a string that is not a valid 24-character hex id, before any database call is made.
   */
  def findById(id: String): Option[TaskErrorRow] = this.findById(new ObjectId(id))
  def findById(id: String, db: MongoDatabase): Option[TaskErrorRow] = this.findById(new ObjectId(id), db)
  def idExists(id: String): Boolean = this.idExists(new ObjectId(id))
  def idExists(id: String, db: MongoDatabase): Boolean = this.idExists(new ObjectId(id), db)
  def withId(id: String) = new TaskErrorQuery()._id.is(new ObjectId(id))
}
