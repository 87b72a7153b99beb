/*
 * Picks "" if the by-name prefix ends with "/", else "/".
 */
package reportapi.reader.tag.javascript

class ReverseTagWebReaderCode(_prefix: => String) {
  def _defaultPrefix = { if (_prefix.endsWith("/")) "" else "/" }
}
