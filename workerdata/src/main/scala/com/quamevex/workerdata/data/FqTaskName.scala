/*
 * Holds a record of a team code, a fully qualified flow name, qualified and plain task names and a
 * count, with Play JSON conversion in both directions. toJson serializes through the implicit
 * jsonWrites, and fromJson validates through the implicit jsonReads; both use the same five keys.
 * Validation yields a JsError if any key is missing or has the wrong type.
 */
package com.quamevex.workerdata.data

import com.iteration3.smile.{ Jsonable, JsonReader, PropertyCollection }
import play.api.libs.json._
import play.api.libs.json.Reads._
import com.iteration3.smile.IntReads
import play.api.libs.functional.syntax._

/**
 * The cast to JsObject in toJson holds because jsonWrites always builds its result with Json.obj.
 */
case class FqTaskName (
  teamCode: String
, fqFlowName: String
, fqTaskName: String
, taskName: String
, count: Int
) extends PropertyCollection with Jsonable {

  /** Transforms to JSON object
  */
  def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

  /** Lists every field by name, printing null fields as "name=null"
  */
  override def toString(): String =
    "FqTaskName(" +
      (if (teamCode == null) "teamCode=null" else "teamCode=" + teamCode.toString) + "," +
      (if (fqFlowName == null) "fqFlowName=null" else "fqFlowName=" + fqFlowName.toString) + "," +
      (if (fqTaskName == null) "fqTaskName=null" else "fqTaskName=" + fqTaskName.toString) + "," +
      (if (taskName == null) "taskName=null" else "taskName=" + taskName.toString) + "," +
      ("count=" + count.toString) + ")"
}

/** Companion Object
*/
object FqTaskName extends JsonReader[FqTaskName] {

  /** Transforms into JSON
  */
  implicit val jsonWrites: Writes[FqTaskName] = new Writes[FqTaskName] {
    // These keys must match the paths in jsonReads so that a written object reads back equal, for
    // example count 3 becomes "count":3 and parses back to 3.
    def writes(me: FqTaskName): JsObject = Json.obj (
      "teamCode" -> me.teamCode
    , "fqFlowName" -> me.fqFlowName
    , "fqTaskName" -> me.fqTaskName
    , "taskName" -> me.taskName
    , "count" -> me.count
    )
  }

  /** Transforms from JSON
  */
  def fromJson(json: JsObject): JsResult[FqTaskName] = json.validate[FqTaskName]

  /** De-serialize from JSON
  */
  implicit val jsonReads: Reads[FqTaskName] = (
      (JsPath \ "teamCode").read[String]
    and (JsPath \ "fqFlowName").read[String]
    and (JsPath \ "fqTaskName").read[String]
    and (JsPath \ "taskName").read[String]
    and (JsPath \ "count").read[Int]
  )(FqTaskName.apply _)

}
