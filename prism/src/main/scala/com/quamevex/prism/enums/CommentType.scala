/*
 * Defines a closed set of three comment severities: Info, Warning and Error. Each is keyed by a
 * string id, and the code converts to and from that id for lookup, Play JSON and ScalikeJDBC
 * columns and parameters. Ordering follows each value's position in CommentType.list, so Info <
 * Warning < Error.
 */
package com.quamevex.prism.enums

import scala.util.Try
import play.api.libs.json._
import java.sql.PreparedStatement
import com.iteration3.smile.primitive._
import scalikejdbc.{ParameterBinder, TypeBinder}
import java.sql.ResultSet

sealed abstract class CommentType(val id: String, val name: String) extends SmileEnum with Ordered[CommentType] with Serializable {
  /**
   * The position in list, e.g. Warning gives 1; lazy so list is read only on first use.
   */
  lazy val index = CommentType.list indexOf this

  /**
   * Subtracts positions, e.g. Error against Info gives 2 - 0 = 2, so Error sorts after Info.
   */
  def compare(that: CommentType) = this.index - that.index

  def toNameString = this.name.toString

  def among(start: CommentType, others: CommentType*): Boolean = among(start :: List(others: _*))

  def among(list: List[CommentType]): Boolean = list contains this

  /**
   * Only id is compared, so name plays no part in equality.
   */
  override def equals(that: Any) =
    that.isInstanceOf[CommentType] &&
      that.asInstanceOf[CommentType].id == this.id

  /** ScalikeJDBC binder for enum */
  lazy val scalike = new ParameterBinder {
    // Writes the id, the same string withId accepts, so a bound value reads back as itself.
    def apply(stmt: PreparedStatement, idx: Int): Unit = stmt.setString(idx, id)
  }
}

object CommentType extends SmileEnumObject with Serializable {

  type EnumType = CommentType

  /**
   * Matching is exact and case-sensitive; null fails the require and any other string throws.
   */
  def withId(id: String): CommentType = {
    require(id != null, "id cannot be passed as null")
    id match {
      case "Info" => Info
      case "Warning" => Warning
      case "Error" => Error
      case x => throw new IllegalArgumentException("Invalid id for com.quamevex.prism.enums.CommentType : " + x)
    }
  }

  def withName(name: String): CommentType = {
    require(name != null, "name cannot be passed as null")
    name match {
      case "Info" => Info
      case "Warning" => Warning
      case "Error" => Error
      case x => throw new IllegalArgumentException("Invalid name for com.quamevex.prism.enums.CommentType : " + x)
    }
  }

  /**
   * Try absorbs both exceptions from withId, so null or "info" yields None.
   */
  def withIdOption(id: String): Option[CommentType] = Try(withId(id)).toOption

  def existsId(id: String): Boolean = withIdOption(id).isDefined

  case object Info extends CommentType("Info", "Info")

  case object Warning extends CommentType("Warning", "Warning")

  case object Error extends CommentType("Error", "Error")

  val list: List[CommentType] = List(Info, Warning, Error)

  /** Play JSON Reads for enum */
  implicit val jsonReads = new Reads[CommentType] {
    // A non-string JSON value gets a different error key than an unknown string.
    def reads(json: JsValue) = json match {
      case JsString(s) => {
        withIdOption(s) match {
          case Some(e) => JsSuccess(e)
          case _ => JsError("error.expected.enum.CommentType")
        }
      }
      case _ => JsError("error.expected.enum.CommentType.string")
    }
  }

  /** Play JSON Writes for enum */
  implicit val jsonWrites = new Writes[CommentType] {
    def writes(value: CommentType) = JsString(value.id)
  }

  /** ScalikeJDBC binder for enum */
  implicit val typeBinder: TypeBinder[CommentType] = new TypeBinder[CommentType] {
    // A SQL NULL column gives null from getString, which fails withId's require.
    def apply(rs: ResultSet, columnIndex: Int): CommentType = withId(rs.getString(columnIndex))

    def apply(rs: ResultSet, columnLabel: String): CommentType = withId(rs.getString(columnLabel))
  }

  implicit object CommentTypeOrdering extends Ordering[CommentType] {
    /**
     * Same position-based order as compare, for sorting collections.
     */
    def compare(first: CommentType, second: CommentType) = first.index - second.index
  }

}
