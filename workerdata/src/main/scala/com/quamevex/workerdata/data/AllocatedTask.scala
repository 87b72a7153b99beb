/*
 * Carries one task allocated to a worker, with a JSON writer and reader that each map the eight
 * constructor fields to keys of the same names. fromJson checks an object through the implicit
 * Reads, which requires every key to be present with the right type.
 */
package com.quamevex.workerdata.data

import play.api.libs.json._
import play.api.libs.functional.syntax._
import com.iteration3.smile._
import com.iteration3.smile.primitive._

case class AllocatedTask(taskId : String, displayId: String, cid: String, taskName: String, priority: Int, allocatedTime: DateTime, taskInput: String, isSuspended: Boolean) extends PropertyCollection with Jsonable {
  def toJson = Json.toJson(this)(AllocatedTask.jsonWrites).asInstanceOf[JsObject]

  /**
   * A null reference field is printed as field=null instead of calling toString on it; priority
   * and isSuspended are primitives and need no check.
   */
  override def toString() = "AllocatedTask(" +
    (if (taskId == null) "taskId=null" else "taskId=" + taskId.toString) + "," +
    (if (displayId == null) "displayId=null" else "displayId=" + displayId.toString) + "," +
    (if (cid == null) "cid=null" else "cid=" + cid.toString) + "," +
    (if (taskName == null) "taskName=null" else "taskName=" + taskName.toString) + "," +
    ("priority=" + priority.toString) + "," +
    (if (allocatedTime == null) "allocatedTime=null" else "allocatedTime=" + allocatedTime.toString) + "," +
    (if (taskInput == null) "taskInput=null" else "taskInput=" + taskInput.toString) + "," +
    ("isSuspended=" + isSuspended.toString) + ")"
}

object AllocatedTask extends JsonReader[AllocatedTask] {

  implicit val jsonWrites = new Writes[AllocatedTask] { 
    def writes(me: AllocatedTask) = Json.obj(
      "taskId" -> me.taskId,
      "displayId" -> me.displayId,
      "cid" -> me.cid,
      "taskName" -> me.taskName,
      "priority" -> me.priority,
      "allocatedTime" -> Json.toJson(me.allocatedTime),
      "taskInput" -> me.taskInput,
      "isSuspended" -> me.isSuspended
    )
  }

  /**
   * Returns JsSuccess holding the task, or JsError naming each missing or mistyped key.
   */
  def fromJson(json: JsObject) = json.validate[AllocatedTask]

  /**
   * The paths must stay in constructor parameter order so the combined result fits
   * AllocatedTask.apply.
   */
  implicit val jsonReads: Reads[AllocatedTask] = (
      (JsPath \ "taskId").read[String] and
      (JsPath \ "displayId").read[String] and
      (JsPath \ "cid").read[String] and
      (JsPath \ "taskName").read[String] and
      (JsPath \ "priority").read[Int] and
      (JsPath \ "allocatedTime").read[DateTime] and
      (JsPath \ "taskInput").read[String] and
      (JsPath \ "isSuspended").read[Boolean] 
    )(AllocatedTask.apply _)

}
