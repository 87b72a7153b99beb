/*
 * Holds a worker task's record as a JavaScript object and moves it to and from plain JSON-like
 * dynamic values. The class keeps sixteen mutable fields, and toJson turns them into a new
 * literal. In the companion, fromDynamic reads such a value back, from runs any type with a ToJs
 * instance through fromDynamic, and createNew makes a blank record. Four timestamps are optional
 * and stay undefined when absent, while the other fields fall back to null, 0 or false. schemaInfo
 * describes the same field names and which of them are required.
 */
package com.quamevex.workerapp.data

import scalajs.js
import scalajs.js.JSConverters._
import com.iteration3.solbenor.ToJs
import js.annotation._
import scala.annotation.meta.param

/**
 * Because the class extends js.Object, each constructor var is a JavaScript property that can be
 * read or set from plain JS. The four UndefOr dates default to undefined rather than null, and
 * that is how toJson and schemaInfo tell them apart as optional.
 */
@ScalaJSDefined
class WorkerTaskDetails(
    var taskName: String = null,
    var flowName: String = null,
    var flowId: String = null,
    var cid: String = null,
    var displayId: String = null,
    var taskState: String = null,
    var priority: Int = 0,
    var readyTime: js.Date = null,
    var allocatedTime: js.UndefOr[js.Date] = None.orUndefined,
    var startedTime: js.UndefOr[js.Date] = None.orUndefined,
    var endTime: js.UndefOr[js.Date] = None.orUndefined,
    var lastUserActivityTime: js.UndefOr[js.Date] = None.orUndefined,
    var taskInput: String = null,
    var taskOutputSchema: String = null,
    var taskOutput: String = null,
    var isSuspended: Boolean = false
) extends js.Object {
    
    /**
     * A cast, not a copy, so writes through the dynamic view change this same instance.
     */
    def asDynamic: js.Dynamic = this.asInstanceOf[js.Dynamic]
    /**
     * Builds a fresh literal on each call, so later changes to the instance do not reach an object
     * already returned. Strings are written as they are, so a null field becomes a JSON null.
     */
    def toJson: js.Dynamic = {
        val ret = js.Dynamic.literal()
        ret.updateDynamic("taskName")(taskName)
        ret.updateDynamic("flowName")(flowName)
        ret.updateDynamic("flowId")(flowId)
        ret.updateDynamic("cid")(cid)
        ret.updateDynamic("displayId")(displayId)
        ret.updateDynamic("taskState")(taskState)
        // priority is written as a number, and a record that was never set gives 0.
        ret.updateDynamic("priority")(priority)
        // readyTime defaults to null, and createNew leaves it null; it is then written as null.
        ret.updateDynamic("readyTime")(if (readyTime == null) null else readyTime.toISOString())
// An optional date that is undefined is left out of the result altogether, not written as null.
// When it is defined, the js.Date object itself is stored, unlike readyTime, which is turned into
// an ISO string.
if( allocatedTime.isDefined ) {
    ret.updateDynamic(("allocatedTime"))(allocatedTime.get)
}
if( startedTime.isDefined ) {
    ret.updateDynamic(("startedTime"))(startedTime.get)
}
if( endTime.isDefined ) {
    ret.updateDynamic(("endTime"))(endTime.get)
}
if( lastUserActivityTime.isDefined ) {
    ret.updateDynamic(("lastUserActivityTime"))(lastUserActivityTime.get)
}
        // taskInput, taskOutputSchema and taskOutput are copied as opaque strings, and their
        // contents are not parsed here.
        ret.updateDynamic("taskInput")(taskInput)
        ret.updateDynamic("taskOutputSchema")(taskOutputSchema)
        ret.updateDynamic("taskOutput")(taskOutput)
        ret.updateDynamic("isSuspended")(isSuspended)
        ret
    }

}

/**
 * The companion also extends js.Object, so its factory methods can be called on a JavaScript
 * object.
 */
@ScalaJSDefined
object WorkerTaskDetails extends js.Object {
    // Factory methods

    def createNew(): WorkerTaskDetails = {
        // Arguments follow constructor order: six strings, priority 0, a null readyTime, four
        // undefined dates, three null strings and isSuspended false.
        return new WorkerTaskDetails(null, null, null, null, null, null, 0, null, js.undefined, js.undefined, js.undefined, js.undefined, null, null, null, false);
    }

