/*
 * Holds one allocated task row as a JS object with mutable fields, and converts it to and from
 * loose dynamic JSON. toJson writes every field under its own name and fromDynamic reads that
 * shape back, so a row survives a round trip. The companion also builds empty rows, converts any
 * type with a ToJs instance, and returns a fixed field description.
 */
package com.quamevex.workerapp.data

import scala.scalajs.js

import com.iteration3.solbenor.ToJs

/**
 * Every field is a var with a default: null for strings and the date, 0 for priority, false for
 * isSuspended. This lets a row be built empty and filled in later.
 */
@js.annotation.ScalaJSDefined
class AllocatedTaskGrid (
		 var taskId : String = null
		,var displayId : String = null
		,var cid : String = null
		,var taskName : String = null
		,var priority : Int = 0
		,var allocatedTime : js.Date = null
		,var taskInput : String = null
		,var startAction : String = null
		,var isSuspended : Boolean = false
			) extends js.Object {
	
	/**
	 * Casts this same object rather than copying it, so writes through the result change this row.
	 */
	def asDynamic = this.asInstanceOf[js.Dynamic]

	
	def toJson:js.Dynamic = {
		val ret = js.Dynamic.literal()
		ret.updateDynamic("taskId")(taskId)
		ret.updateDynamic("displayId")(displayId)
		ret.updateDynamic("cid")(cid)
		ret.updateDynamic("taskName")(taskName)
		ret.updateDynamic("priority")(priority)
		// The default null is written as null. The ISO string is the form fromDynamic parses back.
		ret.updateDynamic("allocatedTime")(if (allocatedTime == null) null else allocatedTime.toISOString())
		ret.updateDynamic("taskInput")(taskInput)
		ret.updateDynamic("startAction")(startAction)
		ret.updateDynamic("isSuspended")(isSuspended)
		
		ret
	}
}

@js.annotation.ScalaJSDefined
object AllocatedTaskGrid extends js.Object{
	def createNew():AllocatedTaskGrid = {
				new AllocatedTaskGrid
	}
	
	/**
	 * A missing or null key falls back to the constructor default, so partial input is accepted.
	 * For example, {"priority": 3} gives priority 3, isSuspended false and every other field null.
	 */
	def fromDynamic(json:js.Dynamic):AllocatedTaskGrid = {
				new AllocatedTaskGrid(
			 if(!js.isUndefined(json.taskId) && json.taskId != null)
					json.taskId.asInstanceOf[String] else null
			,if(!js.isUndefined(json.displayId) && json.displayId != null)
					json.displayId.asInstanceOf[String] else null
			,if(!js.isUndefined(json.cid) && json.cid != null)
					json.cid.asInstanceOf[String] else null
			,if(!js.isUndefined(json.taskName) && json.taskName != null)
					json.taskName.asInstanceOf[String] else null
			,if(!js.isUndefined(json.priority) && json.priority != null)
					json.priority.asInstanceOf[Int] else 0
			,if(!js.isUndefined(json.allocatedTime) && json.allocatedTime != null)
					new js.Date(json.allocatedTime.asInstanceOf[String]) else null
			,if(!js.isUndefined(json.taskInput) && json.taskInput != null)
					json.taskInput.asInstanceOf[String] else null
			,if(!js.isUndefined(json.startAction) && json.startAction != null)
					json.startAction.asInstanceOf[String] else null
			,if(!js.isUndefined(json.isSuspended) && json.isSuspended != null)
					json.isSuspended.asInstanceOf[Boolean] else false
				)
	}

	/**
	 * Turns t into dynamic form with the implicit ToJs instance, then reads it as fromDynamic
	 * does.
	 */
	def from[T:ToJs](t:T) = fromDynamic(implicitly[ToJs[T]].toJs(t))

	/**
	 * Parses the JSON text again on each call. Types are named String, Int, JsDate and Boolean,
	 * and every field is listed as required even though fromDynamic accepts absent keys.
	 */
	def schemaInfo():js.Object = {
		js.JSON.parse(s"""  {
 "title" : "AllocatedTaskGrid",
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
"allocatedTime": {
    "type": "JsDate" 
   
   , "extra": {}
        }
     ,
"taskInput": {
    "type": "String" 
   
   , "extra": {"visible" : false} 
        }
     ,
"startAction": {
    "type": "String" 
   
   , "extra": { "title":"Action", "formatter" : "WorkerUtil.startResume", "actionId" : "startOrResume"} 
        }
     ,
"isSuspended": {
    "type": "Boolean" 
   
   , "extra": {"visible" : false} 
        }
     
 },
 "required": [   "taskId" , "displayId" , "cid" , "taskName" , "priority" , "allocatedTime" , "taskInput" , "startAction" , "isSuspended" ]
 }
      """).asInstanceOf[js.Object]
	}
}
