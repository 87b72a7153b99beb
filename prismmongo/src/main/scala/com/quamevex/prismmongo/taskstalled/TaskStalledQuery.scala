/*
 * Builds filters over the task-stalled collection and runs them. Each lazy field gives a condition
 * builder, and chaining a condition such as _id.is returns a TaskStalledQuery. The finishing
 * methods hand the query to a TaskStalledReader. Each finishing method comes in two forms: one
 * takes an explicit MongoDatabase, and the other uses the reader's default database from
 * PrismMongoGateway. The companion object adds shortcuts that look up documents by id.
 */
package com.quamevex.prismmongo.taskstalled

import org.bson.types.ObjectId
import com.iteration3.smile.mongo.query.Query
import com.mongodb.client.MongoDatabase
import scala.collection.JavaConversions._
import com.iteration3.smile.Id

class TaskStalledQuery(
  query: java.util.Map[String, Object] = new java.util.LinkedHashMap[String, Object](),
  ps: String = ""
) extends Query[TaskStalledCollectionTypes](query, ps) {
  /**
   * Must stay equal to the collection name that TaskStalledReader and TaskStalledWriter pass to
   * their base classes, since they repeat the same string rather than reading this field.
   */
  val collectionName: String = "task-stalled"

  lazy val _id = fieldId("_id")
  lazy val fqFlowName = fieldString("fqFlowName")
  lazy val taskName = fieldString("taskName")
  lazy val netName = fieldString("netName")
  lazy val stalledAt = fieldDateTime("stalledAt")

  def findOne(db: MongoDatabase): Option[TaskStalledRow] = TaskStalledReader(db).findOne(this)
  def findOne: Option[TaskStalledRow] = TaskStalledReader().findOne(this)
  def find(db: MongoDatabase): List[TaskStalledRow] = TaskStalledReader(db).find(this)
  def find: List[TaskStalledRow] = TaskStalledReader().find(this)
  def lazyFind(db: MongoDatabase): Iterator[TaskStalledRow] = TaskStalledReader(db).lazyFind(this)
  def lazyFind: Iterator[TaskStalledRow] = TaskStalledReader().lazyFind(this)
  def count(db: MongoDatabase): Long = TaskStalledReader(db).count(this)
  def count: Long = TaskStalledReader().count(this)

  /**
   * Built on count, so the full number of matching documents is computed before the comparison
   * with zero.
   */
  def exists(db: MongoDatabase): Boolean = count(db) > 0
  def exists: Boolean = count > 0
  def notExists(db: MongoDatabase): Boolean = !exists(db)
  def notExists: Boolean = !exists

}
object TaskStalledQuery {
  def apply() = new TaskStalledQuery

  def findById(id: Id): Option[TaskStalledRow] =
    (new TaskStalledQuery)._id.is(id).findOne
  def findById(id: Id, db: MongoDatabase): Option[TaskStalledRow] =
    (new TaskStalledQuery)._id.is(id).findOne(db)
  def idExists(id: Id): Boolean =
    (new TaskStalledQuery)._id.is(id).exists
  def idExists(id: Id, db: MongoDatabase): Boolean =
    (new TaskStalledQuery)._id.is(id).exists(db)
  def withId(id: Id): TaskStalledQuery =
    (new TaskStalledQuery)._id.is(id)

  /**
   * These String overloads convert the text with new ObjectId. That constructor throws
   * IllegalArgumentException when the text is not a valid hex ObjectId, so a bad id fails before
   * any database call is made.
   */
  def findById(id: String): Option[TaskStalledRow] =
    findById(new ObjectId(id))
  def findById(id: String, db: MongoDatabase): Option[TaskStalledRow] =
    findById(new ObjectId(id), db)
  def idExists(id: String): Boolean =
    idExists(new ObjectId(id))
  def idExists(id: String, db: MongoDatabase): Boolean =
    idExists(new ObjectId(id), db)
  def withId(id: String): TaskStalledQuery =
    (new TaskStalledQuery)._id.is(new ObjectId(id))

}
