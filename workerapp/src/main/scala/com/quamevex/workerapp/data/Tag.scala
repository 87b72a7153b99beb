/*
 * Holds a key with a list of string values as a JavaScript-visible object. toJson writes both
 * fields into a plain literal, fromDynamic reads them back with defaults for absent or null
 * properties, from goes through ToJs, and schemaInfo marks only key as required.
 */
package com.quamevex.workerapp.data

import scala.scalajs.js
import scala.scalajs.js.annotation._
import scala.scalajs.js.JSConverters._
import com.iteration3.solbenor._

@ScalaJSDefined
class Tag(
  var key : String = null,
  var valueList : js.Array[String] = js.Array[String]()
) extends js.Object {

  def asDynamic = this.asInstanceOf[js.Dynamic]

  def toJson : js.Dynamic = {
    val ret = js.Dynamic.literal()
    ret.updateDynamic("key")(key)
    ret.updateDynamic("valueList")(valueList.toJSArray)
    ret
  }
}

@ScalaJSDefined
object Tag extends js.Object {

  def createNew() : Tag = {
    new Tag()
  }

  /**
   * A valueList present in json is kept as the same array object, because the cast does not copy
   * it, so later changes to it show in both. A missing or null valueList becomes a new empty
   * array.
   */
  def fromDynamic(json : js.Dynamic) : Tag = {
    new Tag(
      if(!js.isUndefined(json.key) 
        && json.key != null) json.key.asInstanceOf[String]  else null,
      if(!js.isUndefined(json.valueList) 
        && json.valueList != null) json.valueList.asInstanceOf[js.Array[String]]  else js.Array[String]()
    )
  }

  def from[T : ToJs](t : T) : Tag = {
    fromDynamic(implicitly[ToJs[T]].toJs(t))
  }

  def schemaInfo() : js.Object = {
    js.JSON.parse(s"""  {
 "title" : "Tag",
 "type": "object",
 "properties": {
   
"key": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"valueList": {
    "type": "Array_String" 
   
   , "extra": {}
        }
     
 },
 "required": [   "key" ]
 }
      """).asInstanceOf[js.Object]
  }
}
