/*
 * Defines a task record that crosses the Scala.js and JavaScript boundary. JS code reads its
 * fields through exports; the optional times are exported through getters. toJson flattens the
 * record into a plain object with every Date written as an ISO string, and fromJson rebuilds a
 * record from such an object. The companion's implicit ToJs and FromJs values let code that asks
 * for those type classes find this conversion. fromJson only reads back the shapes that toJson
 * writes, so any key or format change must be made in both methods.
 */
package solbenor.com.quamevex.workerdata.data

import scala.scalajs.js
import scala.scalajs.js._
import scala.scalajs.js.annotation.JSExport
import com.iteration3.solbenor._
import js.JSConverters._
import scala.annotation.meta.field

/**
 * The Option-typed times carry no field export because JS would see a Scala Option; the getters
 * below expose them instead.
 */
case class WorkerTaskDetails(@(JSExport @field) val taskName: String,
                             @(JSExport @field) val flowName: String,
                             @(JSExport @field) val flowId: String,
                             @(JSExport @field) val cid: String,
                             @(JSExport @field) val displayId: String,
                             @(JSExport @field) val taskState: String,
                             @(JSExport @field) val priority: Int,
                             @(JSExport @field) val readyTime: Date,
                             val allocatedTime: Option[Date] = None,
                             val startedTime: Option[Date] = None,
                             val endTime: Option[Date] = None,
                             val lastUserActivityTime: Option[Date] = None,
                             @(JSExport @field) val taskInput: String,
                             @(JSExport @field) val taskOutputSchema: String,
                             @(JSExport @field) val taskOutput: String,
                             @(JSExport @field) val isSuspended: Boolean) {

    // The optional times are exposed to JS under their field names, undefined when absent
    @JSExport("allocatedTime")
    def allocatedTimeJS: js.UndefOr[Date] = allocatedTime.orUndefined

    /**
     * A Some(d) becomes the Date itself and None becomes undefined, so JS code can test the value
     * with an ordinary undefined check instead of unwrapping a Scala Option.
     */
    @JSExport("startedTime")
    def startedTimeJS: js.UndefOr[Date] = startedTime.orUndefined

    /**
     * Same conversion as startedTimeJS; None reaches JS as undefined.
     */
    @JSExport("endTime")
    def endTimeJS: js.UndefOr[Date] = endTime.orUndefined

    /**
     * Same conversion as startedTimeJS; None reaches JS as undefined.
     */
    @JSExport("lastUserActivityTime")
    def lastUserActivityTimeJS: js.UndefOr[Date] = lastUserActivityTime.orUndefined

    /**
     * Build a fresh plain JS object each call; callers can change it without touching this
     * instance.
     */
    def toJson: js.Dynamic = {
        // The literal starts empty and each field is added as a key below, so the object holds
        // only the keys written here.
        val ret = js.Dynamic.literal()
        ret.updateDynamic("taskName")(taskName)
        ret.updateDynamic("flowName")(flowName)
        ret.updateDynamic("flowId")(flowId)
        ret.updateDynamic("cid")(cid)
        ret.updateDynamic("displayId")(displayId)
        ret.updateDynamic("taskState")(taskState)
        // priority is an Int and goes out as a plain JS number; fromJson casts it straight back to
        // Int.
        ret.updateDynamic("priority")(priority)
        // Dates go out as ISO strings in UTC (YYYY-MM-DDTHH:mm:ss.sssZ), the format fromJson reads
        // back with new Date.
        ret.updateDynamic("readyTime")(readyTime.toISOString())
        // Absent optional times are left out of the object rather than set to null.
        if (allocatedTime.isDefined) ret.updateDynamic("allocatedTime")(allocatedTime.get.toISOString())
        // Round trip: startedTime = None leaves the key out, fromJson then reads undefined and
        // gives None again; Some(d) goes out as d.toISOString() and comes back as a Date at the
        // same millisecond.
        if (startedTime.isDefined) ret.updateDynamic("startedTime")(startedTime.get.toISOString())
        if (endTime.isDefined) ret.updateDynamic("endTime")(endTime.get.toISOString())
        if (lastUserActivityTime.isDefined) ret.updateDynamic("lastUserActivityTime")(lastUserActivityTime.get.toISOString())
        ret.updateDynamic("taskInput")(taskInput)
        ret.updateDynamic("taskOutputSchema")(taskOutputSchema)
        ret.updateDynamic("taskOutput")(taskOutput)
        // isSuspended is written as a JS boolean and cast back with asInstanceOf[Boolean] in
        // fromJson.
        ret.updateDynamic("isSuspended")(isSuspended)
        // The caller receives the only reference to this new object.
        ret
    }

    /**
     * Replaces the generated case-class string so that a null reference field prints as
     * "name=null" instead of throwing. priority and isSuspended are primitives that cannot be
     * null, so they are printed without a check.
     */
    override def toString(): String = {
        // The optional times print through Option's toString, for example "endTime=None" or
        // "endTime=Some(...)". Every part ends with a comma except the last one, isSuspended.
        s"WorkerTaskDetails(${
            (if (taskName == null) "taskName=null" else "taskName=" + taskName.toString()) + ","
        }${
            (if (flowName == null) "flowName=null" else "flowName=" + flowName.toString()) + ","
        }${
            (if (flowId == null) "flowId=null" else "flowId=" + flowId.toString()) + ","
        }${
            (if (cid == null) "cid=null" else "cid=" + cid.toString()) + ","
        }${
            (if (displayId == null) "displayId=null" else "displayId=" + displayId.toString()) + ","
        }${
            (if (taskState == null) "taskState=null" else "taskState=" + taskState.toString()) + ","
        }${
            ("priority=" + priority.toString()) + ","
        }${
            (if (readyTime == null) "readyTime=null" else "readyTime=" + readyTime.toString()) + ","
        }${
            (if (allocatedTime == null) "allocatedTime=null" else "allocatedTime=" + allocatedTime.toString()) + ","
        }${
            (if (startedTime == null) "startedTime=null" else "startedTime=" + startedTime.toString()) + ","
        }${
            (if (endTime == null) "endTime=null" else "endTime=" + endTime.toString()) + ","
        }${
            (if (lastUserActivityTime == null) "lastUserActivityTime=null" else "lastUserActivityTime=" + lastUserActivityTime.toString()) + ","
        }${
            (if (taskInput == null) "taskInput=null" else "taskInput=" + taskInput.toString()) + ","
        }${
            (if (taskOutputSchema == null) "taskOutputSchema=null" else "taskOutputSchema=" + taskOutputSchema.toString()) + ","
        }${
            (if (taskOutput == null) "taskOutput=null" else "taskOutput=" + taskOutput.toString()) + ","
        }${
            ("isSuspended=" + isSuspended.toString())
        })"
    }
}

