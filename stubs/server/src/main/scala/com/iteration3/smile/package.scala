// Stand-in for the application framework's package members (com.iteration3.smile).
package com.iteration3

import org.bson.types.ObjectId
import play.api.libs.json._

package object smile {
  type Id = ObjectId
  type DateTime = primitive.DateTime
  type CalendarDate = primitive.CalendarDate
  val CalendarDate = primitive.CalendarDate

  def appLogger(): play.api.Logger = play.api.Logger("application")

  implicit val IntReads: Reads[Int] = Reads.IntReads
  val BooleanReads: Reads[Boolean] = Reads.BooleanReads

  val IdReads: Reads[Id] = Reads {
    case JsString(s) if ObjectId.isValid(s) => JsSuccess(new ObjectId(s))
    case _ => JsError("error.expected.id")
  }
  val IdWrites: Writes[Id] = Writes(id => JsString(id.toHexString))
  val CalendarDateWrites: Writes[CalendarDate] = primitive.CalendarDate.jsonWrites
}
