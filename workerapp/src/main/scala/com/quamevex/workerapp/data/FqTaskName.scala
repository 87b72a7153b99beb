/*
 * Carries a team code, flow and task names and an integer count as one mutable JavaScript object,
 * with a companion to build and describe it. Values go out through toJson, which copies all five
 * fields into a new plain object. They come back through fromDynamic or from, which fill any
 * absent or null field with null, or with 0 for count. schemaInfo returns the field names and type
 * names as a parsed JSON object.
 */
package com.quamevex.workerapp.data

import com.iteration3.solbenor._
import scala.scalajs.js
import scala.scalajs.js.JSON
import scala.scalajs.js.annotation.ScalaJSDefined
import scala.scalajs.js.annotation.ExposedJSMember
import scala.scalajs.js.annotation.RawJSType

/**
 * Every field defaults to null except count, which defaults to 0, so createNew yields an empty
 * instance to fill in.
 */
@ScalaJSDefined
class FqTaskName(
  
    var teamCode: String = null
  ,
  
    var fqFlowName: String = null
  ,
  
    var fqTaskName: String = null
  ,
  
    var taskName: String = null
  ,
  
    var count: Int = 0
  ) extends js.Object {

     def asDynamic: js.Dynamic = {
       return this.asInstanceOf[js.Dynamic]
     }

     /**
      * Strings are written as they are, null included, and count is written as a JavaScript
      * number.
      */
     def toJson: js.Dynamic = {
       val ret = js.Dynamic.literal()
  
       ret.updateDynamic("teamCode")(js.Any.fromString(this.teamCode))
             
       
      
               ret.updateDynamic("fqFlowName")(js.Any.fromString(this.fqFlowName))
             
       
      
               ret.updateDynamic("fqTaskName")(js.Any.fromString(this.fqTaskName))
             
       
      
               ret.updateDynamic("taskName")(js.Any.fromString(this.taskName))
             
       
      
               ret.updateDynamic("count")(js.Any.fromInt(this.count))
             
       
      
  
       return ret
     }

  
}

@ScalaJSDefined
object FqTaskName extends js.Object {

  def createNew(): FqTaskName = {
    new FqTaskName()
  }

  /**
   * A missing or null count reads as 0, so {"count": null} and {} both give count 0, the same as
   * an explicit 0.
   */
  def fromDynamic(json: js.Dynamic): FqTaskName = {
    new FqTaskName(
       // teamCode: String
       if(!js.isUndefined(json.selectDynamic("teamCode")) && (json.selectDynamic("teamCode") ne null)) json.selectDynamic("teamCode").asInstanceOf[String] else null
       ,
       // fqFlowName: String
       if(!js.isUndefined(json.selectDynamic("fqFlowName")) && (json.selectDynamic("fqFlowName") ne null)) json.selectDynamic("fqFlowName").asInstanceOf[String] else null
       ,
       // fqTaskName: String
       if(!js.isUndefined(json.selectDynamic("fqTaskName")) && (json.selectDynamic("fqTaskName") ne null)) json.selectDynamic("fqTaskName").asInstanceOf[String] else null
       ,
       // taskName: String
       if(!js.isUndefined(json.selectDynamic("taskName")) && (json.selectDynamic("taskName") ne null)) json.selectDynamic("taskName").asInstanceOf[String] else null
       ,
       // count: Int
       if(!js.isUndefined(json.selectDynamic("count")) && (json.selectDynamic("count") ne null)) json.selectDynamic("count").asInstanceOf[Int] else 0
     )
  }

  def from[T: ToJs](t: T): FqTaskName = {
    fromDynamic(implicitly[ToJs[T]].toJs(t))
  }

  /**
   * Parsed anew on each call. Unlike CompletedTaskGrid's display hints, every extra object here is
   * empty.
   */
  def schemaInfo(): js.Object = {
    JSON.parse("""  {
 "title" : "FqTaskName",
 "type": "object",
 "properties": {
   
"teamCode": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"fqFlowName": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"fqTaskName": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"taskName": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"count": {
    "type": "Int" 
   
   , "extra": {}
        }
     
 },
 "required": [   "teamCode" , "fqFlowName" , "fqTaskName" , "taskName" , "count" ]
 }
      """).asInstanceOf[js.Object]
  }

}
