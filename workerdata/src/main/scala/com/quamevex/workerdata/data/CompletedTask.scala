/*
 * Holds one finished task's identifiers, name, start and completion times, and input and output
 * text, and converts it to and from JSON. The companion's implicit Writes and Reads map each field
 * to a same-named key, so instances written by toJson can be read back by fromJson.
 */
package com.quamevex.workerdata.data

import com.iteration3.smile._
import play.api.libs.json._
import play.api.libs.functional.syntax._

case class CompletedTask(
    taskId: String,
    displayId: String,
    cid: String,
    taskName: String,
    startedTime: DateTime,
    completedTime: DateTime,
    taskInput: String,
    taskOutput: String
)
extends PropertyCollection
with Jsonable
{
	/**
	 * Json.toJson picks up the companion's implicit jsonWrites, whose Json.obj result makes the
	 * JsObject cast hold.
	 */
	def toJson: JsObject =
		Json.toJson(this).asInstanceOf[JsObject]

	/**
	 * Each field is null-checked first, so a null prints as "name=null" instead of throwing on
	 * toString.
	 */
	override def toString: String = {
        "CompletedTask(" +
	    (if (taskId == null) "taskId=null" else ("taskId=" + taskId.toString)) + "," +
	    (if (displayId == null) "displayId=null" else ("displayId=" + displayId.toString)) + "," +
	    (if (cid == null) "cid=null" else ("cid=" + cid.toString)) + "," +
	    (if (taskName == null) "taskName=null" else ("taskName=" + taskName.toString)) + "," +
	    (if (startedTime == null) "startedTime=null" else ("startedTime=" + startedTime.toString)) + "," +
	    (if (completedTime == null) "completedTime=null" else ("completedTime=" + completedTime.toString)) + "," +
	    (if (taskInput == null) "taskInput=null" else ("taskInput=" + taskInput.toString)) + "," +
	    (if (taskOutput == null) "taskOutput=null" else ("taskOutput=" + taskOutput.toString)) + ")"
    }
}

object CompletedTask
extends JsonReader[CompletedTask] {
    implicit val jsonWrites: Writes[CompletedTask] = new Writes[CompletedTask] {
        def writes(me: CompletedTask): JsObject = Json.obj(
        "taskId" -> me.taskId,
        "displayId" -> me.displayId,
        "cid" -> me.cid,
        "taskName" -> me.taskName,
        "startedTime" -> me.startedTime,
        "completedTime" -> me.completedTime,
        "taskInput" -> me.taskInput,
        "taskOutput" -> me.taskOutput
        )
    }

    /**
     * Validation failures come back as a JsError inside the JsResult rather than as a thrown
     * exception.
     */
    def fromJson(json: JsObject): JsResult[CompletedTask] =
	    json.validate[CompletedTask]

    /**
     * Every key uses read, not readNullable, so a missing or mistyped key fails the whole read;
     * the path order must match the constructor's parameter order.
     */
    implicit val jsonReads: Reads[CompletedTask] = (
        (JsPath \ "taskId").read[String] and
        (JsPath \ "displayId").read[String] and
        (JsPath \ "cid").read[String] and
        (JsPath \ "taskName").read[String] and
        (JsPath \ "startedTime").read[DateTime] and
        (JsPath \ "completedTime").read[DateTime] and
        (JsPath \ "taskInput").read[String] and
        (JsPath \ "taskOutput").read[String]
    )(CompletedTask.apply _)
}
