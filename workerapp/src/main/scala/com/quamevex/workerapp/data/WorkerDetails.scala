/*
 * Defines a JS-visible worker record with a name, an active flag, arrays of app and team roles,
 * and a project name, and converts it to and from plain dynamic JS objects. toJson builds a
 * literal field by field, while fromDynamic reads the same keys back and falls back to the
 * constructor defaults. from converts any value that has a ToJs instance, then passes the result
 * to fromDynamic. schemaInfo returns a parsed description of the fields.
 */
package com.quamevex.workerapp.data
import com.iteration3.solbenor.ToJs
import scala.scalajs.js
import scala.scalajs.js.JSConverters._
import scala.scalajs.js.annotation._

@ScalaJSDefined
class WorkerDetails(
  var userName: String = null,
  var isActive: Boolean = false,
  var appRoleList: js.Array[AppRole] = js.Array(),
  var teamRoleList: js.Array[TeamRole] = js.Array(),
  var projectName: String = null
) extends js.Object {
  
  /**
   * A cast only, with no copy, so writes through the result change this instance.
   */
  def asDynamic: js.Dynamic = {
    this.asInstanceOf[js.Dynamic]
  }
  
  def toJson: js.Dynamic = {
    var ret: js.Dynamic = js.Dynamic.literal()
    ret.updateDynamic("userName")(userName)
    ret.updateDynamic("isActive")(isActive)
    // Each role is serialized through its own toJson, so nested entries are converted too.
    ret.updateDynamic("appRoleList")(appRoleList.map{ (x: AppRole) => x.toJson}.toJSArray)
    ret.updateDynamic("teamRoleList")(teamRoleList.map{ (x: TeamRole) => x.toJson}.toJSArray)
    ret.updateDynamic("projectName")(projectName)
    return ret
  }
}

@ScalaJSDefined
object WorkerDetails extends js.Object {
  
  def createNew(): WorkerDetails = {
    return new WorkerDetails()
  
  }
  
  def fromDynamic(json: js.Dynamic): WorkerDetails = {
    // A key is used only when it is neither undefined nor null, and present values are cast
    // without checks; for example {userName: null} gives userName null, isActive false and empty
    // role arrays.
    return new WorkerDetails((if ((!js.isUndefined(json.userName)) && (json.userName ne null))json.userName.asInstanceOf[String]else  null), (if ((!js.isUndefined(json.isActive)) && (json.isActive ne null))json.isActive.asInstanceOf[Boolean]else false), (if ((!js.isUndefined(json.appRoleList)) && (json.appRoleList ne null))json.appRoleList.asInstanceOf[js.Array[js.Dynamic]].map{(x: js.Dynamic) => AppRole.fromDynamic(x)}else js.Array()), (if ((!js.isUndefined(json.teamRoleList)) && (json.teamRoleList ne null))json.teamRoleList.asInstanceOf[js.Array[js.Dynamic]].map{(x: js.Dynamic) => TeamRole.fromDynamic(x)}else js.Array()), (if ((!js.isUndefined(json.projectName)) && (json.projectName ne null))json.projectName.asInstanceOf[String]else  null))
  }
  
  def from[T : ToJs](t : T) : WorkerDetails = {
    fromDynamic(implicitly[ToJs[T]].toJs(t))
  }
  
  def schemaInfo(): js.Object = {
    // The required list names userName, isActive and projectName, and leaves out both role arrays.
    js.JSON.parse(s"""  {
 "title" : "WorkerDetails",
 "type": "object",
 "properties": {
   
"userName": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"isActive": {
    "type": "Boolean" 
   
   , "extra": {}
        }
     ,
"appRoleList": {
    "type": "Array_com.quamevex.workerapp.data.AppRole" 
   
   , "extra": {}
        }
     ,
"teamRoleList": {
    "type": "Array_com.quamevex.workerapp.data.TeamRole" 
   
   , "extra": {}
        }
     ,
"projectName": {
    "type": "String" 
   
   , "extra": {}
        }
     
 },
 "required": [   "userName" , "isActive" , "projectName" ]
 }
      """).asInstanceOf[js.Object]
  }
  
}
