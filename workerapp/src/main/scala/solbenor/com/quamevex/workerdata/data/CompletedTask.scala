/*
 * Holds one finished task's identifiers, name, start and completion times, input and output, and
 * converts it to and from a plain JavaScript object. toJson writes the eight fields under keys
 * that match their names and turns both dates into ISO-8601 strings. fromJson reads the same keys
 * and rebuilds the dates from those strings, so the two methods round-trip. The companion's
 * implicit ToJs and FromJs instances only delegate to these two methods.
 */
package solbenor.com.quamevex.workerdata.data

import scala.scalajs.js
import com.iteration3.solbenor._

/**
 * Each field carries JSExport on the underlying field, so JavaScript code can read it by its Scala
 * name.
 */
case class CompletedTask(
        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) taskId:String,

        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) displayId: String,

        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) cid:String,

        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) taskName:String,

        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) startedTime : js.Date,

        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) completedTime : js.Date,

        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) taskInput:String,

        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) taskOutput:String
        ) {
    /**
     * Builds a fresh empty literal and sets each key in turn; the strings are stored as they are,
     * so a null field becomes a null property.
     */
    def toJson : js.Dynamic = {
        val ret = js.Dynamic.literal()
        ret.updateDynamic("taskId")(taskId)
        ret.updateDynamic("displayId")(displayId)
        ret.updateDynamic("cid")(cid)
        ret.updateDynamic("taskName")(taskName)
        // Dates are written as ISO-8601 UTC text rather than as Date objects, so the result
        // survives JSON stringification and can be parsed back by fromJson.
        ret.updateDynamic("startedTime")(startedTime.toISOString())
        ret.updateDynamic("completedTime")(completedTime.toISOString())
        ret.updateDynamic("taskInput")(taskInput)
        ret.updateDynamic("taskOutput")(taskOutput)
        ret
    }

    /**
     * Spells out every field and prints null explicitly instead of calling toString on it; the
     * dates use the Date object's own toString, not the ISO form that toJson writes.
     */
    override def toString() : String = {
        "CompletedTask(" +
            (if (taskId == null) "taskId=null" else "taskId=" + taskId.toString) + "," +
            (if (displayId == null) "displayId=null" else "displayId=" + displayId.toString) + "," +
            (if (cid == null) "cid=null" else "cid=" + cid.toString) + "," +
            (if (taskName == null) "taskName=null" else "taskName=" + taskName.toString) + "," +
            (if (startedTime == null) "startedTime=null" else "startedTime=" + startedTime.toString) + "," +
            (if (completedTime == null) "completedTime=null" else "completedTime=" + completedTime.toString) + "," +
            (if (taskInput == null) "taskInput=null" else "taskInput=" + taskInput.toString) + "," +
            (if (taskOutput == null) "taskOutput=null" else "taskOutput=" + taskOutput.toString) +
            ")"
    }
}
object CompletedTask {

    /**
     * Lets generic conversion code turn a CompletedTask into a JS object through toJson.
     */
    implicit val toJs = new ToJs[CompletedTask] {
        def toJs(t: CompletedTask) = {
            t.toJson
        }
    }

    /**
     * Counterpart of toJs, passing the dynamic value straight to fromJson.
     */
    implicit val fromJs = new FromJs[CompletedTask] {
        def fromJs(js : scala.scalajs.js.Dynamic) : CompletedTask = {
            fromJson(js)
        }
    }

    /**
     * Reads each key and casts it to String; the two time keys are parsed by the Date constructor,
     * which expects the ISO text that toJson produced.
     */
    def fromJson(json: js.Dynamic) = {
        CompletedTask(
            taskId = json.selectDynamic("taskId").asInstanceOf[String],
            displayId = json.selectDynamic("displayId").asInstanceOf[String],
            cid = json.selectDynamic("cid").asInstanceOf[String],
            taskName = json.selectDynamic("taskName").asInstanceOf[String],
            startedTime = new js.Date(json.selectDynamic("startedTime").asInstanceOf[String]),
            completedTime = new js.Date(json.selectDynamic("completedTime").asInstanceOf[String]),
            taskInput = json.selectDynamic("taskInput").asInstanceOf[String],
            taskOutput = json.selectDynamic("taskOutput").asInstanceOf[String])
    }

}
