/*
 * Registers the module's routing metadata: the "executive-api" route fragment, a map from action
 * names to worker view actions, and an empty swagger list.
 */
package talrolor

import talrolor.reader.worker._
import com.iteration3.smile.kplay.PlayMetaData
import com.iteration3.smile.kplay.action.Action

object TalroLorMetaData extends PlayMetaData {
  val routeFragment = "executive-api"

  /**
   * Eight entries, each pairing a camel-case action name with the view object of matching name.
   */
  val actionNameMap: Map[String, Action[_]] = Map(
    "getWorkerDetails" -> GetWorkerDetailsView,
    "getWorkerTaskSummary" -> GetWorkerTaskSummaryView,
    "getFqTaskNameListForWorker" -> GetFqTaskNameListForWorkerView,
    "getToBePulledTaskList" -> GetToBePulledTaskListView,
    "getAllocatedTaskList" -> GetAllocatedTaskListView,
    "getStartedTaskList" -> GetStartedTaskListView,
    "getCompletedTaskList" -> GetCompletedTaskListView,
    "getWorkerTaskDetails" -> GetWorkerTaskDetailsView
  )

  val swaggerNameList: List[String] = Nil
}
