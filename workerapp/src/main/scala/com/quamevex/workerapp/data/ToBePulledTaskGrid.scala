/*
 * Holds one row of a grid of tasks waiting to be pulled, as a Scala.js object with mutable fields.
 * toJson copies the fields into a plain JS literal, and the companion's fromDynamic reads that
 * same shape back. The companion's from does the same for any value that has a ToJs instance. Each
 * entry of tagList goes through Tag.toJson or Tag.fromDynamic, so nested tags round-trip too.
 * schemaInfo describes the fields for display, with extra hints such as hidden columns, a tag
 * formatter and a "pullTask" action labelled "Pick".
 */
package com.quamevex.workerapp.data
import scala.scalajs.js;
import scala.scalajs.js.annotation.ScalaJSDefined
import scala.scalajs.js.Array
import scala.scalajs.js.JSConverters._
import com.iteration3.solbenor._;

/**
 * The annotation makes this a native JS class, so the constructor fields are ordinary JS
 * properties that JS code can read by name.
 */
@ScalaJSDefined
class ToBePulledTaskGrid (
  var taskId : java.lang.String = null ,
  var displayId : java.lang.String = null ,
  var cid : java.lang.String = null ,
  var taskName : java.lang.String = null ,
  var priority : Int = 0 ,
  var readyTime : js.Date = null ,
  var taskInput : java.lang.String = null ,
  var tagList : Array[com.quamevex.workerapp.data.Tag] =  Array[com.quamevex.workerapp.data.Tag]()  ,
  var pullTaskAction : java.lang.String = null 
) extends js.Object {
  /**
   * This is a cast of the same object, so properties not declared here can be read or set through
   * it.
   */
  def asDynamic = this.asInstanceOf[js.Dynamic]
  /**
   * Each call builds a new literal whose keys match the names fromDynamic reads, so
   * fromDynamic(x.toJson) gives back the same field values.
   */
  def toJson : js.Dynamic = {
    val ret = js.Dynamic.literal()

    ret.updateDynamic("taskId")(taskId)
    ret.updateDynamic("displayId")(displayId)
    ret.updateDynamic("cid")(cid)
    ret.updateDynamic("taskName")(taskName)
    // The priority is written as a JS number, and fromDynamic casts it back to Int.
    ret.updateDynamic("priority")(priority)
    // The value is written as an ISO string, which fromDynamic reads back through new js.Date.
    // A null readyTime is written as null; an invalid date throws a RangeError.
    ret.updateDynamic("readyTime")(if (readyTime == null) null else readyTime.toISOString())
    ret.updateDynamic("taskInput")(taskInput)
    // Each tag is written through Tag.toJson, so the output holds plain objects rather than Tag
    // instances, and an empty tagList gives an empty array.
    ret.updateDynamic("tagList")(tagList.map((x : com.quamevex.workerapp.data.Tag) => x.toJson).toJSArray)
    ret.updateDynamic("pullTaskAction")(pullTaskAction)
    ret
  }

}

@ScalaJSDefined
object ToBePulledTaskGrid extends js.Object {
  /**
   * Every field keeps its default, so readyTime is null, and toJson writes it as null.
   */
  def createNew() : com.quamevex.workerapp.data.ToBePulledTaskGrid =  { 
    new com.quamevex.workerapp.data.ToBePulledTaskGrid()
  }
  /**
   * A field that is undefined or null falls back to the constructor default: null, 0 or an empty
   * array. Any other value is cast without a type check, so {"priority": null} gives priority 0,
   * while a numeric taskId passes through as it is.
   */
  def fromDynamic(json : js.Dynamic) : com.quamevex.workerapp.data.ToBePulledTaskGrid = {
    new com.quamevex.workerapp.data.ToBePulledTaskGrid(
(if (!js.isUndefined(json.selectDynamic("taskId")) && (json.selectDynamic("taskId") ne null)) json.selectDynamic("taskId").asInstanceOf[java.lang.String]  else null ) ,
(if (!js.isUndefined(json.selectDynamic("displayId")) && (json.selectDynamic("displayId") ne null)) json.selectDynamic("displayId").asInstanceOf[java.lang.String]  else null ) ,
(if (!js.isUndefined(json.selectDynamic("cid")) && (json.selectDynamic("cid") ne null)) json.selectDynamic("cid").asInstanceOf[java.lang.String]  else null ) ,
(if (!js.isUndefined(json.selectDynamic("taskName")) && (json.selectDynamic("taskName") ne null)) json.selectDynamic("taskName").asInstanceOf[java.lang.String]  else null ) ,
(if (!js.isUndefined(json.selectDynamic("priority")) && (json.selectDynamic("priority") ne null)) json.selectDynamic("priority").asInstanceOf[Int]  else 0 ) ,
(if (!js.isUndefined(json.selectDynamic("readyTime")) && (json.selectDynamic("readyTime") ne null)) new js.Date(json.selectDynamic("readyTime").asInstanceOf[java.lang.String])  else null ) ,
(if (!js.isUndefined(json.selectDynamic("taskInput")) && (json.selectDynamic("taskInput") ne null)) json.selectDynamic("taskInput").asInstanceOf[java.lang.String]  else null ) ,
(if (!js.isUndefined(json.selectDynamic("tagList")) && (json.selectDynamic("tagList") ne null)) json.selectDynamic("tagList").asInstanceOf[js.Array[js.Dynamic]].map(x => com.quamevex.workerapp.data.Tag.fromDynamic(x) ) else  Array[com.quamevex.workerapp.data.Tag]()  ) ,
(if (!js.isUndefined(json.selectDynamic("pullTaskAction")) && (json.selectDynamic("pullTaskAction") ne null)) json.selectDynamic("pullTaskAction").asInstanceOf[java.lang.String]  else null ) 
    )
  }
  /**
   * The ToJs instance first turns t into a dynamic value, so the result depends on that instance
   * producing the key names fromDynamic expects.
   */
  def from[T : ToJs](t: T) : com.quamevex.workerapp.data.ToBePulledTaskGrid =  {
    com.quamevex.workerapp.data.ToBePulledTaskGrid.fromDynamic(implicitly[ToJs[T]].toJs(t))
  }
  /**
   * The literal is parsed on each call, so each caller gets its own object. The required list
   * names every field except tagList.
   */
  def schemaInfo() : js.Object = {
    js.JSON.parse("""  {
 "title" : "ToBePulledTaskGrid",
 "type": "object",
 "properties": {
   
"taskId": {
    "type": "String" 
   
   , "extra": {"visible" : false} 
        }
     ,
"displayId": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"cid": {
    "type": "String" 
   
   , "extra": {}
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
"readyTime": {
    "type": "JsDate" 
   
   , "extra": {}
        }
     ,
"taskInput": {
    "type": "String" 
   
   , "extra": {"visible" : false} 
        }
     ,
"tagList": {
    "type": "Array_com.quamevex.workerapp.data.Tag" 
   
   , "extra": {"formatter" : "WorkerUtil.tagFormatter"} 
        }
     ,
"pullTaskAction": {
    "type": "String" 
   
   , "extra": {"actionId" : "pullTask", "actionText" : "Pick"} 
        }
     
 },
 "required": [   "taskId" , "displayId" , "cid" , "taskName" , "priority" , "readyTime" , "taskInput" , "pullTaskAction" ]
 }
      """).asInstanceOf[js.Object]
  }
}
