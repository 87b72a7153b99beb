/*
 * Defines a mutable JavaScript-visible record for a finished task, and a companion that builds
 * instances and describes their shape. Data goes out through toJson, which copies each field into
 * a fresh plain object and renders both dates as strings. It comes back through fromDynamic, which
 * rebuilds an instance and puts null, or 0 for priority, in place of any field that is absent or
 * null. from sends any value that has a ToJs instance through that same fromDynamic path, and
 * schemaInfo returns a parsed JSON description of the nine fields with display hints.
 */
package com.quamevex.workerapp.data

import com.iteration3.solbenor._
import scala.scalajs.js
import scala.scalajs.js.JSON
import scala.scalajs.js.annotation.ScalaJSDefined
import scala.scalajs.js.annotation.ExposedJSMember
import scala.scalajs.js.annotation.RawJSType

/**
 * Every field is a public var that defaults to null, or to 0 for priority, so an instance can be
 * created empty and filled in later. Extending js.Object makes the fields plain JavaScript
 * properties.
 */
@ScalaJSDefined
class CompletedTaskGrid(
  
    var taskId: String = null
  ,
  
    var displayId: String = null
  ,
  
    var cid: String = null
  ,
  
    var taskName: String = null
  ,
  
    var priority: Int = 0
  ,
  
    var startedTime: js.Date = null
  ,
  
    var completedTime: js.Date = null
  ,
  
    var taskInput: String = null
  ,
  
    var taskOutput: String = null
  ) extends js.Object {

     /**
      * Returns this same object viewed as js.Dynamic rather than a copy, so writes through the
      * result change the instance.
      */
     def asDynamic: js.Dynamic = {
       return this.asInstanceOf[js.Dynamic]
     }

     /**
      * Builds a new plain object instead of exposing this one, so the result holds string dates
      * and can be edited without touching the instance. Null strings stay null.
      */
     def toJson: js.Dynamic = {
       val ret = js.Dynamic.literal()
  
       ret.updateDynamic("taskId")(js.Any.fromString(this.taskId))
            
              ret.updateDynamic("displayId")(js.Any.fromString(this.displayId))
            
              ret.updateDynamic("cid")(js.Any.fromString(this.cid))
             
       
      
               ret.updateDynamic("taskName")(js.Any.fromString(this.taskName))
             
       
      
               ret.updateDynamic("priority")(js.Any.fromInt(this.priority))
             
       
      
               // Both dates are written as ISO-8601 strings, which fromDynamic turns back into
               // dates, or as null when not set.
               ret.updateDynamic("startedTime")(js.Any.fromString(if (this.startedTime == null) null else this.startedTime.toISOString()))
      
      
               ret.updateDynamic("completedTime")(js.Any.fromString(if (this.completedTime == null) null else this.completedTime.toISOString()))
      
      
               ret.updateDynamic("taskInput")(js.Any.fromString(this.taskInput))
             
       
      
               ret.updateDynamic("taskOutput")(js.Any.fromString(this.taskOutput))
             
       
      
  
       return ret
     }

  
}

@ScalaJSDefined
object CompletedTaskGrid extends js.Object {

  def createNew(): CompletedTaskGrid = {
    new CompletedTaskGrid()
  }

  /**
   * Every field is read the same way: undefined or null gives the default, and anything else is
   * cast to the field's type. So {"priority": null} gives priority 0, and an empty object gives
   * the same values as createNew.
   */
  def fromDynamic(json: js.Dynamic): CompletedTaskGrid = {
    new CompletedTaskGrid(
       // taskId: String
       if(!js.isUndefined(json.selectDynamic("taskId")) && (json.selectDynamic("taskId") ne null)) json.selectDynamic("taskId").asInstanceOf[String] else null
       ,
       // displayId: String
       if(!js.isUndefined(json.selectDynamic("displayId")) && (json.selectDynamic("displayId") ne null)) json.selectDynamic("displayId").asInstanceOf[String] else null
       ,
       // cid: String
       if(!js.isUndefined(json.selectDynamic("cid")) && (json.selectDynamic("cid") ne null)) json.selectDynamic("cid").asInstanceOf[String] else null
       ,
       // taskName: String
       if(!js.isUndefined(json.selectDynamic("taskName")) && (json.selectDynamic("taskName") ne null)) json.selectDynamic("taskName").asInstanceOf[String] else null
       ,
       // priority: Int
       if(!js.isUndefined(json.selectDynamic("priority")) && (json.selectDynamic("priority") ne null)) json.selectDynamic("priority").asInstanceOf[Int] else 0
       ,
       // startedTime: JsDate
       if(!js.isUndefined(json.selectDynamic("startedTime")) && (json.selectDynamic("startedTime") ne null)) new js.Date(json.selectDynamic("startedTime").asInstanceOf[String]) else null
       ,
       // completedTime: JsDate
       if(!js.isUndefined(json.selectDynamic("completedTime")) && (json.selectDynamic("completedTime") ne null)) new js.Date(json.selectDynamic("completedTime").asInstanceOf[String]) else null
       ,
       // taskInput: String
       if(!js.isUndefined(json.selectDynamic("taskInput")) && (json.selectDynamic("taskInput") ne null)) json.selectDynamic("taskInput").asInstanceOf[String] else null
       ,
       // taskOutput: String
       if(!js.isUndefined(json.selectDynamic("taskOutput")) && (json.selectDynamic("taskOutput") ne null)) json.selectDynamic("taskOutput").asInstanceOf[String] else null
     )
  }

  /**
   * Converts t through the implicit ToJs instance and reads the result with fromDynamic's rules.
   */
  def from[T: ToJs](t: T): CompletedTaskGrid = {
    fromDynamic(implicitly[ToJs[T]].toJs(t))
  }

  /**
   * Parses the literal on every call, so each caller gets its own object. All nine fields are
   * listed as required even though fromDynamic accepts any of them missing. The extra objects hide
   * taskId, taskInput and taskOutput and give displayId and cid titles.
   */
  def schemaInfo(): js.Object = {
    JSON.parse("""  {
 "title" : "CompletedTaskGrid",
 "type": "object",
 "properties": {
   
"taskId": {
    "type": "String" 
   
   , "extra": {"visible" : false} 
        }
     ,
"displayId": {
    "type": "String" 
   
   , "extra": { "title":"Name"} 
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
"startedTime": {
    "type": "JsDate" 
   
   , "extra": {}
        }
     ,
"completedTime": {
    "type": "JsDate" 
   
   , "extra": {}
        }
     ,
"taskInput": {
    "type": "String" 
   
   , "extra": {"visible" : false} 
        }
     ,
"taskOutput": {
    "type": "String" 
   
   , "extra": {"visible" : false} 
        }
     
 },
 "required": [   "taskId" , "displayId" , "cid" , "taskName" , "priority" , "startedTime" , "completedTime" , "taskInput" , "taskOutput" ]
 }
      """).asInstanceOf[js.Object]
  }

}
