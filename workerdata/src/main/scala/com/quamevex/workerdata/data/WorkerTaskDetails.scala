/*
 * Holds one task record (names, ids, state, priority, timestamps, input/output strings, suspended
 * flag) and converts it to and from Play JSON. The instance method toJson delegates to the
 * companion's jsonWrites, and fromJson validates an incoming object with jsonReads. The two
 * formats use the same sixteen field names, so a record written by one can be read back by the
 * other.
 */
package com.quamevex.workerdata.data

import com.iteration3.smile._
import play.api.libs.json._
import play.api.libs.functional.syntax._

/**
 * The None defaults only help with named arguments, because required fields such as taskInput
 * follow them. Positional construction must pass all sixteen values.
 */
case class WorkerTaskDetails(taskName: String,
                             flowName: String,
                             flowId: String,
                             cid: String,
                             displayId: String,
                             taskState: String,
                             priority: Int,
                             readyTime: com.iteration3.smile.DateTime,
                             allocatedTime: Option[com.iteration3.smile.DateTime] = None,
                             startedTime: Option[com.iteration3.smile.DateTime] = None,
                             endTime: Option[com.iteration3.smile.DateTime] = None,
                             lastUserActivityTime: Option[com.iteration3.smile.DateTime] = None,
                             taskInput: String,
                             taskOutputSchema: String,
                             taskOutput: String,
                             isSuspended: Boolean) extends com.iteration3.smile.PropertyCollection with com.iteration3.smile.Jsonable {
  /**
   * Json.toJson returns a JsValue, but jsonWrites always builds a JsObject through Json.obj, so
   * the cast holds.
   */
  def toJson: JsObject = Json.toJson(this)(WorkerTaskDetails.jsonWrites).asInstanceOf[JsObject]

  // Lists every field as name=value, writing name=null for null references.
  override def toString(): String =
    "WorkerTaskDetails(" +
      (if (taskName == null) "taskName=null" else "taskName=" + taskName.toString) + "," +
      (if (flowName == null) "flowName=null" else "flowName=" + flowName.toString) + "," +
      (if (flowId == null) "flowId=null" else "flowId=" + flowId.toString) + "," +
      (if (cid == null) "cid=null" else "cid=" + cid.toString) + "," +
      (if (displayId == null) "displayId=null" else "displayId=" + displayId.toString) + "," +
      (if (taskState == null) "taskState=null" else "taskState=" + taskState.toString) + "," +
      ("priority=" + priority.toString) + "," +
      (if (readyTime == null) "readyTime=null" else "readyTime=" + readyTime.toString) + "," +
      (if (allocatedTime == null) "allocatedTime=null" else "allocatedTime=" + allocatedTime.toString) + "," +
      (if (startedTime == null) "startedTime=null" else "startedTime=" + startedTime.toString) + "," +
      (if (endTime == null) "endTime=null" else "endTime=" + endTime.toString) + "," +
      (if (lastUserActivityTime == null) "lastUserActivityTime=null" else "lastUserActivityTime=" + lastUserActivityTime.toString) + "," +
      (if (taskInput == null) "taskInput=null" else "taskInput=" + taskInput.toString) + "," +
      (if (taskOutputSchema == null) "taskOutputSchema=null" else "taskOutputSchema=" + taskOutputSchema.toString) + "," +
      (if (taskOutput == null) "taskOutput=null" else "taskOutput=" + taskOutput.toString) + "," +
      ("isSuspended=" + isSuspended.toString) + ")"
}

object WorkerTaskDetails extends com.iteration3.smile.JsonReader[WorkerTaskDetails] {
  /**
   * The refined type makes the JsObject result of writes visible to callers that use this value
   * directly.
   */
  implicit val jsonWrites: Writes[WorkerTaskDetails] { def writes(me: WorkerTaskDetails): JsObject } = new Writes[WorkerTaskDetails] {
    def writes(me: WorkerTaskDetails): JsObject = {
      // Every field is emitted under its own name, in declaration order. The four Option
      // timestamps go through whatever Option and DateTime writers are in implicit scope.
      Json.obj(
        "taskName" -> Json.toJson(me.taskName),
        "flowName" -> Json.toJson(me.flowName),
        "flowId" -> Json.toJson(me.flowId),
        "cid" -> Json.toJson(me.cid),
        "displayId" -> Json.toJson(me.displayId),
        "taskState" -> Json.toJson(me.taskState),
        "priority" -> Json.toJson(me.priority),
        "readyTime" -> Json.toJson(me.readyTime),
        "allocatedTime" -> Json.toJson(me.allocatedTime),
        "startedTime" -> Json.toJson(me.startedTime),
        "endTime" -> Json.toJson(me.endTime),
        "lastUserActivityTime" -> Json.toJson(me.lastUserActivityTime),
        "taskInput" -> Json.toJson(me.taskInput),
        "taskOutputSchema" -> Json.toJson(me.taskOutputSchema),
        "taskOutput" -> Json.toJson(me.taskOutput),
        "isSuspended" -> Json.toJson(me.isSuspended)
      )
    }
  }

  /**
   * Returns JsSuccess with the record, or JsError listing each failing path, such as "/priority"
   * when it is missing or not a number.
   */
  def fromJson(json: JsObject): JsResult[WorkerTaskDetails] = {
    json.validate[WorkerTaskDetails](jsonReads)
  }

  /**
   * The sixteen readers must stay in the exact order of the constructor parameters, because the
   * combined tuple is passed positionally to apply. The readNullable fields yield None when the
   * key is absent or null. For example, an object without "endTime" still succeeds with endTime =
   * None. Every plain read is required, so an object missing "taskOutput" fails, and errors from
   * all fields are gathered together.
   */
  implicit val jsonReads: Reads[WorkerTaskDetails] = (
    (JsPath \ "taskName").read[String] and
    (JsPath \ "flowName").read[String] and
    (JsPath \ "flowId").read[String] and
    (JsPath \ "cid").read[String] and
    (JsPath \ "displayId").read[String] and
    (JsPath \ "taskState").read[String] and
    (JsPath \ "priority").read[Int] and
    (JsPath \ "readyTime").read[com.iteration3.smile.DateTime] and
    (JsPath \ "allocatedTime").readNullable[com.iteration3.smile.DateTime] and
    (JsPath \ "startedTime").readNullable[com.iteration3.smile.DateTime] and
    (JsPath \ "endTime").readNullable[com.iteration3.smile.DateTime] and
    (JsPath \ "lastUserActivityTime").readNullable[com.iteration3.smile.DateTime] and
    (JsPath \ "taskInput").read[String] and
    (JsPath \ "taskOutputSchema").read[String] and
    (JsPath \ "taskOutput").read[String] and
    (JsPath \ "isSuspended").read[Boolean]
  )(WorkerTaskDetails.apply _)

}
