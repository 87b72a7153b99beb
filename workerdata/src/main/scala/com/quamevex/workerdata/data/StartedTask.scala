/*
 * Models a started task as an immutable record and converts it to and from Play JSON. The
 * companion's Writes puts each field under a key with the same name, and its Reads requires all
 * ten keys with matching types, then builds the record through the case-class apply. toJson and
 * fromJson are thin wrappers over these implicits.
 */
package com.quamevex.workerdata.data



import play.api.libs.json._

import play.api.libs.json.Reads._ 
import play.api.libs.functional.syntax._ 
import com.iteration3.smile._

case class StartedTask (
  val taskId:String, 
  val displayId:String, 
  val cid:String, 
  val taskName:String, 
  val priority:Int, 
  val taskState:String, 
  val startedTime:DateTime, 
  val lastUserActivityTime:DateTime, 
  val taskInput:String, 
  val isSuspended:Boolean ) extends PropertyCollection with Jsonable { 
  

  /**
   * The companion's jsonWrites is found implicitly here; the cast holds because writes always
   * builds a JsObject.
   */
  def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject] 
  
  /**
   * Null reference fields print as "null" instead of throwing; the Int and Boolean fields are
   * printed directly.
   */
  override def toString: String = 
      "StartedTask(" + "taskId=" + (if(taskId==null) "null" else taskId.toString) + "," + "displayId=" + (if(displayId==null) "null" else displayId.toString) + "," + "cid=" + (if(cid==null) "null" else cid.toString) + "," + "taskName=" + (if(taskName==null) "null" else taskName.toString) + "," + "priority=" + priority + "," + "taskState=" + (if(taskState==null) "null" else taskState.toString) + "," + "startedTime=" + (if(startedTime==null) "null" else startedTime.toString) + "," + "lastUserActivityTime=" + (if(lastUserActivityTime==null) "null" else lastUserActivityTime.toString) + "," + "taskInput=" + (if(taskInput==null) "null" else taskInput.toString) + "," + "isSuspended=" + isSuspended + ")" 
  
} 

object StartedTask extends JsonReader[StartedTask] { 

  implicit val jsonWrites: Writes[StartedTask] = new Writes[StartedTask] {
    def writes(me: StartedTask): JsObject = Json.obj(
        "taskId"-> me.taskId ,
        "displayId"-> me.displayId ,
        "cid"-> me.cid ,
        "taskName"-> me.taskName ,
        "priority"-> me.priority ,
        "taskState"-> me.taskState ,
        "startedTime"-> me.startedTime ,
        "lastUserActivityTime"-> me.lastUserActivityTime ,
        "taskInput"-> me.taskInput ,
        "isSuspended"-> me.isSuspended 
    )
  }
  
  /**
   * A missing or wrongly typed key gives a JsError naming its path rather than an exception.
   */
  def fromJson(json: JsObject): JsResult[StartedTask] = { 
    json.validate(jsonReads)
  } 
   
  /**
   * The values are passed positionally to apply, so the read order must match the constructor's
   * order; for example, swapping the taskId and cid lines would still compile but fill the wrong
   * fields.
   */
  implicit val jsonReads: Reads[StartedTask] = ( 
    (JsPath \ "taskId").read[String] and
            (JsPath \ "displayId").read[String] and 
            (JsPath \ "cid").read[String] and 
            (JsPath \ "taskName").read[String] and 
            (JsPath \ "priority").read[Int] and 
            (JsPath \ "taskState").read[String] and 
            (JsPath \ "startedTime").read[DateTime] and 
            (JsPath \ "lastUserActivityTime").read[DateTime] and 
            (JsPath \ "taskInput").read[String] and 
            (JsPath \ "isSuspended").read[Boolean]  
        
  )(StartedTask.apply _) 
}
