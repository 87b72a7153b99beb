/*
 * Answers the comment-list request with 200 OK and a JSON array of TaskComment values built from
 * the task's comment rows, while GetTaskCommentListView supplies the taskId through its Input.
 */
package reportapi.reader.comment

import com.quamevex.prismmongo.comment.CommentQuery
import play.api.libs.json.Json
import play.api.mvc._

/**
 * The report API's comment reader.
 */
object CommentWebReaderCode extends Controller {

  final def getTaskCommentListView = GetTaskCommentListView.requestToResult(implicit request => Ok(Json.toJson(getTaskCommentList(request))))

  /**
   * The task's comments, oldest first.
   */
  def getTaskCommentList: Request[GetTaskCommentListView.Pre] => List[TaskComment] = GetTaskCommentListView {
    request =>
      // Rows are ordered ascending by createdTime millis, and a row whose commentLevel is null
      // gets a null commentLevel string.
      CommentQuery()
        .taskId.is(request.body.taskId)
        .find
        .sortBy(_.createdTime.millis)
        .map(row => TaskComment(row.commentedBy, row.createdTime, Option(row.commentLevel).map(_.id).orNull, row.comment))
  }
}
