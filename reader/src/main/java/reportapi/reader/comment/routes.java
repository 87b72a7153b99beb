package reportapi.reader.comment;

import reportapi.RoutesPrefix;

public class routes {
  /**
   * Prefix is read once, when this class initializes; later prefix changes are not seen here.
   */
  public static final reportapi.reader.comment.ReverseCommentWebReaderCode CommentWebReaderCode = new reportapi.reader.comment.ReverseCommentWebReaderCode(RoutesPrefix.byNamePrefix());

  public static class javascript {
    public static final reportapi.reader.comment.javascript.ReverseCommentWebReaderCode CommentWebReaderCode = new reportapi.reader.comment.javascript.ReverseCommentWebReaderCode(RoutesPrefix.byNamePrefix());
  }

}
