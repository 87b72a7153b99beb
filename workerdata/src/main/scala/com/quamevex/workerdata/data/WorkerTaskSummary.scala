/*
 * Holds three task counts for a worker and converts them to and from a flat JSON object keyed
 * startedCount, allocatedCount and completedCount, through the companion's play-json Writes and
 * Reads.
 */
package com.quamevex.workerdata.data

import com.iteration3.smile.{Jsonable, JsonReader, PropertyCollection}
import play.api.libs.json._
import play.api.libs.functional.syntax._
import com.iteration3.smile.IntReads

case class WorkerTaskSummary(startedCount: Int, allocatedCount: Int, completedCount: Int) extends PropertyCollection with Jsonable {
  /**
   * The cast succeeds because the implicit Writes in the companion always builds a Json.obj.
   */
  def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

  override def toString(): String =
    "WorkerTaskSummary(" + ("startedCount=" + startedCount) + "," + ("allocatedCount=" + allocatedCount) + "," +
      ("completedCount=" + completedCount) + ")"

}

object WorkerTaskSummary  extends JsonReader[WorkerTaskSummary] {

  implicit val jsonWrites: Writes[WorkerTaskSummary] = new Writes[WorkerTaskSummary] {
      def writes(me: WorkerTaskSummary): JsObject = {
        Json.obj(
        "startedCount" -> Json.toJson(me.startedCount),
          "allocatedCount" -> Json.toJson(me.allocatedCount),
          "completedCount" -> Json.toJson(me.completedCount)
        )
      }
    }

  /**
   * A missing or non-integer key yields a JsError instead of throwing.
   */
  def fromJson(json:JsObject): JsResult[WorkerTaskSummary] = json.validate[WorkerTaskSummary]

  /**
   * The three reads are combined in constructor order, so reordering them would pass the counts to
   * apply in the wrong slots.
   */
  implicit val jsonReads: Reads[WorkerTaskSummary] = (
    (JsPath \ "startedCount").read[Int] and
      (JsPath \ "allocatedCount").read[Int] and
    (JsPath \ "completedCount").read[Int]

  )(WorkerTaskSummary.apply _)

}
