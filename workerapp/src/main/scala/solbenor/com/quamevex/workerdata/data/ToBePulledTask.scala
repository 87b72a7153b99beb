/*
 * Defines a task record for a Scala.js worker, exposes its fields to JavaScript, and converts it
 * to and from a plain JS object. toJson writes each field into a dynamic literal, and fromJson
 * reads the same keys back. The companion's ToJs and FromJs instances delegate to these two
 * methods so generic code can convert tasks implicitly.
 */
package solbenor.com.quamevex.workerdata.data

import com.iteration3.solbenor.{FromJs, ToJs}

import scala.annotation.meta.field
import scala.scalajs.js
import scala.scalajs.js.annotation.JSExport
import scala.scalajs.js.JSConverters._

/**
 * tagList has a default but comes before the required isSuspended, so callers must use named
 * arguments to omit it.
 */
case class ToBePulledTask(
                            @(JSExport @field)  taskId  : String,
                            @(JSExport @field) displayId: String,
                            @(JSExport @field) cid      : String,
                            @(JSExport @field) taskName : String,
                            @(JSExport @field) priority: Int,
                            @(JSExport @field) readyTime: js.Date,
                            @(JSExport @field) taskInput: String,
                            tagList: List[Tag] = Nil,
                            @(JSExport @field) isSuspended : Boolean
                          ) {
  // exposed to JS as "tagList", converted to a JS array
  @JSExport("tagList")
  def tagListJS: js.Array[Tag] = tagList.toJSArray

  def toJson: js.Dynamic = {
    val ret = js.Dynamic.literal()
    ret.updateDynamic("taskId")(taskId)
    ret.updateDynamic("displayId")(displayId)
    ret.updateDynamic("cid")(cid)
    ret.updateDynamic("taskName")(taskName)
    ret.updateDynamic("priority")(priority)
    // The date goes out as an ISO string because fromJson rebuilds it with new js.Date(string); an
    // invalid date makes toISOString throw a RangeError.
    ret.updateDynamic("readyTime")(readyTime.toISOString())
    ret.updateDynamic("taskInput")(taskInput)
    // Tags are nested as a JS array of each Tag's own JSON, which fromJson reads back through
    // Tag.fromJson.
    ret.updateDynamic("tagList")(tagList.map(x => x.toJson).toJSArray)
    ret.updateDynamic("isSuspended")(isSuspended)
    ret
  }

  override def toString(): String = s"ToBePulledTask(taskId=$taskId,displayId=$displayId,cid=$cid,taskName=$taskName,priority=$priority,readyTime=$readyTime,taskInput=$taskInput,tagList=$tagList,isSuspended=$isSuspended)"
}

object ToBePulledTask {
  implicit val toJs: ToJs[ToBePulledTask] = new ToJs[ToBePulledTask] {
    override def toJs(t: ToBePulledTask): js.Dynamic = t.toJson
  }

  /**
   * Delegates to fromJson, so a task converted with ToJs and then FromJs round-trips field for
   * field.
   */
  implicit val fromJs: FromJs[ToBePulledTask] = new FromJs[ToBePulledTask] {
    override def fromJs(js1: js.Dynamic): ToBePulledTask = {
      ToBePulledTask.fromJson(js1)
    }
  }

  def fromJson(json: js.Dynamic): ToBePulledTask = {
    // A tagList key that is null or absent becomes an empty list, so JSON written without tags
    // still parses.
    ToBePulledTask(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      displayId = json.selectDynamic("displayId").asInstanceOf[String],
      cid = json.selectDynamic("cid").asInstanceOf[String],
      taskName = json.selectDynamic("taskName").asInstanceOf[String],
      priority = json.selectDynamic("priority").asInstanceOf[Int],
      readyTime = new js.Date(json.selectDynamic("readyTime").asInstanceOf[String]),
      taskInput = json.selectDynamic("taskInput").asInstanceOf[String],
      tagList =
          if (json.selectDynamic("tagList") == null || js.isUndefined(json.selectDynamic("tagList")))
            List[Tag]()
          else
            json.selectDynamic("tagList").asInstanceOf[js.Array[js.Dynamic]].toList.map(x => Tag.fromJson(x)),
      isSuspended = json.selectDynamic("isSuspended").asInstanceOf[Boolean])
  }
}
