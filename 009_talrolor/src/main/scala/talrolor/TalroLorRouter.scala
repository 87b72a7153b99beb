package talrolor

import play.api.routing.Router.Routes
import play.api.routing.SimpleRouter
import play.api.routing.sird._
import talrolor.reader.worker.WorkerWebReaderCode

/**
 * GET /executive-api/worker/... to the worker readers, the paths ReverseWorkerWebReaderCode builds.
 */
object TalroLorRouter extends SimpleRouter {
  def routes: Routes = {
    case GET(p"/executive-api/worker/get-worker-details") => WorkerWebReaderCode.getWorkerDetailsView
    case GET(p"/executive-api/worker/get-worker-task-summary") => WorkerWebReaderCode.getWorkerTaskSummaryView
    case GET(p"/executive-api/worker/get-fq-task-name-list-for-worker") => WorkerWebReaderCode.getFqTaskNameListForWorkerView
    case GET(p"/executive-api/worker/get-to-be-pulled-task-list") => WorkerWebReaderCode.getToBePulledTaskListView
    case GET(p"/executive-api/worker/get-allocated-task-list") => WorkerWebReaderCode.getAllocatedTaskListView
    case GET(p"/executive-api/worker/get-started-task-list") => WorkerWebReaderCode.getStartedTaskListView
    case GET(p"/executive-api/worker/get-completed-task-list") => WorkerWebReaderCode.getCompletedTaskListView
    case GET(p"/executive-api/worker/get-worker-task-details") => WorkerWebReaderCode.getWorkerTaskDetailsView
  }
}
