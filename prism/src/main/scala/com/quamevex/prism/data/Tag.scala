/*
 * Models a tag as a key with string values and converts it to and from JSON through the implicit
 * Writes and Reads held in the companion object.
 */
package com.quamevex.prism.data

import com.iteration3.smile._
import play.api.libs.functional.syntax._
import play.api.libs.json._

/**
 * @param key key of the tag
 * @param valueList List of values.
 */
case class Tag(key: String, valueList: List[String] = Nil)
  extends PropertyCollection with Jsonable {

  def toJson = Json.toJson(this).asInstanceOf[JsObject]

  override def toString(): String =
    "Tag(" +
      (if (key == null) "key=null" else "key=" + key.toString) + "," +
      (if (valueList == null) "valueList=null" else "valueList=" + valueList.toString) + ")"

}

object Tag extends JsonReader[Tag] {
  implicit val jsonWrites: Writes[Tag] = new Writes[Tag] {
    def writes(me: Tag): JsObject = Json.obj(
      "key" -> me.key,
      "valueList" -> me.valueList
    )
  }

  def fromJson(json: JsObject) = json.validate[Tag]

  /**
   * Reading requires "key", but a missing or null "valueList" becomes Nil, so {"key":"a"} yields
   * Tag("a", Nil).
   */
  implicit val jsonReads: Reads[Tag] = (
    (JsPath \ "key").read[String] and
    (JsPath \ "valueList").readNullable[List[String]].map { _ getOrElse Nil }
  )(Tag.apply _)

}
