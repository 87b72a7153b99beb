/*
 * Holds a mutable key and value pair as a plain JavaScript object, with a companion that builds it
 * from dynamic data and describes its two fields. toJson copies both strings into a fresh object,
 * and fromDynamic reads them back, turning an absent or null field into null.
 */
package com.quamevex.workerapp.data

import com.iteration3.solbenor._
import scala.scalajs.js
import scala.scalajs.js.JSON
import scala.scalajs.js.annotation.ScalaJSDefined
import scala.scalajs.js.annotation.ExposedJSMember
import scala.scalajs.js.annotation.RawJSType

@ScalaJSDefined
class ExitCheckConstraint(
  
    var key: String = null
  ,
  
    var value: String = null
  ) extends js.Object {

     def asDynamic: js.Dynamic = {
       return this.asInstanceOf[js.Dynamic]
     }

     def toJson: js.Dynamic = {
       val ret = js.Dynamic.literal()
  
       ret.updateDynamic("key")(js.Any.fromString(this.key))
             
       
      
               ret.updateDynamic("value")(js.Any.fromString(this.value))
             
       
      
  
       return ret
     }

  
}

@ScalaJSDefined
object ExitCheckConstraint extends js.Object {

  def createNew(): ExitCheckConstraint = {
    new ExitCheckConstraint()
  }

  /**
   * An absent or null key or value becomes null, and any other value is cast to String as it
   * stands.
   */
  def fromDynamic(json: js.Dynamic): ExitCheckConstraint = {
    new ExitCheckConstraint(
       // key: String
       if(!js.isUndefined(json.selectDynamic("key")) && (json.selectDynamic("key") ne null)) json.selectDynamic("key").asInstanceOf[String] else null
       ,
       // value: String
       if(!js.isUndefined(json.selectDynamic("value")) && (json.selectDynamic("value") ne null)) json.selectDynamic("value").asInstanceOf[String] else null
     )
  }

  def from[T: ToJs](t: T): ExitCheckConstraint = {
    fromDynamic(implicitly[ToJs[T]].toJs(t))
  }

  /**
   * Each call parses the literal anew and returns a fresh object that lists both fields as
   * required.
   */
  def schemaInfo(): js.Object = {
    JSON.parse("""  {
 "title" : "ExitCheckConstraint",
 "type": "object",
 "properties": {
   
"key": {
    "type": "String" 
   
   , "extra": {}
        }
     ,
"value": {
    "type": "String" 
   
   , "extra": {}
        }
     
 },
 "required": [   "key" , "value" ]
 }
      """).asInstanceOf[js.Object]
  }

}
