package reportapi.reader.comment

class ReverseCommentWebReaderCode(_prefix: => String) {
  def _defaultPrefix = { if (_prefix.endsWith("/")) "" else "/" }
}
