/*
 * Defines an authenticated action that takes no input fields, checks no preconditions and answers
 * with a list of ToBePulledTask. Its Input serialises to an empty JSON object and reads back from
 * any JSON as Input(), so createInput always succeeds. createPre bundles the request and input
 * with domain and query logic references obtained through Smile.grab. apply adapts a handler
 * written against the Input request so it can run on the Pre request.
 */
package talrolor.reader.worker

import com.iteration3._
import com.iteration3.smile._
import com.iteration3.smile.common._
import com.iteration3.smile.kplay.action._
import com.iteration3.smile.utils._

import play.api.libs.json._

import com.quamevex.workerdata.data._

/**
 * Binds the action's abstract Input and Pre types to the concrete classes defined in the companion
 * object.
 */
trait GetToBePulledTaskListViewTypes extends ActionTypes {
  type Input = GetToBePulledTaskListView.Input
  type Pre = GetToBePulledTaskListView.Pre
}


/*
 * Action definition of GetToBePulledTaskListView
 */
object GetToBePulledTaskListView extends Action[GetToBePulledTaskListViewTypes] {
  type DomainLogicRef = talrolor.reader.worker.DomainLogicRef
  type QueryLogicRef = talrolor.reader.worker.QueryLogicRef

  val appId = "TalroLor"

  val fqName = "reader::TalroLor::Worker.getToBePulledTaskList"

  val authenticate = true

  val roleList: List[String] = List()

  val allowed: Option[Boolean] = None

  val orConnector: Option[Boolean] = None

  val contextualList: List[String] = List()

  /*
   * Input code of GetToBePulledTaskListView
   * 
   */
  case class Input() extends ActionInput with SecuredGetable {
    val routerUrlFragment = "executive-api/worker/get-to-be-pulled-task-list"

    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString(): String = "GetToBePulledTaskListView.Input()"
  }

  object Input extends JsonReader[Input] {
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input): JsObject = Json.obj(
      )
    }

    def fromJson(json: JsObject): JsResult[Input] = json.validate[Input](jsonReads)

    /**
     * The JSON is never inspected: every value, even one with extra fields, becomes a JsSuccess of
     * Input().
     */
    implicit object jsonReads extends Reads[Input] {
      override def reads(json: JsValue): JsResult[Input] = {
        JsSuccess(
          Input(
          )
        )
      }
    }
  }
  override def createInput(data: Map[String, Any]): JsResult[Input] = {
    Input.fromJson(MapUtil.toJson(data))
  }

  /*
   * Precondition code of GetToBePulledTaskListView
   * 
   */
  case class Pre(request: play.api.mvc.RequestHeader, input: Input, domainLogicRef: DomainLogicRef, queryLogicRef: QueryLogicRef) extends ActionPre[Input] {
    def messages: Map[String, String] = Map()

    def constraints: Map[String, () => Boolean] = Map()

    /**
     * Lazy, so the checker runs on first access; here both maps it receives are empty.
     */
    lazy val require: Map[String, String] = ConstraintsChecker.checkConstraints(constraints, messages)
  }

  override def createPre(request: play.api.mvc.RequestHeader, input: Input): Pre = {
    Pre(request, input, Smile.grab[DomainLogicRef], Smile.grab[QueryLogicRef])
  }

  /**
   * Both lists are empty, so no condition is mapped to a status code.
   */
  val conditionStatusCodeList: List[(String, Int)] = List(
  ) ++ List(
  )

  def pre(f: play.api.mvc.Request[Pre] => List[ToBePulledTask]): play.api.mvc.Request[Pre] => List[ToBePulledTask] = f

  /**
   * Maps the Pre request to its input field before calling f, so f never sees the logic
   * references.
   */
  def apply(f: (play.api.mvc.Request[Input]) => List[ToBePulledTask]): play.api.mvc.Request[Pre] => List[ToBePulledTask] = {
    rp => f(rp map (_.input))
  }
}
