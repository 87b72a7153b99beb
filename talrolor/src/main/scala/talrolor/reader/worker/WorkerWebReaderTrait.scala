/*
 * Declares Play controller actions that read worker details, a worker task summary and task lists
 * in several states, leaving the data lookup abstract. A concrete controller supplies one function
 * per action, taking a request typed by that view's Pre and returning the data. The final action
 * wraps it with the view object's requestToResult and serialises the result, so a Json writer must
 * be in scope for each returned type. QueryLogicRef lazily exposes a TaskQueryLogic.
 */
package talrolor.reader.worker

import play.api.mvc._
import play.api.libs.json.Json
import com.iteration3.Smile
import com.quamevex.prismquery.querylogic.TaskQueryLogic
import com.quamevex.workerdata.data.WorkerDetails
import com.quamevex.workerdata.data.WorkerTaskSummary
import com.quamevex.workerdata.data.FqTaskName
import com.quamevex.workerdata.data.ToBePulledTask
import com.quamevex.workerdata.data.AllocatedTask
import com.quamevex.workerdata.data.StartedTask
import com.quamevex.workerdata.data.CompletedTask
import com.quamevex.workerdata.data.WorkerTaskDetails

// Each *View action answers OK with the JSON of the matching abstract function's result.
trait WorkerWebReaderTrait extends Controller {

  /**
   * Final, so implementers change behaviour only through getWorkerDetails; the request is made
   * implicit inside the lambda so code needing an implicit request can use it.
   */
  final def getWorkerDetailsView = GetWorkerDetailsView.requestToResult(implicit request => Ok(Json.toJson(getWorkerDetails(request))))
  /**
   * Declared as a function value, not a method taking a request, so an implementation can be a val
   * or a def returning a function; the request body type is fixed by GetWorkerDetailsView.Pre.
   */
  def getWorkerDetails: Request[GetWorkerDetailsView.Pre] => WorkerDetails

  final def getWorkerTaskSummaryView = GetWorkerTaskSummaryView.requestToResult(implicit request => Ok(Json.toJson(getWorkerTaskSummary(request))))
  def getWorkerTaskSummary: Request[GetWorkerTaskSummaryView.Pre] => WorkerTaskSummary

  final def getFqTaskNameListForWorkerView = GetFqTaskNameListForWorkerView.requestToResult(implicit request => Ok(Json.toJson(getFqTaskNameListForWorker(request))))
  /**
   * Json.toJson turns the list into a JSON array, so an empty list yields [].
   */
  def getFqTaskNameListForWorker: Request[GetFqTaskNameListForWorkerView.Pre] => List[FqTaskName]

  final def getToBePulledTaskListView = GetToBePulledTaskListView.requestToResult(implicit request => Ok(Json.toJson(getToBePulledTaskList(request))))
  def getToBePulledTaskList: Request[GetToBePulledTaskListView.Pre] => List[ToBePulledTask]

  final def getAllocatedTaskListView = GetAllocatedTaskListView.requestToResult(implicit request => Ok(Json.toJson(getAllocatedTaskList(request))))
  def getAllocatedTaskList: Request[GetAllocatedTaskListView.Pre] => List[AllocatedTask]

  final def getStartedTaskListView = GetStartedTaskListView.requestToResult(implicit request => Ok(Json.toJson(getStartedTaskList(request))))
  def getStartedTaskList: Request[GetStartedTaskListView.Pre] => List[StartedTask]

  final def getCompletedTaskListView = GetCompletedTaskListView.requestToResult(implicit request => Ok(Json.toJson(getCompletedTaskList(request))))
  def getCompletedTaskList: Request[GetCompletedTaskListView.Pre] => List[CompletedTask]

  final def getWorkerTaskDetailsView = GetWorkerTaskDetailsView.requestToResult(implicit request => Ok(Json.toJson(getWorkerTaskDetails(request))))
  def getWorkerTaskDetails: Request[GetWorkerTaskDetailsView.Pre] => WorkerTaskDetails

}

class DomainLogicRef

class QueryLogicRef {

  /**
   * Lazy, so Smile.grab runs on first access rather than at construction and later accesses reuse
   * that instance; a failure in grab surfaces at that first access.
   */
  lazy val taskQueryLogic: TaskQueryLogic = Smile.grab[TaskQueryLogic]();

}
