/*
 * Builds Play Call values (HTTP method plus URL) for the worker read endpoints, so links can be
 * made without hard-coding paths. All eight methods return a GET Call whose URL is the prefix, an
 * optional slash, then a fixed worker path.
 */
package talrolor.reader.worker

import play.api.mvc._

/**
 * _prefix is by-name, so it is evaluated again each time a Call is built.
 */
class ReverseWorkerWebReaderCode(_prefix: => String) {

  /**
   * Adds a slash only when the prefix lacks one: prefix "/api" gives "/api/worker/...", prefix "/"
   * gives "/worker/...".
   */
  def _defaultPrefix = { if (_prefix.endsWith("/")) "" else "/" }

  def getWorkerDetailsView() = {
    Call("GET", _prefix + { _defaultPrefix } + "worker/get-worker-details")
  }

  def getCompletedTaskListView() = {
    Call("GET", _prefix + { _defaultPrefix } + "worker/get-completed-task-list")
  }

  def getFqTaskNameListForWorkerView() = {
    Call("GET", _prefix + { _defaultPrefix } + "worker/get-fq-task-name-list-for-worker")
  }

  def getStartedTaskListView() = {
    Call("GET", _prefix + { _defaultPrefix } + "worker/get-started-task-list")
  }

  def getAllocatedTaskListView() = {
    Call("GET", _prefix + { _defaultPrefix } + "worker/get-allocated-task-list")
  }

  def getToBePulledTaskListView() = {
    Call("GET", _prefix + { _defaultPrefix } + "worker/get-to-be-pulled-task-list")
  }

  def getWorkerTaskDetailsView() = {
    Call("GET", _prefix + { _defaultPrefix } + "worker/get-worker-task-details")
  }

  def getWorkerTaskSummaryView() = {
    Call("GET", _prefix + { _defaultPrefix } + "worker/get-worker-task-summary")
  }

}
