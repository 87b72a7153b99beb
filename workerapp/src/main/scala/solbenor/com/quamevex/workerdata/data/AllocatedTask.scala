/*
 * Holds one allocated task and converts it to and from a plain JavaScript object, with the date
 * carried as ISO-8601 text; the companion wraps these conversions as implicit ToJs and FromJs
 * instances for code that resolves them by type.
 */
package solbenor.com.quamevex.workerdata.data

import scala.scalajs.js
import scala.scalajs.js.annotation._
import scala.scalajs.js.Dynamic
import scala.annotation.meta.field
import com.iteration3.solbenor._

case class AllocatedTask(
    @(JSExport @field) taskId: String,
    @(JSExport @field) displayId: String,
    @(JSExport @field) cid: String,
    @(JSExport @field) taskName: String,
    @(JSExport @field) priority: Int,
    @(JSExport @field) allocatedTime: js.Date,
    @(JSExport @field) taskInput: String,
    @(JSExport @field) isSuspended: Boolean
) {

  /**
   * Fills a fresh empty literal with all eight fields under their own names, the same names
   * fromJson reads back.
   */
  def toJson: Dynamic = {
    val json = js.Dynamic.literal()

    json.taskId = taskId
    json.displayId = displayId
    json.cid = cid
    json.taskName = taskName
    json.priority = priority
    // JSON has no date type, so the Date is written as its ISO-8601 text.
    json.allocatedTime = allocatedTime.toISOString()
    json.taskInput = taskInput
    json.isSuspended = isSuspended
    json
  }

  /**
   * Reference fields print as name=null when null; priority and isSuspended are primitives and
   * need no check.
   */
  override def toString(): String =
    "AllocatedTask(" +
      (if (taskId == null) "taskId=null" else "taskId=" + taskId.toString) + "," +
      (if (displayId == null) "displayId=null" else "displayId=" + displayId.toString) + "," +
      (if (cid == null) "cid=null" else "cid=" + cid.toString) + "," +
      (if (taskName == null) "taskName=null" else "taskName=" + taskName.toString) + "," +
      ("priority=" + priority.toString) + "," +
      (if (allocatedTime == null) "allocatedTime=null" else "allocatedTime=" + allocatedTime.toString) + "," +
      (if (taskInput == null) "taskInput=null" else "taskInput=" + taskInput.toString) + "," +
      ("isSuspended=" + isSuspended.toString) + ")"

}

object AllocatedTask {

  implicit val toJs: ToJs[AllocatedTask] = (t: AllocatedTask) => {
    t.toJson
  }

  implicit val fromJs: FromJs[AllocatedTask] = (js: Dynamic) => {
    fromJson(js)
  }

  /**
   * Inverse of toJson: each property is cast to its field type, and the date string is parsed into
   * a new js.Date.
   */
  def fromJson(json: Dynamic): AllocatedTask = AllocatedTask(
    taskId = json.taskId.asInstanceOf[String],
    displayId = json.displayId.asInstanceOf[String],
    cid = json.cid.asInstanceOf[String],
    taskName = json.taskName.asInstanceOf[String],
    priority = json.priority.asInstanceOf[Int],
    allocatedTime = new js.Date(json.allocatedTime.asInstanceOf[String]),
    taskInput = json.taskInput.asInstanceOf[String],
    isSuspended = json.isSuspended.asInstanceOf[Boolean]
  )

}
