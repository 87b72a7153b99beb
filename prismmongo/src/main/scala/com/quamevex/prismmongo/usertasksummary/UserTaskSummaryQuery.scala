/*
 * Builds filters over the user-task-summary collection and runs them. Each field accessor yields
 * conditions that return a UserTaskSummaryQuery, and the terminal methods hand that query to
 * UserTaskSummaryReader, against either a given MongoDatabase or PrismMongoGateway.getDb. The
 * companion object wraps the common single-id lookups.
 */
package com.quamevex.prismmongo.usertasksummary

import java.util.{LinkedHashMap, Map => JMap}

import com.iteration3.smile.mongo.query._
import com.iteration3.smile.Id
import org.bson.types.ObjectId
import com.mongodb.client.MongoDatabase
import com.quamevex.prismmongo.PrismMongoGateway

object UserTaskSummaryQuery {
  def apply(): UserTaskSummaryQuery = new UserTaskSummaryQuery

  /**
   * Builds a one-condition filter on _id and returns the first match, or None when no row has that
   * id.
   */
  def findById(id: Id): Option[UserTaskSummaryRow] =
    new UserTaskSummaryQuery()._id.is(id).findOne
  def findById(id: Id, db: MongoDatabase): Option[UserTaskSummaryRow] =
    new UserTaskSummaryQuery()._id.is(id).findOne(db)

  /**
   * Goes through exists, so the answer rests on the count of matching rows being above zero.
   */
  def idExists(id: Id): Boolean =
    new UserTaskSummaryQuery()._id.is(id).exists
  def idExists(id: Id, db: MongoDatabase): Boolean =
    new UserTaskSummaryQuery()._id.is(id).exists(db)

  /**
   * Returns the query without running it, so callers can add more conditions before a terminal
   * call.
   */
  def withId(id: Id): UserTaskSummaryQuery = new UserTaskSummaryQuery()._id.is(id)

  // String overloads parse the id as an ObjectId
  def findById(id: String): Option[UserTaskSummaryRow] =
    // new ObjectId throws IllegalArgumentException for a string that is not a valid hex id, so a
    // bad string fails here before any database call.
    findById(new ObjectId(id))

  def findById(id: String, db: MongoDatabase): Option[UserTaskSummaryRow] =
    findById(new ObjectId(id), db)

  def idExists(id: String): Boolean =
    idExists(new ObjectId(id))

  def idExists(id: String, db: MongoDatabase): Boolean =
    idExists(new ObjectId(id), db)

  def withId(id: String): UserTaskSummaryQuery = {
    new UserTaskSummaryQuery()._id.is(new ObjectId(id))
  }
}

/**
 * The filter defaults to an empty LinkedHashMap, which keeps conditions in the order they were
 * added; both it and ps go straight to the Query base.
 */
class UserTaskSummaryQuery(query: JMap[String, Object] = new LinkedHashMap[String, Object](), ps: String = "")
    extends Query[UserTaskSummaryCollectionTypes](query, ps) {
  val collectionName = "user-task-summary"

  /**
   * Lazy, so each field builder is made only on first use.
   */
  lazy val _id = fieldId("_id")
  lazy val teamCode = fieldString("teamCode")
  lazy val netName = fieldString("netName")
  lazy val taskName = fieldString("taskName")
  lazy val userName = fieldString("userName")
  lazy val allocatedCount = fieldInt("allocatedCount")
  lazy val startedCount = fieldInt("startedCount")
  lazy val suspendedCount = fieldInt("suspendedCount")
  lazy val completedToday = fieldInt("completedToday")

  def findOne(db: MongoDatabase): Option[UserTaskSummaryRow] =
    UserTaskSummaryReader(db).findOne(this)

  /**
   * The no-argument forms differ only in fetching the database from PrismMongoGateway.getDb on
   * each call.
   */
  def findOne: Option[UserTaskSummaryRow] =
    UserTaskSummaryReader(PrismMongoGateway.getDb).findOne(this)

  def find(db: MongoDatabase): List[UserTaskSummaryRow] =
    UserTaskSummaryReader(db).find(this)

  def find: List[UserTaskSummaryRow] =
    UserTaskSummaryReader(PrismMongoGateway.getDb).find(this)

  /**
   * Returns the reader's Iterator instead of a built List, so rows can be consumed one at a time.
   */
  def lazyFind(db: MongoDatabase): Iterator[UserTaskSummaryRow] =
    UserTaskSummaryReader(db).lazyFind(this)

  def lazyFind: Iterator[UserTaskSummaryRow] =
    UserTaskSummaryReader(PrismMongoGateway.getDb).lazyFind(this)

  def count(db: MongoDatabase): Long = UserTaskSummaryReader(db).count(this)

  def count: Long = UserTaskSummaryReader(PrismMongoGateway.getDb).count(this)

  /**
   * Counts every match instead of stopping at the first: a count of 3 gives true, 0 gives false.
   */
  def exists(db: MongoDatabase): Boolean = count(db) > 0

  def exists: Boolean = count > 0

  def notExists(db: MongoDatabase): Boolean = !exists(db)

  def notExists: Boolean = !exists

}
