/*
 * Defines a two-value enum, Flow and Task, with lookup by id or name, an ordering, and conversions
 * to and from Play JSON and scalikejdbc columns. Values are written to JSON and to SQL as their id
 * string. JSON reading goes through withIdOption and returns a JsError on bad input, while
 * database reading goes through withId and throws. Sort order comes from index, so reordering list
 * changes how values compare.
 */
package com.quamevex.prism.enums

import com.iteration3.smile.primitive._
import scalikejdbc._
import play.api.libs.json._

import scala.util._

sealed abstract class CommentLevel(val id: String, val name: String) extends SmileEnum with Ordered[CommentLevel] with Serializable {
  // Ordering follows the position in CommentLevel.list
  lazy val index = CommentLevel.list.indexOf(this)
  /**
   * Subtracting indexes gives Flow (0) against Task (1) a result of -1, so Flow sorts first.
   */
  def compare(that: CommentLevel): Int = index - that.index
  def toNameString: String = name.toString
  def among(start: CommentLevel, others: CommentLevel*): Boolean = among(start :: others.toList)
  def among(list: List[CommentLevel]): Boolean = list.contains(this)
  /**
   * Equality compares only id, so two values with the same id are equal.
   */
  override def equals(that: Any) = that match { case other: CommentLevel => other.id == id case _ => false }
  lazy val scalike = new ParameterBinder { def apply(stmt: java.sql.PreparedStatement, idx: Int) = stmt.setString(idx, id) }
}

object CommentLevel extends SmileEnumObject with Serializable {
  type EnumType = CommentLevel
  case object Flow extends CommentLevel("Flow", "Flow")
  case object Task extends CommentLevel("Task", "Task")

  val list: List[EnumType] = List(Flow, Task)
  def withId(id: String): EnumType = { require(id != null, "id cannot be passed as null"); id match { case "Flow" => Flow case "Task" => Task case _ => throw new IllegalArgumentException(s"Invalid id for com.quamevex.prism.enums.CommentLevel : ${id}") } }
  def withName(name: String): EnumType = { require(name != null, "name cannot be passed as null"); name match { case "Flow" => Flow case "Task" => Task case _ => throw new IllegalArgumentException(s"Invalid name for com.quamevex.prism.enums.CommentLevel : ${name}") } }
  /**
   * Try catches both the IllegalArgumentException and the require failure, so null or an unknown
   * id gives None.
   */
  def withIdOption(id: String): Option[EnumType] = Try(withId(id)).toOption
  def existsId(id: String): Boolean = withIdOption(id).isDefined

  /**
   * A non-string JSON value gets a different error key than an unknown string.
   */
  implicit val jsonReads: Reads[EnumType] = new Reads[EnumType] { def reads(json: JsValue): JsResult[EnumType] = json match { case JsString(s) => withIdOption(s) match { case Some(e) => JsSuccess(e) case None => JsError("error.expected.enum.CommentLevel") } case _ => JsError("error.expected.enum.CommentLevel.string") } }
  implicit val jsonWrites: Writes[EnumType] = new Writes[EnumType] { def writes(value: EnumType): JsValue = JsString(value.id) }
  /**
   * A SQL NULL makes getString return null, which withId rejects through require.
   */
  implicit val typeBinder: TypeBinder[EnumType] = new TypeBinder[EnumType] { def apply(rs: java.sql.ResultSet, columnIndex: Int): EnumType = withId(rs.getString(columnIndex)) ; def apply(rs: java.sql.ResultSet, columnLabel: String): EnumType = withId(rs.getString(columnLabel)) }

  implicit object CommentLevelOrdering extends Ordering[CommentLevel] { def compare(first: CommentLevel, second: CommentLevel): Int = first.index - second.index }
}
