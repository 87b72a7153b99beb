/*
 * Holds one task record and converts it to and from JSON. The companion's implicit jsonWrites
 * emits all nine fields, and its jsonReads requires every field except tagList, which falls back
 * to an empty list. Both toJson and fromJson go through these implicit instances.
 */
package com.quamevex.workerdata.data
import com.iteration3.smile._
import play.api.libs.json._
import play.api.libs.json.Reads._
import play.api.libs.functional.syntax._

case class ToBePulledTask(  taskId: String,
  displayId: String,
  cid: String,
  taskName: String,
  priority: Int,
  readyTime: DateTime,
  taskInput: String,
  tagList: List[Tag] = Nil,
  isSuspended: Boolean
	) extends PropertyCollection with Jsonable {
  /**
   * Json.toJson picks up the companion's implicit jsonWrites, and the cast holds because that
   * writer always builds a JsObject.
   */
  def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

  /**
   * Each reference field is null-checked, so a record with null fields prints "taskId=null"
   * instead of throwing; priority and isSuspended are primitives and need no check.
   */
  override def toString(): String =
    ("ToBePulledTask(" +  (if (taskId == null) "taskId=null" else ( "taskId=" + taskId.toString) )
 + "," +  (if (displayId == null) "displayId=null" else ( "displayId=" + displayId.toString) )
 + "," +  (if (cid == null) "cid=null" else ( "cid=" + cid.toString) )
 + "," +  (if (taskName == null) "taskName=null" else ( "taskName=" + taskName.toString) )
 + "," +  "priority=" + priority.toString
 + "," +  (if (readyTime == null) "readyTime=null" else ( "readyTime=" + readyTime.toString) )
 + "," +  (if (taskInput == null) "taskInput=null" else ( "taskInput=" + taskInput.toString) )
 + "," +  (if (tagList == null) "tagList=null" else ( "tagList=" + tagList.toString) )
 + "," +  "isSuspended=" + isSuspended.toString
 + ")" )

  }

object ToBePulledTask extends JsonReader[ToBePulledTask] {
    implicit val jsonWrites : Writes[ToBePulledTask] { def writes(me: ToBePulledTask): JsObject } = new Writes[ToBePulledTask] {
  def writes(me: ToBePulledTask): JsObject = Json.obj(
      "taskId"-> me.taskId,
      "displayId"-> me.displayId,
      "cid"-> me.cid,
      "taskName"-> me.taskName,
      "priority"-> me.priority,
      "readyTime"-> me.readyTime,
      "taskInput"-> me.taskInput,
      "tagList"-> me.tagList,
      "isSuspended"-> me.isSuspended
  	)
  }
  /**
   * Validation goes through jsonReads, so a missing or mistyped field comes back as a JsError
   * rather than an exception.
   */
  def fromJson(json: JsObject): JsResult[ToBePulledTask] = json.validate[ToBePulledTask]
  /**
   * For tagList, a missing key or a JSON null becomes Nil, so {"tagList":null,...} yields tagList
   * = List().
   */
  implicit val jsonReads: Reads[ToBePulledTask] = (
			(JsPath \ "taskId").read[String] and
			(JsPath \ "displayId").read[String] and
			(JsPath \ "cid").read[String] and
			(JsPath \ "taskName").read[String] and
			(JsPath \ "priority").read[Int] and
			(JsPath \ "readyTime").read[DateTime] and
			(JsPath \ "taskInput").read[String] and
			(JsPath \ "tagList").readNullable[List[Tag]].map(_.getOrElse(List[Tag]())) and
			(JsPath \ "isSuspended").read[Boolean]
    )(ToBePulledTask.apply _)
  }
