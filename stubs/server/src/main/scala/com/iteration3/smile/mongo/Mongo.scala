// Stand-in for the application framework's MongoDB gateway, metadata and document wrapper. Storage
// conventions: DateTime as a BSON date, CalendarDate as a yyyy-MM-dd string, enums by id; null and
// None values are left out of the document.
package com.iteration3.smile.mongo

import com.iteration3.smile.{CalendarDate, DateTime, Id}
import com.iteration3.smile.primitive.{SmileEnum, SmileEnumObject}
import com.mongodb.client.MongoDatabase
import org.bson.Document

import scala.collection.JavaConverters._

trait MongoGateway {
  def getDb: MongoDatabase
}

trait MongoMeta {
  def moduleName: String
  def gateway: MongoGateway
  def collectionNameMap: Map[String, String]
  def ensureAllIndices(): Unit
  def ensureIndices(collectionName: String): Unit
}

object DocumentWrapper {
  def toBson(v: Any): Object = v match {
    case d: DateTime => d.toDate
    case d: CalendarDate => d.toString
    case e: SmileEnum => e.id
    case o => o.asInstanceOf[Object]
  }
}

class DocumentWrapper(document: Document) {
  private def opt[T](k: String): Option[T] = Option(document.get(k)).map(_.asInstanceOf[T])
  private def put(k: String, v: Option[Any]): Unit = v.filter(_ != null).foreach(x => document.put(k, DocumentWrapper.toBson(x)))

  def getId(k: String): Id = getIdOption(k).orNull
  def getIdOption(k: String): Option[Id] = opt[Id](k)
  def getString(k: String): String = getStringOption(k).orNull
  def getStringOption(k: String): Option[String] = opt[String](k)
  def getStringList(k: String): List[String] = opt[java.util.List[String]](k).map(_.asScala.toList).getOrElse(Nil)
  def getInt(k: String): Int = opt[Number](k).map(_.intValue).getOrElse(com.iteration3.smile.AbsentValue.IntAbsentValue)
  def getBooleanOption(k: String): Option[Boolean] = opt[java.lang.Boolean](k).map(_.booleanValue)
  def getDateTime(k: String): DateTime = getDateTimeOption(k).orNull
  def getDateTimeOption(k: String): Option[DateTime] = opt[java.util.Date](k).map(d => new DateTime(d.getTime))
  def getCalendarDate(k: String): CalendarDate = getCalendarDateOption(k).orNull
  def getCalendarDateOption(k: String): Option[CalendarDate] = opt[String](k).map(CalendarDate.parse)
  def getDocument(k: String): Document = getDocumentOption(k).orNull
  def getDocumentOption(k: String): Option[Document] = opt[Document](k)
  def getEnum[E <: SmileEnum](key: String, enumObject: SmileEnumObject { type EnumType = E }): E =
    opt[String](key).map(enumObject.withId).getOrElse(null.asInstanceOf[E])

  def putId(k: String, v: Id): Unit = put(k, Option(v))
  def putIdOption(k: String, v: Option[Id]): Unit = put(k, v)
  def putString(k: String, v: String): Unit = put(k, Option(v))
  def putStringOption(k: String, v: Option[String]): Unit = put(k, v)
  def putStringList(k: String, v: List[String]): Unit = put(k, Option(v).map(_.asJava))
  def putInt(k: String, v: Int): Unit = put(k, Some(v))
  def putBooleanOption(k: String, v: Option[Boolean]): Unit = put(k, v)
  def putDateTime(k: String, v: DateTime): Unit = put(k, Option(v))
  def putDateTimeOption(k: String, v: Option[DateTime]): Unit = put(k, v)
  def putCalendarDate(k: String, v: CalendarDate): Unit = put(k, Option(v))
  def putCalendarDateOption(k: String, v: Option[CalendarDate]): Unit = put(k, v)
  def putDocument(k: String, v: Document): Unit = put(k, Option(v))
  def putDocumentOption(k: String, v: Option[Document]): Unit = put(k, v)
  def putEnum[E <: SmileEnum](key: String, value: E): Unit = put(key, Option(value))
}
