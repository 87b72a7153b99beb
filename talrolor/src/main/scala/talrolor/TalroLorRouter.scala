/*
 * Mounts the eight worker reader actions of WorkerWebReaderCode as GET routes under "/" plus
 * TalroLorMetaData.routeFragment. The object stores that prefix in RoutesPrefix when it is first
 * used, then applies it to the router that routes hands out.
 */
package talrolor

import play.api.routing.Router.Routes
import play.api.routing.sird._
import play.api.routing.{Router, SimpleRouter}
import talrolor.reader.worker.WorkerWebReaderCode

/**
 * The worker readers, under the prefix "/" + TalroLorMetaData.routeFragment, at the paths
 * ReverseWorkerWebReaderCode builds.
 */
object TalroLorRouter extends SimpleRouter {
  // This must stay above readers, because object fields initialise in order; placed below it,
  // withPrefix would read the prefix RoutesPrefix held before.
  RoutesPrefix.setPrefix("/" + TalroLorMetaData.routeFragment)

  private val readers = Router.from {
    case GET(p"/worker/get-worker-details") => WorkerWebReaderCode.getWorkerDetailsView
    case GET(p"/worker/get-worker-task-summary") => WorkerWebReaderCode.getWorkerTaskSummaryView
    case GET(p"/worker/get-fq-task-name-list-for-worker") => WorkerWebReaderCode.getFqTaskNameListForWorkerView
    case GET(p"/worker/get-to-be-pulled-task-list") => WorkerWebReaderCode.getToBePulledTaskListView
    case GET(p"/worker/get-allocated-task-list") => WorkerWebReaderCode.getAllocatedTaskListView
    case GET(p"/worker/get-started-task-list") => WorkerWebReaderCode.getStartedTaskListView
    case GET(p"/worker/get-completed-task-list") => WorkerWebReaderCode.getCompletedTaskListView
    case GET(p"/worker/get-worker-task-details") => WorkerWebReaderCode.getWorkerTaskDetailsView
  }.withPrefix(RoutesPrefix.prefix)

  def routes: Routes = readers.routes
}
