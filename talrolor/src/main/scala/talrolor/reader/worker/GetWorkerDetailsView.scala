/*
 * Describes an authenticated GET action that yields WorkerDetails and takes an input with no
 * fields. Incoming data goes through createInput to an empty Input, and createPre then wraps the
 * request and input together with domain and query logic refs fetched from Smile. The pre and
 * apply methods accept handlers for the caller to supply, and apply adapts an input-only handler
 * to the Pre-based request.
 */
package talrolor.reader.worker

import com.iteration3.Smile
import com.iteration3.smile.JsonReader
import com.iteration3.smile.common.ConstraintsChecker
import com.iteration3.smile.kplay.action.SecuredGetable
import com.iteration3.smile.utils.MapUtil
import play.api.libs.json.JsSuccess
import play.api.libs.json.JsObject
import play.api.libs.json.JsResult
import play.api.libs.json.JsValue
import play.api.libs.json.Json
import play.api.libs.json.Reads
import play.api.libs.json.Writes
import play.api.mvc.Request
import play.api.mvc.RequestHeader
import com.iteration3.smile.kplay.action.Action
import com.iteration3.smile.kplay.action.ActionInput
import com.iteration3.smile.kplay.action.ActionPre
import com.iteration3.smile.kplay.action.ActionTypes

// Type refs
import com.quamevex.workerdata.data.WorkerDetails
import talrolor.reader.worker.{DomainLogicRef => ActionDomainLogicRef}
import talrolor.reader.worker.{QueryLogicRef => ActionQueryLogicRef}

/**
 * Binds the abstract Input and Pre types of ActionTypes to this action's own case classes.
 */
trait GetWorkerDetailsViewTypes extends ActionTypes {
  type Input = GetWorkerDetailsView.Input
  type Pre = GetWorkerDetailsView.Pre
}

// Action ref
object GetWorkerDetailsView extends Action[GetWorkerDetailsViewTypes] {

  type DomainLogicRef = ActionDomainLogicRef
  type QueryLogicRef = ActionQueryLogicRef

  val appId: String = "TalroLor"
  val fqName: String = "reader::TalroLor::Worker.getWorkerDetails"

  /**
   * Requests must be authenticated, while roleList and contextualList stay empty.
   */
  val authenticate: Boolean = true
  val roleList: List[String] = List()

  val allowed: Option[Boolean] = None

  val orConnector: Option[Boolean] = None
  val contextualList: List[String] = List()

  /**
   * The map goes through MapUtil.toJson into Input.fromJson, and since reads ignores its JSON, a
   * map such as Map("x" -> 1) still yields Input().
   */
  override def createInput(data: Map[String, Any]): JsResult[Input] = {
    Input.fromJson(MapUtil.toJson(data))
  }

  case class Input() extends ActionInput with SecuredGetable {
    val routerUrlFragment: String = "executive-api/worker/get-worker-details"

    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString(): String = "GetWorkerDetailsView.Input()"
  }

  object Input extends JsonReader[Input] {
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      // Each Input serialises to {}, so toJson always returns an empty object.
      def writes(me: Input): JsObject = Json.obj()
    }

    def fromJson(json: JsObject): JsResult[Input] = {
      json.validate[Input](jsonReads)
    }

    implicit object jsonReads extends Reads[Input] {
      override def reads(json: JsValue): JsResult[Input] = {
        // Does not validate; Input has no fields to read
        JsSuccess(new Input())
      }
    }

  }

  //------------------------------------------------------------------------------------------------------------------

  override def createPre(request: RequestHeader, input: Input): Pre = {
    // Smile.grab runs on every createPre call, so each Pre receives the refs current at that
    // moment.
    Pre(
      request = request,
      input = input,
      domainLogicRef = Smile.grab[DomainLogicRef],
      queryLogicRef = Smile.grab[QueryLogicRef]
    )
  }

  case class Pre(request: RequestHeader, input: Input, domainLogicRef: DomainLogicRef, queryLogicRef: QueryLogicRef)
      extends ActionPre[Input] {

    /**
     * Being lazy, checkConstraints runs only on first access, and with both maps empty it has no
     * constraint to check.
     */
    lazy val require: Map[String, String] = ConstraintsChecker.checkConstraints(constraints, messages)

    def messages: Map[String, String] = Map()
    def constraints =
      Map[String, () => Boolean]()
  }

  def pre(f: (Request[Pre]) => WorkerDetails): (Request[Pre]) => WorkerDetails = f

  /**
   * Maps the request body from Pre to its input field, so handlers that need no logic refs can be
   * used; pre returns its handler unchanged.
   */
  def apply(f: (Request[Input]) => WorkerDetails): (Request[Pre]) => WorkerDetails = rp => f(rp.map(_.input))

  // Action Conditions
  val conditionStatusCodeList: List[(String, Int)] = List() ++ List()

}
