/*
 * Holds three task counters as a plain JS object and converts them to and from loose JSON. toJson
 * writes each counter under its own key. fromDynamic reads the counters back and puts 0 where a
 * key is missing or null. from first turns any value with a ToJs instance into dynamic JSON, then
 * goes through fromDynamic. schemaInfo returns a fixed schema for the same three keys.
 */
package com.quamevex.workerapp.data

import com.iteration3.solbenor._
import scala.scalajs.js
import scala.scalajs.js.annotation._

@ScalaJSDefined
class WorkerTaskSummary(
 var allocatedCount: Int = 0 ,
 var startedCount: Int = 0 ,
 var completedCount: Int = 0
) extends js.Object {
  def asDynamic: js.Dynamic = this.asInstanceOf[js.Dynamic]

  def toJson: js.Dynamic = {
    // Builds a fresh literal instead of returning this, so the result carries only the three
    // counter keys.
    val ret = js.Dynamic.literal()
    ret.updateDynamic("allocatedCount")(allocatedCount)
    ret.updateDynamic("startedCount")(startedCount)
    ret.updateDynamic("completedCount")(completedCount)
    ret
  }

}

@ScalaJSDefined
object WorkerTaskSummary extends js.Object {

  def createNew() = new WorkerTaskSummary()

  /**
   * Each counter is read on its own, so {allocatedCount: 3, startedCount: null} gives counts 3, 0,
   * 0.
   */
  def fromDynamic(json: js.Dynamic): WorkerTaskSummary =
    new WorkerTaskSummary(
      if(!js.isUndefined(json.allocatedCount) && json.allocatedCount != null) json.allocatedCount.asInstanceOf[Int] else 0,
      if(!js.isUndefined(json.startedCount) && json.startedCount != null) json.startedCount.asInstanceOf[Int] else 0,
      if(!js.isUndefined(json.completedCount) && json.completedCount != null) json.completedCount.asInstanceOf[Int] else 0
    )

  def from[T: ToJs](t: T): WorkerTaskSummary = fromDynamic(implicitly[ToJs[T]].toJs(t))

  def schemaInfo(): js.Object =
    js.JSON.parse(s"""  {
 "title" : "WorkerTaskSummary",
 "type": "object",
 "properties": {
   
"allocatedCount": {
    "type": "Int" 
   
   , "extra": {}
        }
     ,
"startedCount": {
    "type": "Int" 
   
   , "extra": {}
        }
     ,
"completedCount": {
    "type": "Int" 
   
   , "extra": {}
        }
     
 },
 "required": [   "allocatedCount" , "startedCount" , "completedCount" ]
 }
      """).asInstanceOf[js.Object]

}
