/*
 * Holds one started task's record and converts it to and from plain JavaScript objects. Each field
 * is exported to JavaScript under its own name. toJson builds an object with those same keys, and
 * the companion's fromJson reads them back, so toJson's output feeds straight into fromJson. The
 * two dates are carried as ISO strings and rebuilt as js.Date when read. The implicit ToJs and
 * FromJs instances only forward to these two methods.
 */
package solbenor.com.quamevex.workerdata.data

import scala.annotation.meta.field
import scala.scalajs.js
import scala.scalajs.js.annotation.JSExport
import com.iteration3.solbenor.ToJs
import com.iteration3.solbenor.FromJs

case class StartedTask(
  @(JSExport @field)
  val taskId: String,
  
  @(JSExport @field)
  val displayId: String,
  
  @(JSExport @field)
  val cid: String,
  
  @(JSExport @field)
  val taskName: String,
  
  @(JSExport @field)
  val priority: Int,
  
  @(JSExport @field)
  val taskState: String,
  
  @(JSExport @field)
  val startedTime: js.Date,
  
  @(JSExport @field)
  val lastUserActivityTime: js.Date,
  
  @(JSExport @field)
  val taskInput: String,
  
  @(JSExport @field)
  val isSuspended: Boolean
) {
  def toJson: js.Dynamic = {
    val ret = js.Dynamic.literal()
    ret.updateDynamic("taskId")(taskId)
    ret.updateDynamic("displayId")(displayId)
    ret.updateDynamic("cid")(cid)
    ret.updateDynamic("taskName")(taskName)
    ret.updateDynamic("priority")(priority)
    ret.updateDynamic("taskState")(taskState)
    // toISOString writes the date in UTC, and a Date holding an invalid time makes this call throw
    // a RangeError instead of writing a value.
    ret.updateDynamic("startedTime")(startedTime.toISOString)
    ret.updateDynamic("lastUserActivityTime")(lastUserActivityTime.toISOString)
    ret.updateDynamic("taskInput")(taskInput)
    ret.updateDynamic("isSuspended")(isSuspended)
    ret
  }
  
  /**
   * Dates are joined in here using js.Date's own string form, so this text does not match the ISO
   * strings that toJson writes.
   */
  override def toString(): String = {
    "StartedTask(taskId=" + taskId + "," + "displayId=" + displayId + "," + "cid=" + cid + "," + "taskName=" + taskName + "," + "priority=" + priority + "," + "taskState=" + taskState + "," + "startedTime=" + startedTime + "," + "lastUserActivityTime=" + lastUserActivityTime + "," + "taskInput=" + taskInput + "," + "isSuspended=" + isSuspended + ")"
  }
}

object StartedTask {
  implicit val toJs: ToJs[StartedTask] = new ToJs[StartedTask] {
    def toJs(t: StartedTask): js.Dynamic = {
      t.toJson
    }
  }
  
  implicit val fromJs: FromJs[StartedTask] = new FromJs[StartedTask] {
    def fromJs(js1: js.Dynamic): StartedTask = {
      StartedTask.fromJson(js1)
    }
  }
  
  /**
   * Expects the keys that toJson writes. Each field is cast without a check, and the two date
   * strings are parsed by the js.Date constructor.
   */
  def fromJson(json: js.Dynamic): StartedTask = {
    new StartedTask(
      taskId = json.taskId.asInstanceOf[String],
      displayId = json.displayId.asInstanceOf[String],
      cid = json.cid.asInstanceOf[String],
      taskName = json.taskName.asInstanceOf[String],
      priority = json.priority.asInstanceOf[Int],
      taskState = json.taskState.asInstanceOf[String],
      startedTime = new js.Date(json.startedTime.asInstanceOf[String]),
      lastUserActivityTime = new js.Date(json.lastUserActivityTime.asInstanceOf[String]),
      taskInput = json.taskInput.asInstanceOf[String],
      isSuspended = json.isSuspended.asInstanceOf[Boolean]
    )
  }
   
}
