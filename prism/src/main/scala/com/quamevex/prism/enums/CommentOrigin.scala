/*
 * Models a two-value enumeration of where a comment came from, with conversion to and from JSON
 * strings and SQL string columns, all keyed on the id. JSON reads and database reads both go
 * through lookup by id, so an unknown or null id fails there. Ordering follows position in list,
 * which puts System before User.
 */
package com.quamevex.prism.enums

import java.sql.{PreparedStatement, ResultSet}

import com.iteration3.smile.primitive.{SmileEnum, SmileEnumObject}
import play.api.libs.json._
import scalikejdbc._

import scala.util.Try

sealed abstract class CommentOrigin(val id: String, val name: String) extends SmileEnum with Ordered[CommentOrigin] with Serializable  {
  /**
   * Position in list, so System is 0 and User is 1; reordering list changes every comparison and
   * the implicit Ordering below.
   */
  lazy val index: Int = CommentOrigin.list.indexOf(this)
  /**
   * Indices are only 0 or 1, so the subtraction cannot overflow; User compared with System gives
   * 1.
   */
  def compare(that: CommentOrigin): Int = this.index - that.index
  def toNameString: String = this.name.toString
  def among(start: CommentOrigin, others: CommentOrigin*): Boolean = this.among(start :: others.toList)
  def among(list: List[CommentOrigin]): Boolean = list.contains(this)


  override def equals(that: Any): Boolean = that match {
    case other: CommentOrigin => this.id == other.id
    case _ => false
  }

  // binds the enum to a SQL parameter by its id
  lazy val scalike: ParameterBinder = new ParameterBinder {
    def apply(stmt: PreparedStatement, idx: Int): Unit = stmt.setString(idx, id)
  }
  
}

object CommentOrigin extends SmileEnumObject with Serializable {
  
  type EnumType = CommentOrigin

  case object System extends CommentOrigin(id = "System", name = "System")
  case object User extends CommentOrigin(id = "User", name = "User")

  val list: List[CommentOrigin] = List(System, User)

  def withId(id: String): CommentOrigin = {
    require(id != null, s"id cannot be passed as null")

    id match {
      case "System" => System
      case "User" => User
      case _ => throw new IllegalArgumentException(s"Invalid id for com.quamevex.prism.enums.CommentOrigin : " + id)
    }
  }

  def withName(name: String): CommentOrigin = {
    require(name != null, s"name cannot be passed as null")

    name match {
      case "System" => System
      case "User" => User
      case _ => throw new IllegalArgumentException(s"Invalid name for com.quamevex.prism.enums.CommentOrigin : " + name)
    }
  }

  /**
   * Try turns both the failed null check and the unknown-id exception into None, so
   * withIdOption(null) is None rather than a throw.
   */
  def withIdOption(id: String): Option[CommentOrigin] = Try(withId(id)).toOption

  def existsId(id: String): Boolean = withIdOption(id).isDefined

  implicit val jsonReads: Reads[CommentOrigin] = new Reads[CommentOrigin] {
    def reads(json: JsValue): JsResult[CommentOrigin] = json match {
      // Only JSON strings that match an id are accepted; a string such as "Admin" gives the enum
      // error, while a number gives the string error.
      case JsString(s) => withIdOption(s) match {
        case Some(e) => JsSuccess(e)
        case None => JsError("error.expected.enum.CommentOrigin")
      }
      case _ => JsError("error.expected.enum.CommentOrigin.string")
    }
  }

  implicit val jsonWrites: Writes[CommentOrigin] = new Writes[CommentOrigin] {
    def writes(enum: CommentOrigin) = JsString(enum.id)
  }

  implicit val typeBinder: TypeBinder[CommentOrigin] = new TypeBinder[CommentOrigin]{
    // A SQL NULL column yields a null string, which withId rejects with IllegalArgumentException.
    def apply(rs: ResultSet, columnIndex: Int): CommentOrigin = withId(rs.getString(columnIndex))
    def apply(rs: ResultSet, columnLabel: String): CommentOrigin = withId(rs.getString(columnLabel))
  }

  implicit object CommentOriginOrdering extends Ordering[CommentOrigin] {
    def compare(first: CommentOrigin, second: CommentOrigin): Int = first.index - second.index
  }
}
