/*
 * Pairs a team code with a role as a JavaScript-visible object and converts it to and from loose
 * JSON. toJson writes both strings, fromDynamic reads them back with null for absent or null
 * properties, and from reaches fromDynamic through a ToJs instance.
 */
package com.quamevex.workerapp.data

import scala.scalajs.js
import scala.scalajs.js.annotation._
import scala.scalajs.js.JSConverters._
import com.iteration3.solbenor._

@ScalaJSDefined
class TeamRole(
  var teamCode : String = null,
  var role : String = null
) extends js.Object {

  def asDynamic = this.asInstanceOf[js.Dynamic]

  def toJson : js.Dynamic = {
    val ret = js.Dynamic.literal()
    ret.updateDynamic("teamCode")(teamCode)
    ret.updateDynamic("role")(role)
    ret
  }
}

@ScalaJSDefined
object TeamRole extends js.Object {

  def createNew() : TeamRole = {
    new TeamRole()
  }

  def fromDynamic(json : js.Dynamic) : TeamRole = {
    new TeamRole(
      if(!js.isUndefined(json.teamCode) 
        && json.teamCode != null) json.teamCode.asInstanceOf[String]  else null,
      if(!js.isUndefined(json.role) 
        && json.role != null) json.role.asInstanceOf[String]  else null
    )
  }

  def from[T : ToJs](t : T) : TeamRole = {
    fromDynamic(implicitly[ToJs[T]].toJs(t))
  }

  /**
   * Marks both fields as required, and gives neither of them display hints in extra. The text is
   * parsed again on every call.
   */
  def schemaInfo() : js.Object = {
    js.JSON.parse(s"""  {
 "title" : "TeamRole",
 "type": "object",
 "properties": {
   
"teamCode": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"role": {
    "type": "String" 
   
   , "extra": {}
        }
     
 },
 "required": [   "teamCode" , "role" ]
 }
      """).asInstanceOf[js.Object]
  }
}
