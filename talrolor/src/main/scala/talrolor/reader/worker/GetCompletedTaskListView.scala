/*
 * Defines an authenticated GET action that takes a date range and yields a list of CompletedTask.
 * Incoming data is turned into JSON and validated into Input, then createPre pairs it with the
 * request and two logic refs from Smile to form Pre. Pre declares no messages or constraints, and
 * apply lets a handler written against Request[Input] run on Request[Pre].
 */
package talrolor.reader.worker

import play.api.mvc.RequestHeader
import play.api.libs.json._
import play.api.libs.functional.syntax._

import com.iteration3.Smile
import com.iteration3.smile._
import com.iteration3.smile.utils._
import com.iteration3.smile.common.ConstraintsChecker
import com.iteration3.smile.kplay.action._

import com.quamevex.workerdata.data.CompletedTask

object GetCompletedTaskListView extends Action[GetCompletedTaskListViewTypes] {

  val appId = "TalroLor"

  val fqName = "reader::TalroLor::Worker.getCompletedTaskList"

  case class Input(

    fromDate: CalendarDate,

    toDate: CalendarDate) extends ActionInput with SecuredGetable {

    val routerUrlFragment: String = "executive-api/worker/get-completed-task-list"

    /**
     * Uses the implicit jsonWrites from the companion, so the cast holds because writes always
     * returns Json.obj.
     */
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    /**
     * Null fields are printed as "null" instead of calling toString on them, which would throw.
     */
    override def toString(): String = "GetCompletedTaskListView.Input(" +
      (if (fromDate == null) "fromDate=null" else "fromDate=" + fromDate.toString) + "," +
      (if (toDate == null) "toDate=null" else "toDate=" + toDate.toString) +
      ")"
  }

  object Input extends JsonReader[Input] {

    implicit val jsonWrites: Writes[Input] = new Writes[Input] {

      def writes(me: Input) = Json.obj(
        "fromDate" -> Json.toJson(me.fromDate)(CalendarDateWrites),
        "toDate" -> Json.toJson(me.toDate)(CalendarDateWrites))
    }

    def fromJson(json: JsObject): JsResult[Input] = json.validate[Input]

    /**
     * Both keys are required, so a missing or malformed date makes validation return a JsError
     * instead of an Input.
     */
    implicit val jsonReads: Reads[Input] = (
      (JsPath \ "fromDate").read[CalendarDate] and
      (JsPath \ "toDate").read[CalendarDate])(Input.apply _)
  }

  type DomainLogicRef = talrolor.reader.worker.DomainLogicRef

  type QueryLogicRef = talrolor.reader.worker.QueryLogicRef

  case class Pre(

    request: RequestHeader,

    input: Input,

    domainLogicRef: DomainLogicRef,

    queryLogicRef: QueryLogicRef) extends ActionPre[Input] {

    // Declare help messages
    def messages: Map[String, String] = Map()

    // Declare preconditions
    def constraints: Map[String, () => Boolean] = Map()

    // Check preconditions and get results
    lazy val require: Map[String, String] = ConstraintsChecker.checkConstraints(
      constraints,
      messages)
  }

  val roleList: List[String] = Nil

  val allowed: Option[Boolean] = None

  val authenticate: Boolean = true

  val conditionStatusCodeList: List[(String, Int)] = Nil ++ Nil

  /**
   * The map's fromDate and toDate entries become a JsObject, which is then validated through
   * jsonReads.
   */
  override def createInput(data: Map[String, Any]): JsResult[Input] = Input.fromJson(MapUtil.toJson(data))

  override def createPre(request: RequestHeader, input: Input): Pre = Pre(
    request,
    input,
    Smile.grab[DomainLogicRef],
    Smile.grab[QueryLogicRef])

  def pre(f: (play.api.mvc.Request[Pre]) => List[CompletedTask]): (play.api.mvc.Request[Pre]) => List[CompletedTask] = f

  /**
   * Maps the request body from Pre to its input, so the handler sees the same headers with only
   * the Input as body.
   */
  def apply(f: (play.api.mvc.Request[Input]) => List[CompletedTask]): (play.api.mvc.Request[Pre]) => List[CompletedTask] = {
    (rp: play.api.mvc.Request[Pre]) => f(rp.map(_.input))
  }

  val orConnector: Option[Boolean] = None

  val contextualList: List[String] = Nil
}

/**
 * Binds the Input and Pre type names that Action expects to this object's own classes.
 */
trait GetCompletedTaskListViewTypes extends ActionTypes {

  type Input = GetCompletedTaskListView.Input

  type Pre = GetCompletedTaskListView.Pre
}
