package com.quamevex.prismmongo.comment

import com.iteration3.smile.Id
import com.iteration3.smile.DateTime
import com.quamevex.prism.enums.CommentType
import com.quamevex.prism.enums.CommentLevel

import org.bson.types.ObjectId

import com.iteration3.smile.mongo.reader.RowObject
import com.iteration3.smile.mongo.reader.MongoReader
import com.iteration3.smile.mongo.reader.MongoWriter
import com.iteration3.smile.mongo.reader.CollectionTypes

import com.iteration3.smile.mongo.DocumentWrapper

import com.quamevex.prismmongo.PrismMongoGateway

import com.mongodb.client.MongoDatabase

import org.bson.Document

/**
 * Every field defaults to null except taskId, which defaults to None, so a row can be built with
 * only some fields set.
 */
case class CommentRow(
  val _id: Id = null,
  val sourceFlowId: Id = null,
  val flowId: Id = null,
  val taskId: Option[Id] = None,

  // who made this comment
  val commentedBy: String = null,
  // when a comment was made
  val createdTime: DateTime = null,
  val commentType: CommentType = null,
  val commentLevel: CommentLevel = null,
  // the comment
  val comment: String = null
) extends RowObject {

  def this(wrapper: DocumentWrapper) = 
    this(
      wrapper.getId("_id"),
      wrapper.getId("sourceFlowId"),
      wrapper.getId("flowId"),
      wrapper.getIdOption("taskId"),

      wrapper.getString("commentedBy"),
      wrapper.getDateTime("createdTime"),
      wrapper.getEnum[CommentType]("commentType", CommentType),
      wrapper.getEnum[CommentLevel]("commentLevel", CommentLevel),
      wrapper.getString("comment")
    )

  def this(document: Document) = this(new DocumentWrapper(document))

  /**
   * Builds a fresh Document, fills it through a wrapper around that same Document, then returns
   * it.
   */
  def toDocument: Document = {
    val ret = new Document()
    val wrapper = new DocumentWrapper(ret)

    wrapper.putId("_id", _id)
    wrapper.putId("sourceFlowId", sourceFlowId)
    wrapper.putId("flowId", flowId)
    wrapper.putIdOption("taskId", taskId)

    wrapper.putString("commentedBy", commentedBy)
    wrapper.putDateTime("createdTime", createdTime)
    wrapper.putEnum[CommentType]("commentType", commentType)
    wrapper.putEnum[CommentLevel]("commentLevel", commentLevel)
    wrapper.putString("comment", comment)
    ret
  }

  /**
   * Each field is checked for null before its toString is called, so a partly filled row still
   * prints.
   */
  override def toString =
      "CommentRow(" +
      {if (_id == null) "_id=null" else "_id="+_id.toString} + "," +
      {if (sourceFlowId == null) "sourceFlowId=null" else "sourceFlowId="+sourceFlowId.toString} + "," +
      {if (flowId == null) "flowId=null" else "flowId="+flowId.toString} + "," +
      {if (taskId == null) "taskId=null" else "taskId="+taskId.toString} + "," +
      {if (commentedBy == null) "commentedBy=null" else "commentedBy="+commentedBy.toString} + "," +
      {if (createdTime == null) "createdTime=null" else "createdTime="+createdTime.toString} + "," +
      {if (commentType == null) "commentType=null" else "commentType="+commentType.toString} + "," +
      {if (commentLevel == null) "commentLevel=null" else "commentLevel="+commentLevel.toString} + "," +
      {if (comment == null) "comment=null" else "comment="+comment.toString} + ")"
}

class CommentReader(db: MongoDatabase) extends MongoReader[CommentCollectionTypes](db, "comment")
object CommentReader {
  /**
   * When no database is passed, the default argument calls PrismMongoGateway.getDb on each call.
   */
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new CommentReader(db)
}
class CommentWriter(db: MongoDatabase) extends MongoWriter[CommentCollectionTypes](db, "comment") {
  def remove(): Unit = remove(CommentQuery())
  
  /**
   * new ObjectId throws on a string that is not a valid ObjectId, before any removal happens.
   */
  def removeById(id: String): Unit = remove(CommentQuery()._id.is(new ObjectId(id)))

  def removeById(id: Id): Unit = remove(CommentQuery()._id.is(id))
}

object CommentWriter {
  def apply(db: MongoDatabase = PrismMongoGateway.getDb) = new CommentWriter(db)
}

/**
 * Supplies the concrete Row, Query and Update types that MongoReader and MongoWriter work with.
 */
trait CommentCollectionTypes extends CollectionTypes {
  type Row = CommentRow
  type Query = CommentQuery
  type Update = CommentUpdate
}
