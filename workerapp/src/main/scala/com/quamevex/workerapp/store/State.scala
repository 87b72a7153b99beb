/*
 * Defines the app's root state, which nests worker details, a task summary and a list of task
 * names, and converts that state to and from JSON. toJson hands each nested part to its own toJson
 * and maps the array element by element. fromDynamic mirrors this through each nested fromDynamic
 * and puts fresh empty values in place of missing or null parts. The store's state has this type,
 * and StateInit builds its default.
 */
package com.quamevex.workerapp.store

import com.iteration3.solbenor._
import com.quamevex.workerapp.data._
import scala.scalajs.js
import scala.scalajs.js.annotation._
import scala.scalajs.js.JSConverters._

@ScalaJSDefined
class State(
 var workerDetails: WorkerDetails = new WorkerDetails() ,
 var workerTaskSummary: WorkerTaskSummary = new WorkerTaskSummary() ,
 var fqTaskNameList: js.Array[FqTaskName] = js.Array[FqTaskName]()
) extends js.Object {
  def asDynamic: js.Dynamic = this.asInstanceOf[js.Dynamic]

  def toJson: js.Dynamic = {
    val ret = js.Dynamic.literal()
    ret.updateDynamic("workerDetails")(workerDetails.toJson)
    ret.updateDynamic("workerTaskSummary")(workerTaskSummary.toJson)
    // Maps each FqTaskName to its JSON form, so the output array holds plain JSON objects rather
    // than FqTaskName instances.
    ret.updateDynamic("fqTaskNameList")(fqTaskNameList.map(_.toJson).toJSArray)
    ret
  }

}

@ScalaJSDefined
object State extends js.Object {

  def createNew() = new State()

  /**
   * Each nested part is decoded on its own. For example, JSON with only workerTaskSummary gives
   * default WorkerDetails, the decoded summary and an empty task-name list.
   */
  def fromDynamic(json: js.Dynamic): State =
    new State(
      if(!js.isUndefined(json.workerDetails) && json.workerDetails != null) WorkerDetails.fromDynamic(json.workerDetails) else new WorkerDetails(),
      if(!js.isUndefined(json.workerTaskSummary) && json.workerTaskSummary != null) WorkerTaskSummary.fromDynamic(json.workerTaskSummary) else new WorkerTaskSummary(),
      if(!js.isUndefined(json.fqTaskNameList) && json.fqTaskNameList != null) json.fqTaskNameList.asInstanceOf[js.Array[js.Dynamic]].map(x => FqTaskName.fromDynamic(x)) else js.Array[FqTaskName]()
    )

  def from[T: ToJs](t: T): State = fromDynamic(implicitly[ToJs[T]].toJs(t))

  /**
   * The schema lists workerDetails and workerTaskSummary under required and leaves fqTaskNameList
   * out.
   */
  def schemaInfo(): js.Object =
    js.JSON.parse(s"""  {
 "title" : "State",
 "type": "object",
 "properties": {
   
"workerDetails": {
    "type": "com.quamevex.workerapp.data.WorkerDetails" 
   
   , "extra": {}
        }
     ,
"workerTaskSummary": {
    "type": "com.quamevex.workerapp.data.WorkerTaskSummary" 
   
   , "extra": {}
        }
     ,
"fqTaskNameList": {
    "type": "Array_com.quamevex.workerapp.data.FqTaskName" 
   
   , "extra": {}
        }
     
 },
 "required": [   "workerDetails" , "workerTaskSummary" ]
 }
      """).asInstanceOf[js.Object]

}
