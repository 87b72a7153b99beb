/*
 * Holds one row of started-task data as a JavaScript-visible object and converts it to and from
 * loose JSON. toJson turns the fields into a plain literal, and fromDynamic rebuilds an instance
 * from any dynamic value, using each field's default for a missing or null property. from first
 * turns an arbitrary value into a dynamic one through its ToJs instance, then goes through
 * fromDynamic. schemaInfo returns a fixed description of the same ten fields, with display hints
 * per field.
 */
package com.quamevex.workerapp.data

import scala.scalajs.js
import scala.scalajs.js.annotation._
import scala.scalajs.js.JSConverters._
import com.iteration3.solbenor._

/**
 * Every field is a mutable var whose default matches what fromDynamic uses for an absent property,
 * so createNew() and fromDynamic of an empty object give equal contents.
 */
@ScalaJSDefined
class StartedTaskGrid(
  var taskId : String = null,
  var displayId : String = null,
  var cid : String = null,
  var taskName : String = null,
  var priority : Int = 0,
  var taskState : String = null,
  var startedTime : js.Date = null,
  var lastUserActivityTime : js.Date = null,
  var taskInput : String = null,
  var isSuspended : Boolean = false
) extends js.Object {

  def asDynamic = this.asInstanceOf[js.Dynamic]

  def toJson : js.Dynamic = {
    // A fresh literal on each call, so changing the result leaves this instance's fields as they
    // were.
    val ret = js.Dynamic.literal()
    ret.updateDynamic("taskId")(taskId)
    ret.updateDynamic("displayId")(displayId)
    ret.updateDynamic("cid")(cid)
    ret.updateDynamic("taskName")(taskName)
    ret.updateDynamic("priority")(priority)
    ret.updateDynamic("taskState")(taskState)
    // Dates are written as ISO strings, which fromDynamic parses back with new js.Date, and a
    // missing date as null, which fromDynamic reads back as null, so toJson output can be fed to
    // fromDynamic.
    ret.updateDynamic("startedTime")(if (startedTime == null) null else startedTime.toISOString())
    ret.updateDynamic("lastUserActivityTime")(if (lastUserActivityTime == null) null else lastUserActivityTime.toISOString())
    ret.updateDynamic("taskInput")(taskInput)
    ret.updateDynamic("isSuspended")(isSuspended)
    ret
  }
}

@ScalaJSDefined
object StartedTaskGrid extends js.Object {

  def createNew() : StartedTaskGrid = {
    new StartedTaskGrid()
  }

  /**
   * Each property is used only when it is neither undefined nor null; otherwise the field falls
   * back to null, 0 or false. The casts do not convert, so priority must already be a number and
   * isSuspended a boolean, and a date must be a string that js.Date can parse, or the field holds
   * an invalid date.
   */
  def fromDynamic(json : js.Dynamic) : StartedTaskGrid = {
    new StartedTaskGrid(
      if(!js.isUndefined(json.taskId) 
        && json.taskId != null) json.taskId.asInstanceOf[String]  else null,
      if(!js.isUndefined(json.displayId) 
        && json.displayId != null) json.displayId.asInstanceOf[String]  else null,
      if(!js.isUndefined(json.cid) 
        && json.cid != null) json.cid.asInstanceOf[String]  else null,
      if(!js.isUndefined(json.taskName) 
        && json.taskName != null) json.taskName.asInstanceOf[String]  else null,
      if(!js.isUndefined(json.priority) 
        && json.priority != null) json.priority.asInstanceOf[Int]  else 0,
      if(!js.isUndefined(json.taskState) 
        && json.taskState != null) json.taskState.asInstanceOf[String]  else null,
      if(!js.isUndefined(json.startedTime) 
        && json.startedTime != null) new js.Date(json.startedTime.asInstanceOf[String])  else null,
      if(!js.isUndefined(json.lastUserActivityTime) 
        && json.lastUserActivityTime != null) new js.Date(json.lastUserActivityTime.asInstanceOf[String])  else null,
      if(!js.isUndefined(json.taskInput) 
        && json.taskInput != null) json.taskInput.asInstanceOf[String]  else null,
      if(!js.isUndefined(json.isSuspended) 
        && json.isSuspended != null) json.isSuspended.asInstanceOf[Boolean]  else false
    )
  }

  /**
   * Needs an implicit ToJs for T; absent or null properties in the dynamic value it yields get the
   * same defaults as in fromDynamic.
   */
  def from[T : ToJs](t : T) : StartedTaskGrid = {
    fromDynamic(implicitly[ToJs[T]].toJs(t))
  }

  /**
   * Parses the fixed text on every call, so each caller gets its own object. Its extra part hides
   * taskId, taskInput and isSuspended, and gives displayId a title, a formatter name and an action
   * id.
   */
  def schemaInfo() : js.Object = {
    js.JSON.parse(s"""  {
 "title" : "StartedTaskGrid",
 "type": "object",
 "properties": {
   
"taskId": {
    "type": "String" 
   
   , "extra": {"visible" : false} 
        }
     ,
"displayId": {
    "type": "String" 
   
   , "extra": { "title":"Name", "formatter" : "WorkerUtil.displayIdWithSuspendFlag", "actionId" : "details"} 
        }
     ,
"cid": {
    "type": "String" 
   
   , "extra": { "title":"ID"} 
        }
     ,
"taskName": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"priority": {
    "type": "Int" 
   
   , "extra": {}
        }
     ,
"taskState": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"startedTime": {
    "type": "JsDate" 
   
   , "extra": {}
        }
     ,
"lastUserActivityTime": {
    "type": "JsDate" 
   
   , "extra": {}
        }
     ,
"taskInput": {
    "type": "String" 
   
   , "extra": {"visible" : false} 
        }
     ,
"isSuspended": {
    "type": "Boolean" 
   
   , "extra": {"visible" : false} 
        }
     
 },
 "required": [   "taskId" , "displayId" , "cid" , "taskName" , "priority" , "taskState" , "startedTime" , "lastUserActivityTime" , "taskInput" , "isSuspended" ]
 }
      """).asInstanceOf[js.Object]
  }
}
