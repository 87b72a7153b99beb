/*
 * Defines a secured read action that looks up the details of one worker task by its id.
 * createInput turns the raw request data into JSON and reads a single taskId from it. createPre
 * bundles the request and input with domain and query logic taken from Smile. The Pre then
 * evaluates its named constraints through ConstraintsChecker, and conditionStatusCodeList uses the
 * same keys. A handler written with apply receives only the Input, while one written with pre
 * receives the whole Pre.
 */
package talrolor.reader.worker

import com.iteration3.Smile
import com.iteration3.smile.{Id, IdReads, IdWrites}
import com.iteration3.smile.JsonReader
import com.iteration3.smile.common.ConstraintsChecker
import com.iteration3.smile.kplay.action.{Action, ActionInput, ActionPre, AuthSpi, SecuredGetable}
import com.iteration3.smile.utils.MapUtil
import com.quamevex.prismmongo.task.TaskQuery
import com.quamevex.resourceconnector.domainlogic.FlowConnectorDomainLogic
import com.quamevex.valey.enums.TaskState
import com.quamevex.workerdata.data.WorkerTaskDetails
import play.api.http.Status
import play.api.libs.json._
import play.api.mvc.{Request, RequestHeader}

object GetWorkerTaskDetailsView extends Action[GetWorkerTaskDetailsViewTypes] {

  type DomainLogicRef = talrolor.reader.worker.DomainLogicRef
  type QueryLogicRef = talrolor.reader.worker.QueryLogicRef

  val appId = "TalroLor"
  val fqName = "reader::TalroLor::Worker.getWorkerTaskDetails"

  val authenticate = true
  val roleList: List[String] = Nil
  val allowed: Option[Boolean] = None
  val orConnector: Option[Boolean] = None
  val contextualList: List[String] = Nil

  /**
   * A missing or malformed taskId yields a JsError from Input.jsonReads rather than an exception.
   */
  override def createInput(data: Map[String, Any]): JsResult[Input] = Input.fromJson(MapUtil.toJson(data))

  case class Input (taskId: Id)

        extends ActionInput
                with SecuredGetable {

    val routerUrlFragment: String = "executive-api/worker/get-worker-task-details"
          

    def toJson: JsObject = Json.toJson(this)(Input.jsonWrites).asInstanceOf[JsObject]

    override def toString: String =
      // The null check is there because the case class can still be built directly with a null
      // taskId.
      s"""GetWorkerTaskDetailsView.Input(${if (taskId == null) "taskId=null" else "taskId=" + taskId.toString})"""
  }

  object Input extends JsonReader[Input] {

    implicit val jsonWrites = new Writes[Input] {
      def writes(me: Input): JsObject = Json.obj(
        "taskId" -> Json.toJson(me.taskId)(IdWrites)
      )
    }

    def fromJson(json: JsObject): JsResult[Input] = json.validate[Input](jsonReads)

    implicit val jsonReads: Reads[Input] = (
      (JsPath \ "taskId").read[Id](IdReads) map Input.apply _
    )
  }

  override def createPre(request: RequestHeader, input: Input): Pre = Pre(request, input, Smile.grab[DomainLogicRef], Smile.grab[QueryLogicRef])

  case class Pre (request: RequestHeader, input: Input, domainLogicRef: DomainLogicRef, queryLogicRef: QueryLogicRef)

      extends ActionPre[Input] {

    /**
     * Being lazy, the existence query runs only when the checker calls this constraint's thunk.
     */
    lazy val taskIdMustExist: Boolean = queryLogicRef.taskQueryLogic.taskIdExists(input.taskId)

    /**
     * The task is allocated to the signed-in worker, or waits to be pulled under one of the worker's
     * task names, as the to-be-pulled list shows it. A missing task is left to taskIdMustExist.
     */
    lazy val taskMustBeWorkers: Boolean = {
      // Calling get throws if the request carries no authenticated user.
      val userName = Smile.grab[AuthSpi].getAuthenticatedUser(request).get
      // The worker's task list is fetched only when the task is not allocated to this user and is
      // in the TO_BE_PULLED state.
      TaskQuery.findById(input.taskId).forall(row => row.allocatedTo.contains(userName) ||
        (row.taskState == TaskState.TO_BE_PULLED &&
          Smile.grab[FlowConnectorDomainLogic].getTaskListForWorker(userName).exists(_.taskName == row.taskName)))
    }
    
    def messages = {
      Map(
        "taskIdMustExist" -> "Task must exist.",
        "taskMustBeWorkers" -> "Task is not yours."
      )
    }

    /**
     * Each check is wrapped in a thunk so the checker decides when the lazy checks run, and these
     * keys must match the keys in messages.
     */
    def constraints = {
      Map(
        "taskIdMustExist" -> {() => taskIdMustExist},
        "taskMustBeWorkers" -> {() => taskMustBeWorkers}
      )
    }

    /**
     * Being lazy, the check result is computed at most once per Pre instance.
     */
    lazy val require: Map[String, String] = ConstraintsChecker.checkConstraints(constraints, messages)

  }

  /**
   * A failed taskIdMustExist check maps to HTTP 412, a task of another worker to 403.
   */
  val conditionStatusCodeList = List[(String, Int)](
          ("taskIdMustExist", Status.PRECONDITION_FAILED),
          ("taskMustBeWorkers", Status.FORBIDDEN)
  ) ++ Nil

  /**
   * Identity, because the handler already takes the full Request[Pre].
   */
  def pre(f: Request[Pre] => WorkerTaskDetails):
      Request[Pre] => WorkerTaskDetails = f
    
  def apply(f: Request[Input] => WorkerTaskDetails):
      // rp.map swaps the body for its Input, so the handler never sees the logic refs.
      Request[Pre] => WorkerTaskDetails =
    (rp: Request[Pre]) => f(rp.map(pre => pre.input))
}
