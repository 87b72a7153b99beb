// Stand-in for the application framework's query and update builders. A query holds a condition
// document per field; its field operators add to it and return the query, so conditions chain.
package com.iteration3.smile.mongo.query

import com.iteration3.smile.{CalendarDate, DateTime, Id}
import com.iteration3.smile.mongo.DocumentWrapper.toBson
import com.iteration3.smile.mongo.reader.CollectionTypes
import com.iteration3.smile.primitive.SmileEnum
import com.mongodb.client.MongoDatabase
import org.bson._

import scala.collection.JavaConverters._

abstract class Query[CT <: CollectionTypes](query: java.util.Map[String, Object], ps: String) {
  def collectionName: String

  def filter: Document = new Document(query)

  /** An independent query of the same class with the same conditions. */
  def copy: CT#Query = {
    val conditions = new java.util.LinkedHashMap[String, Object]
    query.asScala.foreach { case (k, v) => conditions.put(k, new Document(v.asInstanceOf[Document])) }
    getClass.getConstructor(classOf[java.util.Map[_, _]], classOf[String]).newInstance(conditions, ps).asInstanceOf[CT#Query]
  }

  private[query] def condition(field: String, operator: String, value: Object): CT#Query = {
    val ops = Option(query.get(field)).getOrElse { val d = new Document; query.put(field, d); d }
    ops.asInstanceOf[Document].put(operator, value)
    this.asInstanceOf[CT#Query]
  }

  private def field[V](name: String, fromBson: Object => V) = new QueryField[CT, V](this, name, fromBson)
  def fieldId(name: String): IdQueryField[CT] = field(name, _.asInstanceOf[Id])
  def fieldString(name: String): StringQueryField[CT] = field(name, String.valueOf(_))
  def fieldInt(name: String): IntQueryField[CT] = field(name, _.asInstanceOf[Number].intValue)
  def fieldBoolean(name: String): BooleanQueryField[CT] = field(name, _.asInstanceOf[java.lang.Boolean].booleanValue)
  def fieldDateTime(name: String): DateTimeQueryField[CT] = field(name, d => new DateTime(d.asInstanceOf[java.util.Date].getTime))
  def fieldCalendarDate(name: String): CalendarDateQueryField[CT] = field(name, d => CalendarDate.parse(d.toString))
  def fieldDocument(name: String): DocumentQueryField[CT] = field(name, _.asInstanceOf[Document])
  def listField[T](name: String): ListQueryField[CT, T] = field(name, _.asInstanceOf[java.util.List[T]].asScala.toList)
  def fieldEnum[E <: SmileEnum](name: String): EnumQueryField[CT, E] = field(name, _ => throw new UnsupportedOperationException("distinct on an enum"))
}

class QueryField[CT <: CollectionTypes, V](q: Query[CT], name: String, fromBson: Object => V) {
  def apply(): this.type = this
  def is(v: V): CT#Query = q.condition(name, "$eq", toBson(v))
  def in(values: V*): CT#Query = in(values.toList)
  def in(values: List[V]): CT#Query = q.condition(name, "$in", values.map(toBson).asJava)
  def exists(): CT#Query = q.condition(name, "$exists", java.lang.Boolean.TRUE)
  def notExists(): CT#Query = q.condition(name, "$exists", java.lang.Boolean.FALSE)
  def before(v: V): CT#Query = q.condition(name, "$lt", toBson(v))
  def greaterOrEqual(v: V): CT#Query = q.condition(name, "$gte", toBson(v))
  def lessOrEqual(v: V): CT#Query = q.condition(name, "$lte", toBson(v))
  /** The distinct values of this field among the documents the query matches. */
  def distinct(db: MongoDatabase): List[V] =
    db.getCollection(q.collectionName).distinct(name, q.filter, classOf[BsonValue]).asScala.toList.map { v =>
      fromBson(v match {
        case i: BsonInt32 => Int.box(i.getValue)
        case l: BsonInt64 => Long.box(l.getValue)
        case s: BsonString => s.getValue
        case b: BsonBoolean => Boolean.box(b.getValue)
        case d: BsonDateTime => new java.util.Date(d.getValue)
        case o: BsonObjectId => o.getValue
        case other => other
      })
    }
}

class UpdateOptionsBuilder()

abstract class Update[CT <: CollectionTypes](update: java.util.Map[String, Object], options: UpdateOptionsBuilder, ps: String) {
  private def field[V](name: String) = new UpdateField[CT, V](name)
  def fieldId(name: String): IdUpdateField[CT] = field(name)
  def fieldString(name: String): StringUpdateField[CT] = field(name)
  def fieldInt(name: String): IntUpdateField[CT] = field(name)
  def fieldBoolean(name: String): BooleanUpdateField[CT] = field(name)
  def fieldDateTime(name: String): DateTimeUpdateField[CT] = field(name)
  def fieldCalendarDate(name: String): CalendarDateUpdateField[CT] = field(name)
  def fieldDocument(name: String): DocumentUpdateField[CT] = field(name)
  def listField[T](name: String): ListUpdateField[CT, T] = field(name)
  def fieldEnum[E <: SmileEnum](name: String): EnumUpdateField[CT, E] = field(name)
}

class UpdateField[CT <: CollectionTypes, V](val name: String)
