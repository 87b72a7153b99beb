// Stand-in for the application framework's date types: an instant (BSON date, ISO-8601 in JSON)
// and a calendar date (stored as yyyy-MM-dd; "today" is India time).
package com.iteration3.smile.primitive

import java.time.{Instant, LocalDate, ZoneId}

import play.api.libs.json._

import scala.util.Try

class DateTime(val millis: Long) {
  def toDate: java.util.Date = new java.util.Date(millis)
  override def toString: String = Instant.ofEpochMilli(millis).toString
  override def equals(o: Any): Boolean = o match { case d: DateTime => d.millis == millis case _ => false }
  override def hashCode: Int = millis.hashCode
}

object DateTime {
  def now(): DateTime = new DateTime(System.currentTimeMillis)
  implicit val jsonReads: Reads[DateTime] = Reads {
    case JsString(s) => Try(new DateTime(Instant.parse(s).toEpochMilli)).map(JsSuccess(_)).getOrElse(JsError("error.expected.datetime"))
    case _ => JsError("error.expected.datetime")
  }
  implicit val jsonWrites: Writes[DateTime] = Writes(d => JsString(d.toString))
}

class CalendarDate(val date: LocalDate) {
  def minusDays(days: Int): CalendarDate = new CalendarDate(date.minusDays(days))
  def atMidNightIndia(): DateTime = new DateTime(date.atStartOfDay(CalendarDate.India).toInstant.toEpochMilli)
  override def toString: String = date.toString
  override def equals(o: Any): Boolean = o match { case d: CalendarDate => d.date == date case _ => false }
  override def hashCode: Int = date.hashCode
}

object CalendarDate {
  val India: ZoneId = ZoneId.of("Asia/Kolkata")
  def todayAtIndia(): CalendarDate = new CalendarDate(LocalDate.now(India))
  def parse(s: String): CalendarDate = new CalendarDate(LocalDate.parse(s))
  implicit val jsonReads: Reads[CalendarDate] = Reads {
    case JsString(s) => Try(parse(s)).orElse(Try(new CalendarDate(Instant.parse(s).atZone(India).toLocalDate)))
      .map(JsSuccess(_)).getOrElse(JsError("error.expected.date"))
    case _ => JsError("error.expected.date")
  }
  implicit val jsonWrites: Writes[CalendarDate] = Writes(d => JsString(d.toString))
}
