/*
 * Builds the comment-list GET Call from a by-name prefix that is read again on each call, adding
 * "/" only when the prefix lacks it.
 */
package reportapi.reader.comment

import play.api.mvc.Call

class ReverseCommentWebReaderCode(_prefix: => String) {
  def _defaultPrefix = { if (_prefix.endsWith("/")) "" else "/" }

  def getTaskCommentListView() = {
    Call("GET", _prefix + { _defaultPrefix } + "comment/get-task-comment-list")
  }
}
