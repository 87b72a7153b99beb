/*
 * Pairs a key with a list of values and converts it to and from plain JavaScript objects. Inside,
 * the values stay a Scala List, which is copied into a js.Array whenever JavaScript reads
 * valueList or toJson runs. fromJson copies that array back into a List.
 */
package solbenor.com.quamevex.workerdata.data

import scala.annotation.meta.field
import scala.scalajs.js
import scala.scalajs.js.annotation.JSExport
import scala.scalajs.js.JSConverters._
import com.iteration3.solbenor.ToJs
import com.iteration3.solbenor.FromJs

case class Tag(
  @(JSExport @field)
  val key: String,
  val valueList: List[String] = Nil
) {
  /**
   * valueList itself is not field-exported; this getter takes its JavaScript name and returns a
   * new array on each read, so a caller's changes to that array never reach the Tag.
   */
  @JSExport("valueList")
  def valueListJS: js.Array[String] = {
    valueList.toJSArray
  }
  
  def toJson: js.Dynamic = {
    val ret = js.Dynamic.literal()
    ret.updateDynamic("key")(key)
    ret.updateDynamic("valueList")(valueList.toJSArray)
    ret
  }
  
  override def toString(): String = {
    "Tag(key=" + key + "," + "valueList=" + valueList + ")"
  }
}

object Tag {
  implicit val toJs: ToJs[Tag] = new ToJs[Tag] {
    def toJs(t: Tag): js.Dynamic = {
      t.toJson
    }
  }
 
  implicit val fromJs: FromJs[Tag] = new FromJs[Tag] {
    def fromJs(js1: js.Dynamic): Tag = {
      Tag.fromJson(js1)
    }
  }
  
  def fromJson(json: js.Dynamic): Tag = {
    new Tag(
      key = json.key.asInstanceOf[String],
      valueList = {
        // a missing or null valueList becomes an empty list
        if (json.valueList != null && !js.isUndefined(json.valueList)) {
          json.valueList.asInstanceOf[js.Array[String]].toList
        } else {
          Nil
        }
      }
    )
  }
  
}
