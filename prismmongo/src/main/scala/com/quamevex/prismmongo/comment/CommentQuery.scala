package com.quamevex.prismmongo.comment

import com.iteration3.smile._
import com.iteration3.smile.mongo.query._
import com.iteration3.smile.mongo.types._
import com.quamevex.prism.enums._
import com.quamevex.prismmongo._
import com.mongodb.client.MongoDatabase
import org.bson.types.ObjectId
import scala.collection.JavaConversions._

/**
 * Each default argument is evaluated per call, so an instance built without arguments gets its own
 * empty LinkedHashMap and shares no criteria with other queries. The LinkedHashMap keeps keys in
 * the order they are added.
 */
class CommentQuery(query: java.util.Map[String, Object] = new java.util.LinkedHashMap[String, Object](), ps: String = "") extends Query[CommentCollectionTypes](query, ps) {

  /**
   * Fixed collection name for this query type; the field objects below name fields of this
   * collection.
   */
  val collectionName = "comment"

  /** Field object for the "_id" field of type "Id" */
  lazy val _id = fieldId("_id")

  /** Field object for the "sourceFlowId" field of type "Id" */
  lazy val sourceFlowId = fieldId("sourceFlowId")

  /** Field object for the "flowId" field of type "Id" */
  lazy val flowId = fieldId("flowId")

  /** Field object for the "taskId" field of type "Id" */
  lazy val taskId = fieldId("taskId")

  /** Field object for the "commentedBy" field of type "String" */
  lazy val commentedBy = fieldString("commentedBy")

  /** Field object for the "createdTime" field of type "DateTime" */
  lazy val createdTime = fieldDateTime("createdTime")

  /** Field object for the "commentType" field of type "CommentType" */
  lazy val commentType = fieldEnum[CommentType]("commentType")

  /** Field object for the "commentLevel" field of type "CommentLevel" */
  lazy val commentLevel = fieldEnum[CommentLevel]("commentLevel")

  /** Field object for the "comment" field of type "String" */
  lazy val comment = fieldString("comment")

  /** Returns the first result from this query or None if no results returned **/
  def findOne(db: MongoDatabase): Option[CommentRow] = CommentReader(db).findOne(this)

  /** Returns the first result from this query or None if no results returned, using the default PrismMongoGateway database **/
  def findOne: Option[CommentRow] = CommentReader(PrismMongoGateway.getDb).findOne(this)

  /** Returns a list of all results from this query. When using this method, make sure that the query will return
    * a reasonable amount of data so that the List does not use too much memory.
    */
  def find(db: MongoDatabase): List[CommentRow] = CommentReader(db).find(this)

  /** Returns a list of all results from this query, using the default PrismMongoGateway database.
    * When using this method, make sure that the query will return a reasonable amount of data
    * so that the List does not use too much memory. */
  def find: List[CommentRow] = CommentReader(PrismMongoGateway.getDb).find(this)

  /** Returns an Iterator that will lazily load elements from this query as necessary **/
  def lazyFind(db: MongoDatabase): Iterator[CommentRow] = CommentReader(db).lazyFind(this)

  /** Returns an Iterator that will lazily load elements from this query as necessary, using the default PrismMongoGateway database **/
  def lazyFind: Iterator[CommentRow] = CommentReader(PrismMongoGateway.getDb).lazyFind(this)

  /** Returns the number of rows that would be returned by this query if it were executed **/
  def count(db: MongoDatabase): Long = CommentReader(db).count(this)

  /** Returns the number of rows that would be returned by this query if it were executed, using the default PrismMongoGateway database **/
  def count: Long = CommentReader(PrismMongoGateway.getDb).count(this)

  /** Returns true if this query would return at least one result if it were executed, false otherwise **/
  def exists(db: MongoDatabase): Boolean = count(db) > 0L

  /** Returns true if this query would return at least one result if it were executed, false otherwise, using the default PrismMongoGateway database **/
  def exists: Boolean = count > 0L

  /** Returns false if this query would return at least one result if it were executed, true otherwise **/
  def notExists(db: MongoDatabase): Boolean = !(exists(db))

  /** Returns false if this query would return at least one result if it were executed, true otherwise, using the default PrismMongoGateway database **/
  def notExists: Boolean = !(exists)
}

/**
 * Each helper builds a new query restricted on "_id", so repeated calls never add to one another.
 */
object CommentQuery {
    def apply() = new CommentQuery

    /**
     * Postfix form: the criterion is applied first, then findOne runs on the resulting query.
     * Overloads without a db use PrismMongoGateway.getDb.
     */
    def findById(id: Id): Option[CommentRow] = new CommentQuery()._id is id findOne
    def findById(id: Id, db: MongoDatabase): Option[CommentRow] = new CommentQuery()._id is id findOne db
    /**
     * exists is defined as count > 0, so this costs one count call.
     */
    def idExists(id: Id): Boolean = new CommentQuery()._id is id exists
    def idExists(id: Id, db: MongoDatabase): Boolean = new CommentQuery()._id is id exists db
    def withId(id: Id): CommentQuery = new CommentQuery()._id is id

    /**
     * The String overloads convert with new ObjectId(id), which throws IllegalArgumentException on
     * a malformed hex string instead of returning None or false.
     */
    def findById(id: String): Option[CommentRow] = findById(new ObjectId(id))
    def findById(id: String, db: MongoDatabase): Option[CommentRow] = findById(new ObjectId(id), db)
    def idExists(id: String): Boolean = idExists(new ObjectId(id))
    def idExists(id: String, db: MongoDatabase): Boolean = idExists(new ObjectId(id), db)
    /**
     * Builds the query directly rather than calling withId(Id), but both apply the same criterion;
     * a malformed string throws here too.
     */
    def withId(id: String): CommentQuery = new CommentQuery()._id is new ObjectId(id)
}
