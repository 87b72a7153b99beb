/*
 * Defines the comment-list action's types and wiring. Input carries the taskId, which createInput
 * parses from the request data through MapUtil.toJson and IdReads. Pre pairs the request header
 * with that Input and declares no constraints or messages. apply turns a handler on Request[Input]
 * into one on Request[Pre] by mapping the body to its input, which is how the comment query in
 * CommentWebReaderCode receives the taskId.
 */
package reportapi.reader.comment

import com.iteration3.smile.{Id, IdReads, IdWrites, JsonReader}
import com.iteration3.smile.common.ConstraintsChecker
import com.iteration3.smile.kplay.action._
import com.iteration3.smile.utils.MapUtil
import play.api.libs.json._
import play.api.mvc.{Request, RequestHeader}

trait GetTaskCommentListViewTypes extends ActionTypes {
  type Input = GetTaskCommentListView.Input
  type Pre = GetTaskCommentListView.Pre
}

/*
 * Action definition of GetTaskCommentListView: the comments of a task.
 */
object GetTaskCommentListView extends Action[GetTaskCommentListViewTypes] {

  val appId = "ReportApi"
  val fqName = "reader::ReportApi::Comment.getTaskCommentList"
  val authenticate = true
  val roleList: List[String] = Nil
  val conditionStatusCodeList: List[(String, Int)] = Nil

  override def createInput(data: Map[String, Any]): JsResult[Input] = Input.fromJson(MapUtil.toJson(data))

  case class Input(taskId: Id) extends ActionInput with SecuredGetable {
    val routerUrlFragment: String = "report-api/comment/get-task-comment-list"
    def toJson: JsObject = Json.obj("taskId" -> Json.toJson(taskId)(IdWrites))
  }

  object Input extends JsonReader[Input] {
    /**
     * A missing taskId gives a JsError at that path instead of an Input.
     */
    def fromJson(json: JsObject): JsResult[Input] = (json \ "taskId").validate[Id](IdReads).map(Input.apply)
  }

  override def createPre(request: RequestHeader, input: Input): Pre = Pre(request, input)

  case class Pre(request: RequestHeader, input: Input) extends ActionPre[Input] {
    def messages: Map[String, String] = Map()
    def constraints: Map[String, () => Boolean] = Map()
    /**
     * Lazy, so the constraint check runs only when require is first read.
     */
    lazy val require: Map[String, String] = ConstraintsChecker.checkConstraints(constraints, messages)
  }

  def apply(f: Request[Input] => List[TaskComment]): Request[Pre] => List[TaskComment] =
    (rp: Request[Pre]) => f(rp.map(_.input))
}
