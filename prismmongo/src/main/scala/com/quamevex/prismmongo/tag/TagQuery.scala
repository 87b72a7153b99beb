/*
 * Builds queries against the "tag" collection and runs them through TagReader. Conditions are
 * added through the lazily created field handles, and terminal calls such as findOne, find,
 * lazyFind and count hand the finished query to a reader. Each terminal call has two forms: one
 * takes a database, and the other uses PrismMongoGateway.getDb. The companion object adds
 * shortcuts that match on _id alone.
 */
package com.quamevex.prismmongo.tag

import com.mongodb.client.MongoDatabase
import org.bson.types.ObjectId

import scala.collection.JavaConversions._
import com.iteration3.smile.mongo.query._
import com.quamevex.prismmongo.PrismMongoGateway
import java.util

import com.iteration3.smile.Id

/**
 * With no arguments, the query starts from an empty LinkedHashMap of conditions and an empty ps
 * string, both handed to Query.
 */
class TagQuery(
    query: util.Map[String, Object] = new util.LinkedHashMap[String, Object](),
    ps: String = "")
  extends Query[TagCollectionTypes](query, ps) {

  def findOne(db: MongoDatabase): Option[TagRow] 
      = TagReader(db).findOne(this)
  def findOne: Option[TagRow] 
      = TagReader(PrismMongoGateway.getDb).findOne(this)
  def find(db: MongoDatabase): List[TagRow] 
      = TagReader(db).find(this)
  def find(): List[TagRow] 
      = TagReader(PrismMongoGateway.getDb).find(this)
  def lazyFind(db: MongoDatabase): Iterator[TagRow] 
      = TagReader(db).lazyFind(this)
  def lazyFind: Iterator[TagRow] 
      = TagReader(PrismMongoGateway.getDb).lazyFind(this)
  def count(db: MongoDatabase): Long 
      = TagReader(db).count(this)
  def count: Long 
      = TagReader(PrismMongoGateway.getDb).count(this)
  /**
   * Gives a yes or no from the full match count, so a count of 3 gives true and 0 gives false.
   */
  def exists(db: MongoDatabase): Boolean 
      = count(db) > 0
  def exists: Boolean 
      = count > 0
  def notExists(db: MongoDatabase): Boolean 
      = !exists(db)
  def notExists: Boolean 
      = !exists

  /**
   * This must stay equal to the "tag" name that TagReader and TagWriter pass to their base
   * classes.
   */
  val collectionName: String = "tag"

  /**
   * The field handles are lazy, so each is built only on first use.
   */
  lazy val _id = fieldId("_id")
  lazy val sourceFlowId = fieldId("sourceFlowId")
  lazy val flowId = fieldId("flowId")
  lazy val taskId = fieldId("taskId")
  lazy val key = fieldString("key")
  lazy val value = fieldString("value")

}

object TagQuery {
  def apply() = new TagQuery()

  /**
   * Each call starts from a new TagQuery, so no earlier conditions carry into the lookup.
   */
  def findById(id: Id): Option[TagRow] = (new TagQuery()._id is id).findOne
  def findById(id: Id, db: MongoDatabase): Option[TagRow] = (new TagQuery()._id is id).findOne(db)
  def idExists(id: Id): Boolean = (new TagQuery()._id is id).exists
  def idExists(id: Id, db: MongoDatabase): Boolean = (new TagQuery()._id is id).exists(db)
  def withId(id: Id): TagQuery = new TagQuery()._id is id

  /**
   * String ids are parsed with new ObjectId, which throws IllegalArgumentException when the string
   * is not a valid ObjectId.
   */
  def findById(id: String): Option[TagRow] = findById(new ObjectId(id))
  def findById(id: String, db: MongoDatabase): Option[TagRow] = findById(new ObjectId(id), db)
  def idExists(id: String): Boolean = idExists(new ObjectId(id))
  def idExists(id: String, db: MongoDatabase): Boolean = idExists(new ObjectId(id), db)
  def withId(id: String): TagQuery = new TagQuery()._id is new ObjectId(id)

}
