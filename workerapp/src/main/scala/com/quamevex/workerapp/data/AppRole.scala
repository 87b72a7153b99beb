/*
 * Holds an appId and role pair as a JS object and converts it to and from dynamic JSON under the
 * same key names. As a result, toJson output read back by fromDynamic gives equal fields.
 */
package com.quamevex.workerapp.data

import scala.scalajs.js

import com.iteration3.solbenor.ToJs

@js.annotation.ScalaJSDefined
class AppRole (
		 var appId : String = null
		,var role : String = null
			) extends js.Object {
	
	def asDynamic = this.asInstanceOf[js.Dynamic]

	
	def toJson:js.Dynamic = {
		val ret = js.Dynamic.literal()
		ret.updateDynamic("appId")(appId)
		ret.updateDynamic("role")(role)
		
		ret
	}
}

@js.annotation.ScalaJSDefined
object AppRole extends js.Object{
	def createNew():AppRole = {
				new AppRole
	}
	
	/**
	 * A missing or null key leaves that field null. For example, {"role": "x"} gives appId null.
	 */
	def fromDynamic(json:js.Dynamic):AppRole = {
				new AppRole(
			 if(!js.isUndefined(json.appId) && json.appId != null)
					json.appId.asInstanceOf[String] else null
			,if(!js.isUndefined(json.role) && json.role != null)
					json.role.asInstanceOf[String] else null
				)
	}

	def from[T:ToJs](t:T) = fromDynamic(implicitly[ToJs[T]].toJs(t))

	/**
	 * Both fields are listed as required, though fromDynamic accepts either one absent.
	 */
	def schemaInfo():js.Object = {
		js.JSON.parse(s"""  {
 "title" : "AppRole",
 "type": "object",
 "properties": {
   
"appId": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"role": {
    "type": "String" 
   
   , "extra": {}
        }
     
 },
 "required": [   "appId" , "role" ]
 }
      """).asInstanceOf[js.Object]
	}
}
