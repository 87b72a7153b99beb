/*
 * Gives "" when the by-name prefix ends in "/", else "/".
 */
package reportapi.reader.comment.javascript

class ReverseCommentWebReaderCode(_prefix: => String) {
  def _defaultPrefix = { if (_prefix.endsWith("/")) "" else "/" }
}