/**
 * The ToJs and FromJs instances only delegate, so toJson and fromJson remain the one definition of
 * the wire format.
 */
object WorkerTaskDetails {
    /**
     * Because this is an implicit val in the companion, implicit search finds it wherever a
     * ToJs[WorkerTaskDetails] is required, without an import.
     */
    implicit val toJs: ToJs[WorkerTaskDetails] = new ToJs[WorkerTaskDetails] {
        def toJs(t: WorkerTaskDetails): js.Dynamic = {
            // The conversion delegates to the instance method, so the output is exactly what
            // toJson builds.
            t.toJson
        }
    }
    /**
     * This is the reading counterpart to toJs, found by implicit search in the same way.
     */
    implicit val fromJs: FromJs[WorkerTaskDetails] = new FromJs[WorkerTaskDetails] {
        def fromJs(json: js.Dynamic): WorkerTaskDetails = {
            // The conversion calls fromJson with the object it receives, without changing it
            // first.
            WorkerTaskDetails.fromJson(json)
        }
    }
    /**
     * A key holding null and a missing key both give None for the four optional times. So
     * {"endTime": null} and an object with no endTime key produce the same record. readyTime has
     * no such check and is always passed to new Date.
     */
    def fromJson(json: js.Dynamic): WorkerTaskDetails = {
        // Arguments are positional, so their order must match the constructor's parameter list,
        // and each key must match the name toJson writes.
        WorkerTaskDetails(json.selectDynamic("taskName").asInstanceOf[String], json.selectDynamic("flowName").asInstanceOf[String], json.selectDynamic("flowId").asInstanceOf[String], json.selectDynamic("cid").asInstanceOf[String], json.selectDynamic("displayId").asInstanceOf[String],
            json.selectDynamic("taskState").asInstanceOf[String], json.selectDynamic("priority").asInstanceOf[Int], new Date(json.selectDynamic("readyTime").asInstanceOf[String]),
            if (json.selectDynamic("allocatedTime") == null || js.isUndefined(json.selectDynamic("allocatedTime"))) None else Some(new Date(json.selectDynamic("allocatedTime").asInstanceOf[String])),
            if (json.selectDynamic("startedTime") == null || js.isUndefined(json.selectDynamic("startedTime"))) None else Some(new Date(json.selectDynamic("startedTime").asInstanceOf[String])),
            if (json.selectDynamic("endTime") == null || js.isUndefined(json.selectDynamic("endTime"))) None else Some(new Date(json.selectDynamic("endTime").asInstanceOf[String])),
            if (json.selectDynamic("lastUserActivityTime") == null || js.isUndefined(json.selectDynamic("lastUserActivityTime"))) None else Some(new Date(json.selectDynamic("lastUserActivityTime").asInstanceOf[String])),
            json.selectDynamic("taskInput").asInstanceOf[String], json.selectDynamic("taskOutputSchema").asInstanceOf[String], json.selectDynamic("taskOutput").asInstanceOf[String],
            json.selectDynamic("isSuspended").asInstanceOf[Boolean])
    }
}