    /**
     * Each field counts as missing if it is either undefined or null, and then takes its default.
     * For example, {"priority": null, "isSuspended": true} gives priority 0 and isSuspended true,
     * and every string field becomes null.
     */
    def fromDynamic(json:js.Dynamic):WorkerTaskDetails = {
        // Dates are built with new js.Date from the field cast to a String, so readyTime must
        // arrive in a form that the Date constructor accepts. An optional date that is present is
        // wrapped with Some(...).orUndefined, and one that is absent stays undefined.
        return new WorkerTaskDetails(
if( !js.isUndefined(json.selectDynamic("taskName")) && json.selectDynamic("taskName") != null ) json.selectDynamic("taskName").asInstanceOf[String] else null,
if( !js.isUndefined(json.selectDynamic("flowName")) && json.selectDynamic("flowName") != null ) json.selectDynamic("flowName").asInstanceOf[String] else null,
if( !js.isUndefined(json.selectDynamic("flowId")) && json.selectDynamic("flowId") != null ) json.selectDynamic("flowId").asInstanceOf[String] else null,
if( !js.isUndefined(json.selectDynamic("cid")) && json.selectDynamic("cid") != null ) json.selectDynamic("cid").asInstanceOf[String] else null,
if( !js.isUndefined(json.selectDynamic("displayId")) && json.selectDynamic("displayId") != null ) json.selectDynamic("displayId").asInstanceOf[String] else null,
if( !js.isUndefined(json.selectDynamic("taskState")) && json.selectDynamic("taskState") != null ) json.selectDynamic("taskState").asInstanceOf[String] else null,
if( !js.isUndefined(json.selectDynamic("priority")) && json.selectDynamic("priority") != null ) json.selectDynamic("priority").asInstanceOf[Int] else 0,
if( !js.isUndefined(json.selectDynamic("readyTime")) && json.selectDynamic("readyTime") != null ) new js.Date(json.selectDynamic("readyTime").asInstanceOf[String]) else null,
if( !js.isUndefined(json.selectDynamic("allocatedTime")) && json.selectDynamic("allocatedTime") != null ) Some(new js.Date(json.selectDynamic("allocatedTime").asInstanceOf[String])).orUndefined else None.orUndefined ,
if( !js.isUndefined(json.selectDynamic("startedTime")) && json.selectDynamic("startedTime") != null ) Some(new js.Date(json.selectDynamic("startedTime").asInstanceOf[String])).orUndefined else None.orUndefined ,
if( !js.isUndefined(json.selectDynamic("endTime")) && json.selectDynamic("endTime") != null ) Some(new js.Date(json.selectDynamic("endTime").asInstanceOf[String])).orUndefined else None.orUndefined ,
if( !js.isUndefined(json.selectDynamic("lastUserActivityTime")) && json.selectDynamic("lastUserActivityTime") != null ) Some(new js.Date(json.selectDynamic("lastUserActivityTime").asInstanceOf[String])).orUndefined else None.orUndefined ,
if( !js.isUndefined(json.selectDynamic("taskInput")) && json.selectDynamic("taskInput") != null ) json.selectDynamic("taskInput").asInstanceOf[String] else null,
if( !js.isUndefined(json.selectDynamic("taskOutputSchema")) && json.selectDynamic("taskOutputSchema") != null ) json.selectDynamic("taskOutputSchema").asInstanceOf[String] else null,
if( !js.isUndefined(json.selectDynamic("taskOutput")) && json.selectDynamic("taskOutput") != null ) json.selectDynamic("taskOutput").asInstanceOf[String] else null,
if( !js.isUndefined(json.selectDynamic("isSuspended")) && json.selectDynamic("isSuspended") != null ) json.selectDynamic("isSuspended").asInstanceOf[Boolean] else false
        )
    }
    
    /**
     * Any conversion failure inside fromDynamic reaches the caller directly, since this method
     * only chains the ToJs conversion into fromDynamic.
     */
    def from[T: ToJs](t:T):WorkerTaskDetails = fromDynamic(implicitly[ToJs[T]].toJs(t));

    /**
     * The string is parsed again on every call, so each caller gets its own object. The required
     * list names twelve fields and leaves out the four optional dates.
     */
    def schemaInfo(): js.Object = js.JSON.parse(s"""  {
 "title" : "WorkerTaskDetails",
 "type": "object",
 "properties": {
   
"taskName": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"flowName": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"flowId": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"cid": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"displayId": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"taskState": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"priority": {
    "type": "Int" 
   
   , "extra": {}
        }
     ,
"readyTime": {
    "type": "JsDate" 
   
   , "extra": {}
        }
     ,
"allocatedTime": {
    "type": "JsDate" 
   
   , "extra": {}
        }
     ,
"startedTime": {
    "type": "JsDate" 
   
   , "extra": {}
        }
     ,
"endTime": {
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
   
   , "extra": {}
        }
     ,
"taskOutputSchema": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"taskOutput": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"isSuspended": {
    "type": "Boolean" 
   
   , "extra": {}
        }
     
 },
 "required": [   "taskName" , "flowName" , "flowId" , "cid" , "displayId" , "taskState" , "priority" , "readyTime" , "taskInput" , "taskOutputSchema" , "taskOutput" , "isSuspended" ]
 }
      """).asInstanceOf[js.Object]

}
