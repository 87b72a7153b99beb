/*
 * Shapes one task comment as a four-field JSON object; toJson reuses the companion's explicit
 * Writes, whose writes returns a JsObject, so the cast holds.
 */
package reportapi.reader.comment

import com.iteration3.smile._
import play.api.libs.json._

/**
 * A comment on a task, as the worker client's CommentGrid reads it.
 */
case class TaskComment(commentedBy: String, createdTime: DateTime, commentLevel: String, comment: String)
  extends PropertyCollection with Jsonable {

  def toJson = Json.toJson(this)(TaskComment.jsonWrites).asInstanceOf[JsObject]
}

object TaskComment {
  implicit val jsonWrites: Writes[TaskComment] = new Writes[TaskComment] {
    def writes(me: TaskComment): JsObject = Json.obj(
      "commentedBy" -> me.commentedBy,
      "createdTime" -> me.createdTime,
      "commentLevel" -> me.commentLevel,
      "comment" -> me.comment
    )
  }
}
