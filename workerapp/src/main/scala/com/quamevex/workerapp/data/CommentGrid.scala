/*
 * Holds one comment row as a JS object and converts it to and from dynamic JSON. toJson and
 * fromDynamic use the same keys, with createdTime carried as a string, so a row round-trips.
 * schemaInfo returns a fixed description of the four fields.
 */
package com.quamevex.workerapp.data

import scala.scalajs.js

import com.iteration3.solbenor.ToJs

@js.annotation.ScalaJSDefined
class CommentGrid (
		 var commentedBy : String = null
		,var createdTime : js.Date = null
		,var commentLevel : String = null
		,var comment : String = null
			) extends js.Object {
	
	def asDynamic = this.asInstanceOf[js.Dynamic]

	
	def toJson:js.Dynamic = {
		val ret = js.Dynamic.literal()
		ret.updateDynamic("commentedBy")(commentedBy)
		// The default null is written as null. The ISO string is what fromDynamic turns back into
		// a js.Date.
		ret.updateDynamic("createdTime")(if (createdTime == null) null else createdTime.toISOString())
		ret.updateDynamic("commentLevel")(commentLevel)
		ret.updateDynamic("comment")(comment)
		
		ret
	}
}

@js.annotation.ScalaJSDefined
object CommentGrid extends js.Object{
	def createNew():CommentGrid = {
				new CommentGrid
	}
	
	/**
	 * A missing or null key falls back to null. createdTime is rebuilt with new js.Date from the
	 * string, so an ISO value written by toJson comes back as the same instant.
	 */
	def fromDynamic(json:js.Dynamic):CommentGrid = {
				new CommentGrid(
			 if(!js.isUndefined(json.commentedBy) && json.commentedBy != null)
					json.commentedBy.asInstanceOf[String] else null
			,if(!js.isUndefined(json.createdTime) && json.createdTime != null)
					new js.Date(json.createdTime.asInstanceOf[String]) else null
			,if(!js.isUndefined(json.commentLevel) && json.commentLevel != null)
					json.commentLevel.asInstanceOf[String] else null
			,if(!js.isUndefined(json.comment) && json.comment != null)
					json.comment.asInstanceOf[String] else null
				)
	}

	def from[T:ToJs](t:T) = fromDynamic(implicitly[ToJs[T]].toJs(t))

	/**
	 * Parses the JSON text again on each call. Only createdTime lacks "visible": false in its
	 * extra block, and it names a formatter instead.
	 */
	def schemaInfo():js.Object = {
		js.JSON.parse(s"""  {
 "title" : "CommentGrid",
 "type": "object",
 "properties": {
   
"commentedBy": {
    "type": "String" 
   
   , "extra": {"visible" : false} 
        }
     ,
"createdTime": {
    "type": "JsDate" 
   
   , "extra": {"formatter" : "CommentUtil.userWithDateForComment"} 
        }
     ,
"commentLevel": {
    "type": "String" 
   
   , "extra": {"visible" : false} 
        }
     ,
"comment": {
    "type": "String" 
   
   , "extra": {"visible" : false} 
        }
     
 },
 "required": [   "commentedBy" , "createdTime" , "commentLevel" , "comment" ]
 }
      """).asInstanceOf[js.Object]
	}
}
