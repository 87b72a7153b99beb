package talrolor.reader.worker

import com.iteration3.Smile
import com.iteration3.smile.JsonReader
import com.iteration3.smile.common.ConstraintsChecker
import com.iteration3.smile.kplay.action._
import com.iteration3.smile.utils.MapUtil
import com.quamevex.workerdata.data.AllocatedTask
import play.api.libs.json._
import play.api.mvc.{Request, RequestHeader}

/**
 * factory for get-allocated-task-list
 */
object GetAllocatedTaskListView extends Action[GetAllocatedTaskListViewTypes] {

  val appId: String = "TalroLor"
  val fqName: String = "reader::TalroLor::Worker.getAllocatedTaskList"

  val authenticate: Boolean = true
  val roleList: List[String] = Nil

  val allowed: Option[Boolean] = None
  val orConnector: Option[Boolean] = None
  val contextualList: List[String] = Nil
  val conditionStatusCodeList: List[(String, Int)] = Nil ++ Nil

  type DomainLogicRef = talrolor.reader.worker.DomainLogicRef
  type QueryLogicRef = talrolor.reader.worker.QueryLogicRef

  /**
   * create Input from data source
   */
  override def createInput(data: Map[String, Any]): JsResult[Input] = Input.fromJson(MapUtil.toJson(data))

  /**
   * create Precondition from the action input
   */
  override def createPre(request: RequestHeader, input: Input): Pre = {
    // grab the environment for this action
    val domainLogicRef = Smile.grab[DomainLogicRef]
    val queryLogicRef = Smile.grab[QueryLogicRef]
    Pre(request, input, domainLogicRef, queryLogicRef)
  }

  /**
   * precondition function combinator
   */
  def pre(f: (Request[Pre]) => List[AllocatedTask]) = f

  /**
   * Lets a handler that only needs the input run as a Pre handler: the body is narrowed to
   * pre.input, hiding the request header and logic refs.
   */
  def apply(f: (Request[Input]) => List[AllocatedTask]): (Request[Pre]) => List[AllocatedTask] = { rp: Request[Pre] =>
    f(rp.map { pre => pre.input })
  }

  /**
   * get-allocated-task-list action input
   */
  case class Input() extends ActionInput with SecuredGetable {

    val routerUrlFragment = "executive-api/worker/get-allocated-task-list"

    /**
     * The cast holds because jsonWrites always builds a JsObject.
     */
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString = "GetAllocatedTaskListView.Input()"

  } //Input

  /**
   * companion object of Input
   */
  object Input extends JsonReader[Input] {

    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      // Input has no fields, so an empty object is its full form; reading it back gives an equal
      // Input().
      def writes(me: Input): JsObject = Json.obj()
    } // jsonWrites

    /**
     * create from JsObject
     * JsObject.validate[T] needs an implicit Reads[T] in scope
     */
    def fromJson(json: JsObject): JsResult[Input] = json.validate[Input](jsonReads)

    /**
     * create and inject the default instance that reads JsObject to produce Input
     * JsValue.validate[T] needs an implicit Reads[T] in scope
     */
    implicit object jsonReads extends Reads[Input] {
      /**
       * Ignores the JSON entirely, so every value (even a non-object) reads as Input() and
       * createInput never yields a JsError.
       */
      override def reads(json: JsValue): JsResult[Input] = JsSuccess(Input())
    } // jsonReads

  } //Input

  case class Pre(
    request: RequestHeader,
    input: Input,
    domainLogicRef: DomainLogicRef,
    queryLogicRef: QueryLogicRef
  )
    extends ActionPre[Input] {

    def messages: Map[String, String] = Map()

    def constraints: Map[String, () => Boolean] = Map()

    /**
     * Computed once on first access; with both maps empty nothing is checked.
     */
    lazy val require: Map[String, String] = ConstraintsChecker.checkConstraints(constraints, messages)

  } // Pre

} // GetAllocatedTaskListView
