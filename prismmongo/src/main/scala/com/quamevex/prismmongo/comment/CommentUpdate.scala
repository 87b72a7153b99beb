package com.quamevex.prismmongo.comment

import com.iteration3.smile._
import com.iteration3.smile.mongo.query._
import com.iteration3.smile.mongo.types._
import com.quamevex.prism.enums._
import scala.collection.JavaConversions._

/**
 * Default arguments are evaluated per call, so each update gets its own modifier map and options
 * builder.
 */
class CommentUpdate(update: java.util.Map[String, Object] = new java.util.LinkedHashMap[String, Object](),
    options: UpdateOptionsBuilder = new UpdateOptionsBuilder(), ps: String = "")
    extends Update[CommentCollectionTypes](update, options, ps) {

  /** Field modifier object for the "_id" field of type "Id" */
  lazy val _id = fieldId("_id")

  /** Field modifier object for the "sourceFlowId" field of type "Id" */
  lazy val sourceFlowId = fieldId("sourceFlowId")

  /** Field modifier object for the "flowId" field of type "Id" */
  lazy val flowId = fieldId("flowId")

  /** Field modifier object for the "taskId" field of type "Id" */
  lazy val taskId = fieldId("taskId")

  /** Field modifier object for the "commentedBy" field of type "String" */
  lazy val commentedBy = fieldString("commentedBy")

  /** Field modifier object for the "createdTime" field of type "DateTime" */
  lazy val createdTime = fieldDateTime("createdTime")

  /** Field modifier object for the "commentType" field of type "CommentType" */
  lazy val commentType = fieldEnum[CommentType]("commentType")

  /** Field modifier object for the "commentLevel" field of type "CommentLevel" */
  lazy val commentLevel = fieldEnum[CommentLevel]("commentLevel")

  /** Field modifier object for the "comment" field of type "String" */
  lazy val comment = fieldString("comment")

}

object CommentUpdate {
  /**
   * Returns a new, empty update on every call; modifiers set on one instance never reach another.
   */
  def apply() = new CommentUpdate
}
