/*
 * Yields "" for a prefix already ending in "/", otherwise "/".
 */
package reportapi.reader.tag

class ReverseTagWebReaderCode(_prefix: => String) {
  def _defaultPrefix = { if (_prefix.endsWith("/")) "" else "/" }
}
