// Stand-in for the application framework's generic MongoDB readers and writers.
package com.iteration3.smile.mongo.reader

import com.iteration3.smile.{CalendarDate, DateTime}
import com.mongodb.client.{MongoCollection, MongoDatabase}
import org.bson.codecs.configuration.{CodecRegistries, CodecRegistry}
import org.bson.codecs.{Codec, DecoderContext, EncoderContext}
import org.bson.{BsonReader, BsonWriter, Document}

import scala.collection.JavaConverters._
import scala.reflect.ClassTag

trait RowObject {
  def toDocument: Document
}

trait CollectionTypes {
  type Row <: RowObject
  type Query <: com.iteration3.smile.mongo.query.Query[_ <: CollectionTypes]
  type Update <: com.iteration3.smile.mongo.query.Update[_ <: CollectionTypes]
}

class MongoReader[CT <: CollectionTypes](val db: MongoDatabase, val collectionName: String)(implicit rowTag: ClassTag[CT#Row]) {
  lazy val collection: MongoCollection[Document] = db.getCollection(collectionName)
  private def row(d: Document): CT#Row = rowTag.runtimeClass.getConstructor(classOf[Document]).newInstance(d).asInstanceOf[CT#Row]

  def lazyFind(q: CT#Query): Iterator[CT#Row] = collection.find(q.filter).iterator().asScala.map(row)
  def find(q: CT#Query): List[CT#Row] = lazyFind(q).toList
  def findOne(q: CT#Query): Option[CT#Row] = Option(collection.find(q.filter).first()).map(row)
  def count(q: CT#Query): Long = collection.countDocuments(q.filter)
}

class MongoWriter[CT <: CollectionTypes](val db: MongoDatabase, val collectionName: String) {
  lazy val collection: MongoCollection[Document] = db.getCollection(collectionName)
  def insert(row: CT#Row): Unit = collection.insertOne(row.toDocument)
  def remove(q: CT#Query): Long = collection.deleteMany(q.filter).getDeletedCount
}

/** Codecs that let DateTime and CalendarDate values stand in documents as they are stored. */
object DataConverter {
  private class ValueCodec[T](cls: Class[T], enc: (BsonWriter, T) => Unit, dec: BsonReader => T) extends Codec[T] {
    def encode(w: BsonWriter, v: T, c: EncoderContext): Unit = enc(w, v)
    def decode(r: BsonReader, c: DecoderContext): T = dec(r)
    def getEncoderClass: Class[T] = cls
  }

  def addCodesForSmileMongoTypes(registry: CodecRegistry): CodecRegistry = CodecRegistries.fromRegistries(
    CodecRegistries.fromCodecs(
      new ValueCodec[DateTime](classOf[DateTime], (w, v) => w.writeDateTime(v.millis), r => new DateTime(r.readDateTime())),
      new ValueCodec[CalendarDate](classOf[CalendarDate], (w, v) => w.writeString(v.toString), r => CalendarDate.parse(r.readString()))),
    registry)
}
