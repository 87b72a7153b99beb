/*
 * Tag pairs a key with a list of string values and converts to and from JSON through Play JSON;
 * the writer always emits both fields, and the reader needs key but lets valueList be absent.
 */
package com.quamevex.workerdata.data

import com.iteration3.smile.{Jsonable, JsonReader, PropertyCollection}
import play.api.libs.functional.syntax._
import play.api.libs.json._

case class Tag(key: String, valueList: List[String] = Nil) extends PropertyCollection  with Jsonable {

	def toJson: JsObject = {
		// Resolves the companion's jsonWrites, which always builds a JsObject, so the cast holds.
		Json.toJson(this).asInstanceOf[JsObject]
	}

	// Shows field names, and "null" for unset fields
	override def toString(): String = {
		"Tag(" +
			(if (key == null) "key=null" else "key=" + key.toString) +
			"," +
			(if (valueList == null) "valueList=null" else "valueList=" + valueList.toString) +
			")"
	}

}

object Tag extends JsonReader[Tag] {

	implicit val jsonWrites: Writes[Tag] = new Writes[Tag] {
		def writes(me: Tag): JsObject = Json.obj(
			"key" -> me.key,
			"valueList" -> me.valueList
		)
	}

	def fromJson(json: JsObject): JsResult[Tag] = {
		// A missing or non-string key yields a JsError.
		json.validate(jsonReads)
	}

	// A missing valueList reads as an empty list
	implicit val jsonReads: Reads[Tag] = (
		(JsPath \ "key").read[String] and
			(JsPath \ "valueList").readNullable[List[String]].map(_.getOrElse(Nil))
	)(Tag.apply _)

}
